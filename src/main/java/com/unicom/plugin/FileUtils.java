/*
 * Static helpers for writing a whole string to a file and for closing buffered readers and writers
 * without throwing. writeText overwrites the file's content, creating missing parent directories
 * and the file first, and reports each failure as false instead of throwing. closeWriter flushes
 * before closing and only prints IOExceptions.
 */
package com.unicom.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    public static boolean writeText(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        // An existing path that is not a regular file, such as a directory, is refused rather than
        // overwritten.
        if (file.exists()) {
            if (!file.isFile()) {
                return false;
            }
        } else {
            File parentFile = file.getParentFile();
            // Fails when the path has no parent, when the parent can't be created, or when the
            // parent exists but is not a directory.
            if (parentFile == null
                    || (!parentFile.exists() && !parentFile.mkdirs())
                    || (parentFile.exists() && !parentFile.isDirectory())) {
                return false;
            }

            try {
                boolean newFile = file.createNewFile();
                // createNewFile returns false if the file appeared after the exists check, and
                // that case also counts as failure.
                if (!newFile)
                    return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        boolean success = true;
        BufferedWriter bw = null;
        try {
            // Append mode false truncates the file, so it afterwards holds exactly content.
            bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(content);
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            // Runs in finally so buffered data is flushed even after a failed write; a flush error
            // there is only printed and leaves success unchanged.
            closeWriter(bw);
        }
        return success;
    }


    public static void closeReader(final BufferedReader stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeWriter(final BufferedWriter stream) {
        if (stream != null) {
            try {
                stream.flush();
                stream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean fileExists(File f) {
        return f != null && f.exists();
    }


}
