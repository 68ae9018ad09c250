/*
 * Holds two URLs read from JSON by Gson, one for uploads and one for chat.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration implements Serializable {
    @SerializedName("uploadUrl")
    public String uploadUrl;

    @SerializedName("chatUrl")
    public String chatUrl;
}
