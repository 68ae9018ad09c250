/*
 * Describes one development as received in JSON: identifiers, name, links, images, status, address
 * with state name and code, coordinates, amenity flags and a list of plantas strings.
 * Financiamento holds it and copies it from SimulacaoResultDTO, and writes it into its Parcel with
 * writeSerializable, so this class and its fields must remain Serializable.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UnidadeSimulate implements Serializable {

    /**
     * id is a String here, unlike the numeric ids in the other models.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    @SerializedName("description")
    public String description;

    @SerializedName("smallImage")
    public String smallImage;

    @SerializedName("bigImage")
    public String bigImage;

    @SerializedName("bigImage1Full")
    public String bigImage1Full;

    @SerializedName("bigImage2")
    public String bigImage2;

    @SerializedName("bigImage2Full")
    public String bigImage2Full;

    @SerializedName("teaser")
    public String teaser;

    @SerializedName("status")
    public String status;

    /**
     * inStock and price arrive as strings, so any numeric or boolean reading of them is left to
     * the caller.
     */
    @SerializedName("inStock")
    public String inStock;

    @SerializedName("price")
    public String price;

    @SerializedName("address")
    public String address;

    @SerializedName("neighborhood")
    public String neighborhood;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("estadoNome")
    public String estadoNome;

    @SerializedName("estadoSigla")
    public String estadoSigla;

    @SerializedName("productUrl")
    public String productUrl;

    /**
     * Boxed Doubles stay null when the JSON omits the coordinates.
     */
    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("region")
    public String region;

    /**
     * Amenity flags are primitives, so a key missing from the JSON reads as false.
     */
    @SerializedName("pracaJogos")
    public boolean pracaJogos;

    @SerializedName("salaoFestas")
    public boolean salaoFestas;

    @SerializedName("churrasqueira")
    public boolean churrasqueira;

    @SerializedName("playground")
    public boolean playground;

    @SerializedName("fitnessExterno")
    public boolean fitnessExterno;

    @SerializedName("hortaPomar")
    public boolean hortaPomar;

    @SerializedName("areaConvivencia")
    public boolean areaConvivencia;

    @SerializedName("redario")
    public boolean redario;

    @SerializedName("bicicletario")
    public boolean bicicletario;

    /**
     * plantas stays null when the JSON has no such key.
     */
    @SerializedName("plantas")
    public List<String> plantas;

    @SerializedName("recommendable")
    public String recommendable;
}
