/*
 * Stand-in for com.snatik.storage (android-storage), which no registry serves here: moves a file
 * for real, as its callers need.
 */
package com.snatik.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Storage {
    public Storage(Context context) {
    }

    /**
     * Moves the file at fromPath to toPath, making the target's folder when it is missing. A
     * rename is tried first; across file systems the file is copied, then deleted. Returns false
     * when the file could not be moved.
     */
    public boolean move(String fromPath, String toPath) {
        File from = new File(fromPath);
        File to = new File(toPath);
        File folder = to.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        return from.delete();
    }
}
