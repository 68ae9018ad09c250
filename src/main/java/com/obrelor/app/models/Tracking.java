package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One user tracking event serialized with Gson. How the Date field appears in JSON depends on the
 * Gson configuration in use.
 */
public class Tracking implements Serializable {

    @SerializedName("dataAcaoDispositivo")
    public Date dataAcaoDispositivo;

    //Sessão do usuário no app
    @SerializedName("sessao")
    public String sessao;

    //Tela que gerou o tracking do usuário
    @SerializedName("tela")
    public String tela;

    //Ação do usuário no app
    @SerializedName("evento")
    public String evento;

    //Token do dispositivo
    @SerializedName("token")
    public String token;

    @SerializedName("conteudo")
    public String conteudo;

}
