/*
 * True only for an existing regular file; false for a folder or a missing path.
 */
package com.game.officialad.utils;

import java.io.File;

public class GCFileUtil {
    public static boolean isFileExists(String path) {
        return new File(path).isFile();
    }
}
