/*
 * Sends a boolean util flag for the item named by identificador, together with the device token,
 * as JSON.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
    @SerializedName("identificador")
    public String identificador;

    @SerializedName("token")
    public String token;

    @SerializedName("util")
    public boolean util;
}
