/*
 * Shows MediaStore image thumbnails in ImageViews, taking them from a memory cache keyed by the id
 * as a string or, on a miss, submitting a ThumbnailLoadTask to a four-thread pool while the
 * placeholder is shown. pendingIds keeps the latest id asked for each view, and isStale compares a
 * request against it.
 */
package listen5.tech.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {
	BitmapMemoryCache cache = new BitmapMemoryCache();
	private Map<ImageView, Long> pendingIds = Collections.synchronizedMap(new WeakHashMap<ImageView, Long>());
	ExecutorService executor = Executors.newFixedThreadPool(4);
	final Bitmap placeholder;
	private Context context;
	
	public ThumbnailLoader(Context context, Bitmap placeholder) {
		this.placeholder = placeholder;
		this.context = context;
	}

	final Bitmap loadThumbnail(long thumbnailId) {
		// MICRO_KIND asks the content resolver for the smallest stored thumbnail size.
		return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), thumbnailId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}
	
	public final void showThumbnail(long thumbnailId, ImageView view) {
		// The translucent black background shows through the one-pixel padding as a thin frame
		// around the image.
		view.setBackgroundColor(0x40000000);
        view.setPadding(1, 1, 1, 1);
		pendingIds.put(view, thumbnailId);
		Bitmap bitmap = cache.get(String.valueOf(thumbnailId));
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else {
			ThumbnailRequest req = new ThumbnailRequest(this, thumbnailId, view);
			executor.submit(new ThumbnailLoadTask(this, req));
			view.setImageBitmap(placeholder);
		}
	}
	
	final boolean isStale(ThumbnailRequest req) {
		// The stored Long is unboxed for the comparison with the request's long, so ids match by
		// value; a view with no entry counts as stale.
		Long thumbnailId = pendingIds.get(req.view);
		if (thumbnailId == null || thumbnailId != req.thumbnailId)
			return true;
		else
			return false;
	}
}
