/*
 * Keeps each store as a Java properties file rewritten whole on every change, where MMKV uses
 * native memory-mapped files; booleans are stored as the text true or false, so decodeString reads
 * them too.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Tencent's MMKV key-value store (served only as native Android code, which cannot
 * load on the host). Each store keeps its values in a properties file under the app's files
 * directory, written on every change, so a value survives a restart of the app.
 */
public class MMKV {

    private static File sRoot;
    private static final Map<String, MMKV> sStores = new HashMap<>();

    private final File mFile;
    private final Properties mValues = new Properties();

    private MMKV(File file) {
        mFile = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                mValues.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        sRoot = new File(context.getFilesDir(), "mmkv");
        sRoot.mkdirs();
        synchronized (sStores) {
            sStores.clear();
        }
        return sRoot.getAbsolutePath();
    }

    public static MMKV mmkvWithID(String id) {
        if (sRoot == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (sStores) {
            MMKV store = sStores.get(id);
            if (store == null) {
                store = new MMKV(new File(sRoot, id));
                sStores.put(id, store);
            }
            return store;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, value);
        }
        return save();
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public String decodeString(String key) {
        return mValues.getProperty(key);
    }

    public boolean decodeBool(String key) {
        return Boolean.parseBoolean(mValues.getProperty(key));
    }

    public void clearAll() {
        mValues.clear();
        save();
    }

    private synchronized boolean save() {
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            mValues.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
