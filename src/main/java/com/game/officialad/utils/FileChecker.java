package com.game.officialad.utils;

import java.io.File;
import java.io.IOException;

public class FileChecker {
    /**
     * Creates the file and its folders; true when the file is there afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // createNewFile returns false when the file already exists, so an existing regular
            // file still counts as created.
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }
}
