/*
 * Reads and writes whole files as UTF-8 text, logging any IOException instead of throwing it.
 */
package com.game.officialad.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileStore {

    public static String readFile(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length; a missing file gives length 0, and the
        // stream then fails to open, so "" is returned.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // One read may return fewer bytes than asked, hence the loop; if the file shrank, end
            // of stream stops it and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            GCAdLogUtil.e(e);
            return "";
        }
    }

    public static void writeFile(String path, String content) {
        // Creates or truncates the file, so the content replaces what was there; a missing folder
        // is only logged.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            GCAdLogUtil.e(e);
        }
    }
}
