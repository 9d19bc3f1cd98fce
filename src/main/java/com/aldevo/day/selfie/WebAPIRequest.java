/*
 * Blocking reader of a URL's text body; Android forbids network access on the main thread, so
 * callers must run it elsewhere.
 */
package com.aldevo.day.selfie;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class WebAPIRequest {
    /** Returns the body of a GET request to url, each line ending in a newline; empty when it fails. */
    public String performGet(String url) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // readLine drops line terminators, so each line gets '\n' back and "\r\n" input
                // comes out as "\n".
                body.append(line).append('\n');
            }
        } catch (IOException e) {
            // Errors are only logged, so a failure midway returns the lines read up to that point.
            Log.e("WebAPIRequest", url, e);
        }
        return body.toString();
    }
}
