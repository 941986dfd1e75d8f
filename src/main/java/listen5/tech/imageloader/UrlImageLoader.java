/*
 * Shows decoded images in ImageViews from a memory cache, or on a miss submits a UrlDecodeTask to
 * a four-thread pool. pendingUrls keeps the latest url per view, so results for a view that was
 * rebound meanwhile are dropped; clear forgets every binding, which makes all outstanding requests
 * stale.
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

public final class UrlImageLoader {
	BitmapMemoryCache cache = new BitmapMemoryCache();
	private Map<ImageView, String> pendingUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Always null, so on a cache miss the view is given a null bitmap until the decode finishes.
	 */
	final Bitmap placeholder = null;
	private Context context;
	
	public UrlImageLoader(Context context) {
		this.context = context;
	}

	public final void clear() {
		pendingUrls.clear();
	}
	
	public final void showImage(long requestId, String url, ImageView view) {
		view.setBackgroundColor(0x40000000);
        view.setPadding(1, 1, 1, 1);
		// Recorded before the cache check, so a cache hit also supersedes a pending request for
		// this view.
		pendingUrls.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else {
			UrlRequest req = new UrlRequest(this, requestId, url, view);
			executor.submit(new UrlDecodeTask(this, req));
			view.setImageBitmap(placeholder);
		}
	}
	
	final boolean isStale(UrlRequest req) {
		String url = pendingUrls.get(req.view);
		// Compared with equals, so a url with the same text in a different String still counts as
		// current; a view without an entry, such as after clear, is stale.
		if (url == null || !url.equals(req.url))
			return true;
		else
			return false;
	}
}
