/*
 * Reads an animation stored as a zip archive, where a "meta" JSON entry lists one delay per frame
 * and frame i is stored as the JPEG entry "(i+1).jpg". load decodes every frame into a ZipFrames,
 * while loadFirstFrame decodes only "1.jpg" for previews. Both open the archive, log any failure
 * and return null, and close the archive in finally.
 */
package listen5.tech.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import listen5.tech.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZipFrames {
	private int frameCount;
	private List<Integer> delays;
	private List<Bitmap> frames;
	/**
	 * Only load calls this, passing two arrays of length frameCount; their elements are copied
	 * into the lists.
	 */
	private ZipFrames(int frameCount, int[] delays, Bitmap[] frames) {
		this.frameCount = frameCount;
		this.delays = new ArrayList<Integer>(frameCount);
		for (int delay: delays)
			this.delays.add(delay);
		this.frames = new ArrayList<Bitmap>(frameCount);
		for (Bitmap frame: frames)
			this.frames.add(frame);
	}

	public static Bitmap loadFirstFrame(String filename) {
		Bitmap bitmap = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(filename);
			{
				// A missing entry gives null here and the read below then throws, which the catch
				// turns into a null result.
				ZipEntry entry = zipFile.getEntry("1.jpg");
				InputStream inputStream = zipFile.getInputStream(entry);
				BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
				bitmap = bmpDraw.getBitmap();
			}
		} catch (Exception ex) {
			Logger.log(ex);
		} finally {
			close(zipFile);
		}
		return bitmap;
	}
	
	public static ZipFrames load(String filename) {
		ZipFrames zipFrames;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(filename);
			{
				ZipEntry entry = zipFile.getEntry("meta");
				InputStream inputStream = zipFile.getInputStream(entry);
				Scanner scanner = new Scanner(inputStream);
				// The "\\A" delimiter matches only at the start of input, so next() returns the
				// whole entry as one string; an empty entry makes next() throw, which also ends in
				// a null result.
				JSONObject obj = (JSONObject) new JSONTokener(scanner.useDelimiter("\\A").next()).nextValue();
				int version = obj.getInt("version");
				// An assert is checked only when assertions are enabled; otherwise any version
				// number is accepted.
				assert version == 1;
				JSONArray json_frames = obj.getJSONArray("frames");
				int frameCount = json_frames.length();
				int[] delays = new int[frameCount];
				Bitmap[] frames = new Bitmap[frameCount];
				for (int i = 0; i < frameCount; i++) {
					delays[i] = json_frames.getJSONObject(i).getInt("delay");
					// Entries are numbered from 1, so index 0 reads "1.jpg" and index 2 reads
					// "3.jpg".
					entry = zipFile.getEntry(String.valueOf(i+1)+".jpg");
					inputStream = zipFile.getInputStream(entry);
					BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
					frames[i] = bmpDraw.getBitmap();
				}
				zipFrames = new ZipFrames(frameCount, delays, frames);
			}	
		} catch (Exception ex) {
			Logger.log(ex);
			zipFrames = null;
		} finally {
			close(zipFile);
		}
		return zipFrames;
	}

	// closing the archive closes the entry streams read from it too
	private static void close(ZipFile zipFile) {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException ex) {
				Logger.log(ex);
			}
		}
	}
	public final int getFrameCount() {
		return frameCount;
	}
	public final Bitmap getFrame(int index) {
		return frames.get(index);
	}
	/**
	 * Throws when the archive listed no frames, because index 0 then does not exist.
	 */
	public final int getFirstDelay() {
		return delays.get(0);
	}
}
