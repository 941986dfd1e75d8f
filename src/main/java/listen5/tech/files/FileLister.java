/*
 * Returns the absolute paths of a directory's direct entries, or an empty list when the path
 * cannot be listed.
 */
package listen5.tech.files;

import java.io.File;

import listen5.tech.util.Logger;
import listen5.tech.util.SimpleList;

public final class FileLister {
    public static SimpleList listFiles(String path) {
        SimpleList ret = new SimpleList();
        try {
            File[] fs = new File(path).listFiles();
            // listFiles gives null for a non-directory or an I/O error.
            if (fs != null) {
                for (File f : fs) {
                    ret.add(f.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }

}
