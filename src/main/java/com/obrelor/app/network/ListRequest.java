/*
 * Lets Gson read a JSON list whose items sit under a "$values" property.
 */
package com.obrelor.app.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListRequest<T> {

    @SerializedName("$values")
    public List<T> values;

}
