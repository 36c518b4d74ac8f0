/*
 * Writes and reads UTF-8 text files under the .eagle directory of external storage through a
 * lazily created singleton; read returns what write stored under the same name.
 */
package com.dalrerio.mixsdk.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small files kept on external storage, in .eagle/, so that they outlive the app's own data.
 */
public class ExternalOverManager {
    private static ExternalOverManager mExternalOverManager;

    public static ExternalOverManager getInstance() {
        if (mExternalOverManager == null) {
            mExternalOverManager = new ExternalOverManager();
        }
        return mExternalOverManager;
    }

    private File file(String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), ".eagle"), fileName);
    }

    public void write(Context context, String content, String fileName) {
        File file = file(fileName);
        // Creates .eagle first, because FileOutputStream cannot create missing directories; the
        // stream then replaces any existing content.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or "" when there is none. */
    public String read(Context context, String fileName) {
        try (InputStream in = new FileInputStream(file(fileName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and an empty file both give "", and so does any read error.
            return "";
        }
    }
}
