// Stand-in for the Parse SDK's command cache (the SDK version these pieces come from is not served): commands to run
// eventually are kept as files and run in the order they were written; its notifier keeps the events it is told.
package com.parse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

class ParseCommandCache {
    final File dir;
    final List<ParseObject> registeredObjects = new ArrayList<ParseObject>();
    private final Notifier notifier = new Notifier();

    static class Notifier {
        final List<Integer> events = new ArrayList<Integer>();

        synchronized void notify(int event) {
            events.add(event);
        }
    }

    ParseCommandCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    void registerObject(ParseObject object) {
        registeredObjects.add(object);
    }

    Notifier getNotifier() {
        return notifier;
    }

    synchronized void runEventually(ParseCommand command, ParseObject object) {
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, String.format("%019d.pcc", System.nanoTime())));
            out.write(command.toJson().toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            throw new ParseException(e);
        }
        runPending();
    }

    // runs the kept commands, oldest first; one that fails stays for the next time
    synchronized void runPending() {
        File[] files = dir.listFiles(new SuffixFilter(".pcc"));
        Arrays.sort(files, new LastModifiedComparator());
        for (File file : files) {
            try {
                Scanner scanner = new Scanner(file, "UTF-8");
                String json = scanner.useDelimiter("\\A").next();
                scanner.close();
                ParseCommand.fromJson(new JSONObject(json)).perform();
                file.delete();
            } catch (Exception e) {
                Parse.logE("com.parse.ParseCommandCache", "command failed, kept for later", e);
            }
        }
    }
}
