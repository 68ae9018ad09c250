/*
 * Passes the boot-completed and package-replaced broadcasts on to BootPackageReplacedService's
 * work queue, together with the received intent, and ignores every other action.
 */
package com.obrelor.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Inicia BootPackageReplacedService depois do boot e de cada atualizacao do app
 */
public class BootPackageReplacedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants are compared against getAction(), so an intent with no action is ignored
        // rather than throwing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            BootPackageReplacedService.enqueueWork(context, intent);
        }
    }
}
