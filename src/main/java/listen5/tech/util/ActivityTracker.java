/*
 * Keeps a static stack of activities and the most recently registered one. Registering an activity
 * that is already tracked cuts the stack back to it, while a new one is pushed on top.
 */
package listen5.tech.util;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityTracker {
    static Activity current;
    static ArrayList<Activity> activities = new ArrayList<>();

    public static Activity getCurrent() {
        return current;
    }

    // Drops every activity above the given one, or appends it when not yet tracked
    public static void register(Activity activity) {
        boolean found = false;
        // Current is updated whether or not the activity was already tracked.
        current = activity;
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i) == activity) {
                for (int j = i + 1; j < size; j++) {
                    // Each removal at i + 1 shifts the later entries down. For example, with [A,
                    // B, C, D], registering B removes index 2 twice, which leaves [A, B].
                    activities.remove(i + 1);
                }
                found = true;
                break;
            }
        }
        if (!found) {
            activities.add(activity);
        }
    }
}
