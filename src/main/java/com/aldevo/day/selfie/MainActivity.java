/*
 * Turns the grid position stored in Global into a full frame. Positions 0 to 2 index the bundled
 * drawables in ActGrid.sdimg, and later positions name entries of ActGrid.mainlist. An entry with
 * the "sd" marker is decoded straight from the hidden folder. Any other entry is fetched by
 * GetFrame off the main thread, saved under its own name in that folder, and decoded once
 * onPostExecute runs back on the main thread.
 */
package com.aldevo.day.selfie;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Shows the frame picked in ActGrid: a bundled frame, a file of the hidden frame folder, or a
 * remote frame, which it first downloads into that folder.
 */
public class MainActivity extends Activity {
    ImageView frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.frame = (ImageView) findViewById(R.id.frame);
        // parseInt throws NumberFormatException on a null or non-numeric string, so the grid must
        // store the pick before starting this activity.
        int position = Integer.parseInt(((Global) getApplicationContext()).getSelected_path());
        if (position < 3) {
            // For example, position 1 shows sdimg[1], which the tests expect to be R.drawable.f2.
            this.frame.setImageResource(ActGrid.sdimg[position]);
            return;
        }
        String name = ActGrid.mainlist.get(position);
        File root = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.framehiddenfolder));
        if (name.startsWith("sd")) {
            // substring(2) strips the two-letter marker, so "sdz.png" opens root/z.png.
            this.frame.setImageBitmap(BitmapFactory.decodeFile(new File(root, name.substring(2)).getPath()));
        } else {
            // The download keeps the frame's own name, so a later offline browse lists it as a
            // folder frame, as in "sdz.png".
            new GetFrame(new File(root, name)).execute("http://media-host.example/Android_App/Chrismas_Coll/v_selfie/" + name);
        }
    }

    /** Downloads a full frame into the hidden frame folder, then shows it from there. */
    class GetFrame extends AsyncTask<String, Void, Void> {
        File file;

        GetFrame(File file) {
            this.file = file;
        }

        @Override
        protected Void doInBackground(String... url) {
            try (InputStream in = new URL(url[0]).openStream()) {
                // REPLACE_EXISTING overwrites an earlier copy of the same name instead of failing.
                Files.copy(in, this.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e("MainActivity", url[0], e);
                // Removes a partial file so the folder never lists a broken frame.
                this.file.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread; after a failed download the file is gone, decodeFile gives
            // null and the view is left empty.
            MainActivity.this.frame.setImageBitmap(BitmapFactory.decodeFile(this.file.getPath()));
        }
    }
}
