/*
 * Filename filter that accepts only names ending in the stored suffix; for example, ".cache"
 * accepts "a.cache" but not "a.cache.tmp".
 */
package com.parse;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilter implements FilenameFilter {
    final String suffix;

    SuffixFilter(String filename) {
        this.suffix = filename;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(this.suffix);
    }
}
