/*
 * Gson-mapped record of one user action for analytics: the user id, action id, raw payload text,
 * version and the device-side time of the action, also Java-serializable.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Analytics implements Serializable {

    @SerializedName("identificacaoUsuario")
    public String identificacaoUsuario;

    //Identificador da ação
    @SerializedName("identificadorAcao")
    public String identificadorAcao;

    @SerializedName("informacaoBruta")
    public String informacaoBruta;

    @SerializedName("versao")
    public String versao;

    @SerializedName("dataAcaoDispositivo")
    public Date dataAcaoDispositivo;

}
