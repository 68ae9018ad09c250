/*
 * Carries a product id, screen name, device token and event name as JSON, with keys equal to the
 * field names.
 */
package com.obrelor.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FakeFeature implements Serializable {

    @SerializedName("idProduto")
    public String idProduto;

    @SerializedName("tela")
    public String tela;

    @SerializedName("token")
    public String token;

    @SerializedName("evento")
    public String evento;

}
