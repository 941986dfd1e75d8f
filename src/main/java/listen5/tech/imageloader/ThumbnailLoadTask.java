/*
 * Loads one thumbnail off the UI thread and caches it under its id as a string. If the request is
 * still current, it posts a display task to the view's Activity, whose context must be an
 * Activity.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;

final class ThumbnailLoadTask implements Runnable
{
	final ThumbnailLoader loader;
	ThumbnailRequest req;
	ThumbnailLoadTask(ThumbnailLoader loader, ThumbnailRequest req) {
		this.loader = loader;
		this.req = req;
	}
	
	@Override
	public final void run() {
		// skip the work if the view has been bound to another thumbnail meanwhile
		if (!this.loader.isStale(this.req)) {
			Bitmap bitmap = this.loader.loadThumbnail(this.req.thumbnailId);
			if (bitmap != null) {
				this.loader.cache.put(String.valueOf(this.req.thumbnailId), bitmap);
				// Loading can take time, so staleness is checked again before posting.
				if (!this.loader.isStale(req)) {
					ThumbnailDisplayTask displayTask = new ThumbnailDisplayTask(this.loader, bitmap, this.req);
					((android.app.Activity)this.req.view.getContext()).runOnUiThread(displayTask);
				}
			}
		}
	}
}
