/*
 * Holds the errors array of a JSON error body as RestMessage items.
 */
package com.obrelor.app.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestError {

    @SerializedName("errors")
    public List<RestMessage> errors;
}
