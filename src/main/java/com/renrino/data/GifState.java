/*
 * Holds app-wide mutable state as static fields: storage folders, the loaded animation's frames
 * with a parallel list of selection flags, playback delay and direction, and two preference
 * values. loadGif fills frames from either a frame archive whose name ends in ".ajp" (checked
 * case-insensitively) or a GIF, and marks every frame selected. GifSaveTask later reads frames,
 * frameSelected, delay and reversed by matching index, so the two lists must stay the same length.
 * clearFrames recycles the bitmaps before emptying the lists.
 */
package com.renrino.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renrino.gif.model.GifInfo;

import listen5.tech.gif.GifDecoder;
import listen5.tech.gif.ZipFrames;
import listen5.tech.util.DeviceUtil;
import listen5.tech.util.SimpleList;

/**
 * 全局变量
 *
 */
public final class GifState {
	public static final String dataDir = DeviceUtil.getStoragePath() + "/gifstudio/data/";
	public static final String cacheDir = DeviceUtil.getStoragePath() + "/gifstudio/cache/";
	public static final String gifDir = DeviceUtil.getStoragePath() + "/gifstudio/gif/";

	public static ImageView imageView;
	public static String selectedPath;
	public static BitmapDrawable drawable;
	public static boolean recording = false;
	public static String lastMessage = "";
	public static String currentFile = "";

	public static SimpleList frames = new SimpleList();
	public static SimpleList frameSelected = new SimpleList();
	public static int delay = 100;
	public static boolean reversed = false;

	public static boolean paused = false;

	public static boolean enabled = true;

	public static GifInfo encoderSettings;
	public static GifInfo gifEncoder;
	public static GifDecoder decoder;

	public static boolean remindNoWifi = false;
	public static String worksList;

	public static void loadPreferences() {
		// Requires DeviceUtil.getTag() to hold a Context; missing keys default to reminding about
		// no Wi-Fi and to "hottest".
		SharedPreferences settings = ((Context) DeviceUtil.getTag()).getSharedPreferences("system", Context.MODE_PRIVATE);
		remindNoWifi = settings.getBoolean("remind_no_wifi", true);

		settings = ((Context) DeviceUtil.getTag()).getSharedPreferences("system", Context.MODE_PRIVATE);
		worksList = settings.getString("works_list", "hottest");
	}

	public static void loadGif(String gifPath) {
		currentFile = gifPath;

		// An empty path empties both lists and restores delay to 100 and forward order.
		if (gifPath.equals(""))
			GifState.clearFrames();
		else if (GifState.currentFile.toLowerCase().endsWith(".ajp")) {
			ZipFrames zipFrames = ZipFrames.load(gifPath);
			GifState.reversed = false;
			GifState.delay = zipFrames.getFirstDelay();
			frames.clear();
			frameSelected.clear();
			int n = zipFrames.getFrameCount();
			for (int i = 0; i < n; i++) {
				Bitmap bitmap = zipFrames.getFrame(i);
				GifState.frames.add(bitmap);
				GifState.frameSelected.add(true);
			}
		} else {
			reversed = false;
			clearFrames();
			GifDecoder decoder = new GifDecoder();
			try {
				decoder.read(gifPath);
				GifState.delay = decoder.getDelay();
				int n = decoder.getFrameCount();
				for (int i = 0; i < n; i++) {
					Bitmap f = decoder.getFrame(i);
					GifState.frames.add(f);
					GifState.frameSelected.add(true);
				}
			} catch (java.lang.OutOfMemoryError e) {
				// Drop the partly decoded frames
				GifState.reversed = false;
				// currentFile already holds the new path, so a decode that runs out of memory
				// leaves an empty frame list under that name.
				frames.clear();
				frameSelected.clear();
				System.gc();
			}
		}

	}

	private static void clearFrames() {
		for (int i = 0; i < frames.size(); i++) {
			Bitmap frame = (Bitmap) frames.get(i);
			// recycle frees each bitmap's pixel memory, so no caller may draw or save these frames
			// afterwards.
			frame.recycle();
		}
		reversed = false;
		delay = 100;
		frames.clear();
		frameSelected.clear();
		System.gc();
	}
}
