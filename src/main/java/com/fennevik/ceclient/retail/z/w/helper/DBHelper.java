/*
 * Owns the single database ct_sdk.db at version 1 and runs generic select, insert and delete over
 * any IDao. TABELAS lists every table so that onCreate can build them all when the file is first
 * created. The DAOs supply the table names, columns and row mapping. getInstance keeps one shared
 * helper per application context, and the data methods are synchronized on it, so worker threads
 * do not interleave their statements.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevik.ceclient.retail.z.w.dao.CustomEventDao;
import com.fennevik.ceclient.retail.z.w.dao.DataSessionEventDao;
import com.fennevik.ceclient.retail.z.w.dao.DataSessionLegacyEventDao;
import com.fennevik.ceclient.retail.z.w.dao.IDao;
import com.fennevik.ceclient.retail.z.w.dao.LogNotificacaoDao;
import com.fennevik.ceclient.retail.z.w.dao.SummarizedDataEventDao;
import com.fennevik.ceclient.retail.z.w.dao.UserTrackingEventDao;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * These DAO instances are used only for their create SQL. A table missing from this array is
     * never created.
     */
    private static final IDao[] TABELAS = {new LogNotificacaoDao(), new SummarizedDataEventDao(),
            new CustomEventDao(), new DataSessionEventDao(), new DataSessionLegacyEventDao(), new UserTrackingEventDao()};

    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "ct_sdk.db", null, 1);
        this.context = context;
    }

    /**
     * Uma instancia por contexto da aplicacao
     */
    public static synchronized DBHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A new helper replaces the old one when none exists yet or when the application context
        // differs.
        if (instance == null || instance.context != applicationContext) {
            instance = new DBHelper(applicationContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (IDao dao : TABELAS) {
            db.execSQL(dao.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @param where clausula depois de WHERE, por exemplo "1=1 limit 50"
     */
    public synchronized List<IBaseModel> selectWhere(IDao dao, String where) {
        List<IBaseModel> models = new ArrayList<>();
        // The text after WHERE is used verbatim with no bound arguments. The dao must match the
        // table it names, because it also maps each row.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + dao.getTableName() + " WHERE " + where, null);
        try {
            while (cursor.moveToNext()) {
                models.add(dao.fromCursor(cursor));
            }
        } finally {
            // The cursor is closed in finally, so an exception from fromCursor does not leak it.
            cursor.close();
        }
        return models;
    }

    public synchronized long insert(IDao dao) {
        // Returns the new row id, or -1 when SQLite rejects the row; SQLiteDatabase.insert reports
        // errors this way instead of throwing.
        return getWritableDatabase().insert(dao.getTableName(), null, dao.toContentValues());
    }

    public synchronized void delete(List<IDao> daos) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the batch: either every listed row is deleted, or none are if an
        // exception occurs.
        db.beginTransaction();
        try {
            for (IDao dao : daos) {
                // Each dao deletes from its own table by its own id, so one list can mix rows from
                // several tables.
                db.delete(dao.getTableName(), "id = ?", new String[]{String.valueOf(dao.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
