/*
 * Orders File objects by last-modified time, oldest first, and breaks ties by file name.
 */
package com.parse;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File file1 = (File) first;
        File file2 = (File) second;
        // A file that does not exist reports 0 here and so sorts first.
        int result = Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
        // With equal times, name order decides; for example, a.log and b.log both at 1000 ms sort
        // as a.log first.
        return result == 0 ? file1.getName().compareTo(file2.getName()) : result;
    }
}
