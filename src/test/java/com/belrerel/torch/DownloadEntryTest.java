/*
 * Plain JUnit tests of DownloadEntry: its natural order by priority, and hasRequiredFields, which
 * checks its argument for a non-blank url, save path and file name.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.DownloadEntry;

/** Download entries sort by priority, and an entry needs its url, save path and file name. */
public class DownloadEntryTest {

    @Test
    public void entriesSortByPriority() {
        List<DownloadEntry> entries = new ArrayList<>();
        // Unsorted, with a negative and a zero, so the check covers ascending order across the
        // sign.
        for (int priority : new int[] {3, -1, 10, 0}) {
            entries.add(entry(priority));
        }
        // Uses DownloadEntry's compareTo, which sorts by ascending priority, -1 first.
        Collections.sort(entries);
        Integer[] sorted = new Integer[entries.size()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = entries.get(i).priority;
        }
        assertArrayEquals(new Integer[] {-1, 0, 3, 10}, sorted);
    }

    @Test
    public void requiredFieldsAreUrlSavePathAndFileName() {
        DownloadEntry checker = new DownloadEntry();
        // The argument is checked, not the (empty) entry that is asked.
        assertTrue(checker.hasRequiredFields(complete()));
        // null, empty and whitespace-only each count as missing.
        for (String blank : Arrays.asList(null, "", "  ")) {
            // Each copy blanks only one field, so a false result can only come from that field.
            DownloadEntry noUrl = complete();
            noUrl.url = blank;
            DownloadEntry noSavePath = complete();
            noSavePath.savePath = blank;
            DownloadEntry noFileName = complete();
            noFileName.fileName = blank;
            assertFalse(checker.hasRequiredFields(noUrl));
            assertFalse(checker.hasRequiredFields(noSavePath));
            assertFalse(checker.hasRequiredFields(noFileName));
        }
    }

    private static DownloadEntry entry(int priority) {
        DownloadEntry entry = complete();
        entry.priority = priority;
        return entry;
    }

    /**
     * An entry that passes hasRequiredFields; the other helpers and cases start from it.
     */
    private static DownloadEntry complete() {
        DownloadEntry entry = new DownloadEntry();
        entry.url = "http://cdn.ads.example/app.apk";
        entry.savePath = "/sdcard/Download/app.apk";
        entry.fileName = "app.apk";
        return entry;
    }
}
