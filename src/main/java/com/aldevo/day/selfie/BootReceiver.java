package com.aldevo.day.selfie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
            // When the removed-package broadcast names this app, the hidden frame folder on
            // external storage is deleted.
            Constants.deleteDirectory(new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + context.getString(R.string.framehiddenfolder)));
        }
    }
}
