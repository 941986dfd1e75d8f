/*
 * Shows file images in ImageViews from a memory cache, or on a miss submits a FileLoadTask to a
 * four-thread pool and shows the placeholder meanwhile. pendingUrls records the latest url asked
 * for each view, and isStale reports whether a request is no longer that latest one.
 */
package listen5.tech.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileImageLoader {
	BitmapMemoryCache cache = new BitmapMemoryCache();
	/**
	 * Weak keys let entries for discarded views be dropped, and the synchronized wrapper guards
	 * access from more than one thread.
	 */
	private Map<ImageView, String> pendingUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor = Executors.newFixedThreadPool(4);
	final Bitmap placeholder;
	private Context context;
	
	public FileImageLoader(Context context, Bitmap placeholder) {
		this.placeholder = placeholder;
		this.context = context;
	}
	
	public final void showImage(String url, ImageView view) {
		// Recorded before the cache check, so even a cache hit supersedes a request still pending
		// for this view.
		pendingUrls.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else {
			FileRequest req = new FileRequest(this, url, view);
			executor.submit(new FileLoadTask(this, req));
			view.setImageBitmap(placeholder);
		}
	}
	
	final boolean isStale(FileRequest req) {
		String url = pendingUrls.get(req.view);
		if (url == null || url != req.url)
			return true;
		else
			return false;
	}
}
