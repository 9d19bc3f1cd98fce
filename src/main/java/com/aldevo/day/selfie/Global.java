/*
 * Application that readies the shared ImageLoader once per start and holds the selection string
 * that MainActivity parses back into a grid position.
 */
package com.aldevo.day.selfie;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Global extends Application {
    private int counter;
    private String selected_path;

    @Override
    public void onCreate() {
        super.onCreate();
        // The default configuration uses the application context and must be in place before any
        // grid cell loads a thumbnail.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setSelected_path(String selected_path) {
        this.selected_path = selected_path;
    }

    public String getSelected_path() {
        return this.selected_path;
    }
}
