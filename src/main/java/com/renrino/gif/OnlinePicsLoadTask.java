/*
 * Loads the server's list of works for OnlinePicsActivity: fetches the list through FileCache,
 * parses the cached file as a JSON array and turns each element into an OnlinePic in the
 * activity's pics. compute returns true only when all of that completed, and false on any failure.
 */
package com.renrino.gif;

import com.renrino.data.FileCache;
import com.renrino.gif.model.OnlinePic;
import com.renrino.gif.util.FileUtil;

import java.io.File;

import listen5.tech.task.QueuedTask;
import listen5.tech.util.JsonUtil;
import listen5.tech.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class OnlinePicsLoadTask extends QueuedTask {
    final OnlinePicsActivity activity;
    final String url;

    OnlinePicsLoadTask(OnlinePicsActivity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected final Boolean compute() {
        try {
            // The old cached copy of the list is removed before the fetch; a failed fetch ends the
            // task as failed.
            new File(FileCache.cachePath(url)).delete();
            if (!FileCache.fetch(url)) {
                return false;
            }
            JSONArray works = new JSONArray(new String(FileUtil.readBytes(activity, FileCache.cachePath(url)), "UTF-8"));
            // Cleared before filling so a retry does not add the works twice. After a later parse
            // error the list may be partial, but the activity copies it only on success.
            activity.pics.clear();
            for (int i = 0; i < works.length(); i++) {
                JSONObject work = works.getJSONObject(i);
                OnlinePic pic = new OnlinePic();
                pic.gifUrl = JsonUtil.getStringSafely(work, "gifUrl");
                pic.picUrl = JsonUtil.getStringSafely(work, "picUrl");
                pic.content = JsonUtil.getStringSafely(work, "content");
                pic.author = JsonUtil.getStringSafely(work, "author");
                activity.pics.add(pic);
            }
            return true;
        } catch (Exception e) {
            Logger.logError("online works", e);
            return false;
        }
    }
}
