/*
 * Store record mapped from JSON: id, name, slug, address parts, city, state name and code, phone
 * and coordinates.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Loja implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("slug")
    public String slug;

    @SerializedName("address")
    public String address;

    @SerializedName("neighborhood")
    public String neighborhood;

    @SerializedName("complement")
    public String complement;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("stateCode")
    public String stateCode;

    @SerializedName("tel")
    public String tel;

    /**
     * Coordinates are boxed Doubles, so they stay null when the JSON omits them instead of
     * defaulting to 0.
     */
    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("latitude")
    public Double latitude;

}
