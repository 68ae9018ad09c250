/*
 * Row of the error log table. The three-argument constructor stamps a new error with id 0 and the
 * current time, the five-argument one rebuilds a stored row, and toJson shapes the row for
 * sending.
 */
package com.fennevik.ceclient.retail.z.w.model;

import com.fennevik.ceclient.retail.z.w.helper.DateHelper;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Erro logado por LogHelper.e, aguardando envio
 */
public class LogNotificacaoModel implements IBaseModel {

    public long id;
    public String tag;
    public String mensagem;
    public String excecao;
    public long data;

    public LogNotificacaoModel(String tag, String mensagem, String excecao) {
        // id 0 is a placeholder until SQLite assigns the autoincrement id on insert.
        this(0, tag, mensagem, excecao, DateHelper.now().getTime());
    }

    public LogNotificacaoModel(long id, String tag, String mensagem, String excecao, long data) {
        this.id = id;
        this.tag = tag;
        this.mensagem = mensagem;
        this.excecao = excecao;
        this.data = data;
    }

    public JSONObject toJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("message", mensagem);
        map.put("exception", excecao);
        // created_at is epoch milliseconds, from DateHelper.now for new errors.
        map.put("created_at", data);
        return new JSONObject(map);
    }
}
