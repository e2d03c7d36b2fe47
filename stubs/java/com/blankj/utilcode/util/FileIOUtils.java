// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): writing files.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    /** Writes the bytes to the file, creating its folders; false on null bytes or an I/O error. */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
