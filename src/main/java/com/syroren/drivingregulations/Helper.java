package com.syroren.drivingregulations;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Helper {

    /**
     * Copies the whole stream into the file at path, replacing it, and closes both.
     */
    public static void copyFile(InputStream input, String path) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream and never 0 here, since the buffer is never empty,
            // so stopping at 0 cuts nothing short.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
