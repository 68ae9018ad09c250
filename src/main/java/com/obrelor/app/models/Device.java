/*
 * Describes the device as JSON: its token, product, version, SDK, screen density, brand and model.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {

    //Device token
    @SerializedName("token")
    public String token;

    //Product
    @SerializedName("produto")
    public String produto;

    @SerializedName("versao")
    public String versao;

    /**
     * The JSON key here is capitalised "Sdk", unlike the other keys, so a rename must keep that
     * exact string.
     */
    @SerializedName("Sdk")
    public String sdk;

    //Density
    @SerializedName("densidade")
    public double densidade;

    //Brand
    @SerializedName("marca")
    public String marca;

    //Model
    @SerializedName("modelo")
    public String modelo;

}
