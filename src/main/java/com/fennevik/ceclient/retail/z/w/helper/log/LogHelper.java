/*
 * Logging front end where the caller passes itself or its class as the tag source. d and w write
 * only to Logcat. e also stores a row through DBHelper, so a stored error outlives the process.
 */
package com.fennevik.ceclient.retail.z.w.helper.log;

import android.content.Context;
import android.util.Log;

import com.fennevik.ceclient.retail.z.w.dao.LogNotificacaoDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.model.LogNotificacaoModel;

/**
 * Log da biblioteca; quem loga e uma instancia ou uma classe. Os erros logados com um Context
 * ficam na tabela de LogNotificacaoDao ate LogNotificacaoHttpWorker envia-los.
 */
public class LogHelper {

    private static String tag(Object who) {
        // For HttpHelper.class and for an HttpHelper instance, the tag is "HttpHelper" either way.
        return who instanceof Class ? ((Class<?>) who).getSimpleName() : who.getClass().getSimpleName();
    }

    public static void d(Object who, String message) {
        Log.d(tag(who), message);
    }

    public static void w(Object who, String message) {
        Log.w(tag(who), message);
    }

    public static void w(Object who, String message, Throwable throwable) {
        Log.w(tag(who), message, throwable);
    }

    public static void e(Object who, String message, Context context) {
        // Passes a null throwable, which leaves the stored exception column null.
        e(who, message, null, context);
    }

    public static void e(Object who, String message, Throwable throwable, Context context) {
        Log.e(tag(who), message, throwable);
        // Storing is best effort: a database failure becomes a Logcat warning, so e never throws
        // to its caller.
        try {
            LogNotificacaoModel model = new LogNotificacaoModel(tag(who), message,
                    throwable == null ? null : Log.getStackTraceString(throwable));
            DBHelper.getInstance(context).insert(new LogNotificacaoDao().from(model, context));
        } catch (Exception e) {
            Log.w(tag(who), "error log not stored", e);
        }
    }
}
