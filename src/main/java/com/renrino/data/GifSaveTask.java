/*
 * Encodes the frames held in GifState into a GIF at GifState.currentFile as a queued background
 * task. compute gathers the selected bitmaps, in reverse when GifState.reversed is set. It creates
 * the output folder and feeds each frame's pixels to a native encoder handle while reporting
 * percent progress. It then frees the handle and asks the media scanner to index the file.
 */
package com.renrino.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.melterel.gifshow.SmileEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listen5.tech.task.QueuedTask;
import listen5.tech.util.Callback;
import listen5.tech.util.SimpleList;

public class GifSaveTask extends QueuedTask {
	private final String tag = GifSaveTask.class.getSimpleName();
	private Context context;

	public GifSaveTask(Context context, Callback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean compute() {
		String fileName = GifState.currentFile;
		SimpleList framesCopy = GifState.frames;
		final int n = framesCopy.size();
		List<Bitmap> frames = new ArrayList<Bitmap>(framesCopy.size());
		// Collect the selected frames, in reverse order if requested
		for (int i = 0; i < n; i++) {
			int index;
			// With n = 5 and reversed, i = 0 reads index 4 and i = 4 reads index 0; frameSelected
			// is indexed in step with frames.
			if (GifState.reversed)
				index = n - i - 1;
			else
				index = i;
			if ((Boolean) GifState.frameSelected.get(index)) {
				frames.add((Bitmap) framesCopy.get(index));
			}
		}
		final int frameNum = frames.size();
		// When nothing is selected this returns false before any folder or encoder is created.
		if (frameNum == 0)
			return false;

		long t0 = System.currentTimeMillis();
		File gifFile = new File(fileName);
		File gifFolder = gifFile.getParentFile();
		if (!gifFolder.exists())
			gifFolder.mkdirs();

		Bitmap frame = frames.get(0);
		// Every frame is read at the first frame's size, so later frames must be at least this
		// large for getPixels.
		int width = frame.getWidth();
		int height = frame.getHeight();

		int enc = SmileEncoder.createEncoder(fileName, width, height);
		for (int i = 0; i < frameNum; i++) {
			frame = frames.get(i);
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			SmileEncoder.updateFrame(enc, GifState.delay / 10, pixels);
			// With 4 frames this reports 0, 25, 50 and 75; the explicit 100 after the loop marks
			// completion.
			this.publishProgress(new Integer[] { i * 100 / frameNum });
		}
		this.publishProgress(new Integer[] { 100 });
		SmileEncoder.freeEncoder(enc);

		Log.d("gifcamera debug", "save gif time: " + (System.currentTimeMillis() - t0));

		Uri uri = Uri.fromFile(gifFile);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		context.sendBroadcast(intent);
		return true;
	}
}
