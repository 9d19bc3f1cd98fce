/*
 * Static helpers: one reports whether the active network is connected, the other removes a whole
 * folder tree depth-first.
 */
package com.aldevo.day.selfie;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class Constants {
    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDirectory(File path) {
        // listFiles gives null for a plain file or an unreadable folder, so then only path itself
        // is deleted.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        // Results of inner deletes are ignored; the return tells only whether path went, which
        // fails while anything remains inside.
        return path.delete();
    }
}
