/*
 * Row of an EventDao table. The two-argument constructor stamps a new event with id 0 and the
 * current time, and the four-argument one rebuilds a stored row. toJson parses dados back, so
 * dados must hold a JSON object.
 */
package com.fennevik.ceclient.retail.z.w.model;

import com.fennevik.ceclient.retail.z.w.helper.DateHelper;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Evento aguardando envio: nome e dados (json) colhidos por um worker de feature
 */
public class EventModel implements IBaseModel {

    public long id;
    public String nome;
    public String dados;
    public long data;

    public EventModel(String nome, JSONObject dados) {
        // id 0 is a placeholder; the real id comes from the SQLite autoincrement.
        this(0, nome, dados.toString(), DateHelper.now().getTime());
    }

    public EventModel(long id, String nome, String dados, long data) {
        this.id = id;
        this.nome = nome;
        this.dados = dados;
        this.data = data;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", nome)
                .put("data", new JSONObject(dados))
                .put("created_at", data);
    }
}
