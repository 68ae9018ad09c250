/*
 * Maps LogNotificacaoModel rows to the fixed ct_log_notificacao table, where LogHelper.e stores
 * errors. DBHelper creates this table along with the others and reads rows back through
 * fromCursor. Call from before toContentValues or getId, because both read the stored model.
 */
package com.fennevik.ceclient.retail.z.w.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennevik.ceclient.retail.z.w.model.LogNotificacaoModel;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

public class LogNotificacaoDao implements IDao {

    /**
     * Set by from, and null until then.
     */
    private LogNotificacaoModel model;

    public LogNotificacaoDao from(LogNotificacaoModel model, Context context) {
        this.model = model;
        return this;
    }

    @Override
    public String getTableName() {
        return "ct_log_notificacao";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE ct_log_notificacao (id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, message TEXT, exception TEXT, created_at INTEGER)";
    }

    @Override
    public ContentValues toContentValues() {
        // The id column is not written, so SQLite assigns the next autoincrement value.
        ContentValues values = new ContentValues();
        values.put("tag", model.tag);
        values.put("message", model.mensagem);
        // exception stays null when the error was logged without a Throwable.
        values.put("exception", model.excecao);
        values.put("created_at", model.data);
        return values;
    }

    @Override
    public IBaseModel fromCursor(Cursor cursor) {
        // Indices 0 to 4 follow the column order of getCreateSql, which SELECT * returns.
        return new LogNotificacaoModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4));
    }

    @Override
    public long getId() {
        return model.id;
    }
}
