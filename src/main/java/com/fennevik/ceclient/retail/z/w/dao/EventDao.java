/*
 * Maps an EventModel to one SQLite table per event type. Subclasses supply only the table name,
 * while the columns, insert values and cursor reading are shared. Call from before toContentValues
 * or getId, since both read the model that from stores.
 */
package com.fennevik.ceclient.retail.z.w.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

/**
 * Tabela de eventos; cada tipo de evento tem a sua
 */
public class EventDao implements IDao {

    private final String tabela;
    /**
     * Holds the model given to from, and is null until from is called.
     */
    private EventModel model;

    public EventDao(String tabela) {
        this.tabela = tabela;
    }

    public EventDao from(EventModel model, Context context) {
        this.model = model;
        return this;
    }

    @Override
    public String getTableName() {
        return tabela;
    }

    @Override
    public String getCreateSql() {
        // The column order (id, name, data, created_at) is the index order that fromCursor reads
        // after SELECT *.
        return "CREATE TABLE " + tabela + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT, created_at INTEGER)";
    }

    @Override
    public ContentValues toContentValues() {
        // The id is left out, so SQLite assigns it through AUTOINCREMENT on insert.
        ContentValues values = new ContentValues();
        values.put("name", model.nome);
        values.put("data", model.dados);
        // created_at holds EventModel.data, which is epoch milliseconds for new events.
        values.put("created_at", model.data);
        return values;
    }

    @Override
    public IBaseModel fromCursor(Cursor cursor) {
        return new EventModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3));
    }

    @Override
    public long getId() {
        return model.id;
    }
}
