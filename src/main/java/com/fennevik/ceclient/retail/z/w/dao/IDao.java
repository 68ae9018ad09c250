/*
 * Contract that DBHelper uses to create, insert, read and delete the rows of one table without
 * knowing its columns.
 */
package com.fennevik.ceclient.retail.z.w.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

/**
 * Tabela de DBHelper e a linha (modelo) que ela grava ou apaga
 */
public interface IDao {

    String getTableName();

    String getCreateSql();

    ContentValues toContentValues();

    IBaseModel fromCursor(Cursor cursor);

    /**
     * Id of the held row, which DBHelper.delete matches against the id column.
     */
    long getId();
}
