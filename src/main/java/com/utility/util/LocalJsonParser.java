/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines joined with the line
 * breaks removed. On an I/O error, the error is printed and whatever was read so far is returned,
 * or "" if the file could not be opened.
 */
package com.utility.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalJsonParser {

    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try {
            InputStreamReader is = new InputStreamReader(am.open(fileName), "UTF-8");
            BufferedReader br = new BufferedReader(is);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            br.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
