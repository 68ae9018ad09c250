/*
 * Looks up a raw resource of the host app by name at runtime, so the library can find bundled
 * files without a compile-time R reference.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;

public class ResourceHelper {

    /**
     * @return id do recurso res/raw/{name} do app hospedeiro, 0 quando nao existe
     */
    public static int getRawResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
