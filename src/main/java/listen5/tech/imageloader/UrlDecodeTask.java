/*
 * Decodes the image for one UrlRequest on a pool thread, caches it under the request url and hands
 * it to a UrlDisplayTask on the UI thread of the view's activity. Only names ending in ".gif",
 * read as a file path, or ".ajp", a zip animation's first frame, are decoded; other names yield
 * nothing.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import listen5.tech.gif.ZipFrames;

final class UrlDecodeTask implements Runnable
{
	final UrlImageLoader loader;
	UrlRequest req;
	UrlDecodeTask(UrlImageLoader loader, UrlRequest req) {
		this.loader = loader;
		this.req = req;
	}
	
	@Override
	public final void run() {
		// skip the work if the view has been bound to another image meanwhile
		if (!this.loader.isStale(this.req)) {
			String url = this.req.url;
			Bitmap bitmap = null;
			if (url.toLowerCase().endsWith(".gif")) {
				bitmap = new BitmapDrawable(url).getBitmap();
			} else if (url.toLowerCase().endsWith(".ajp")) {
				bitmap = ZipFrames.loadFirstFrame(url);
			}
			if (bitmap != null) {
				this.loader.cache.put(this.req.url, bitmap);
				// Checked again because the view may be rebound during the decode; the bitmap
				// stays cached either way.
				if (!this.loader.isStale(req)) {
					UrlDisplayTask displayTask = new UrlDisplayTask(this.loader, bitmap, this.req);
					((android.app.Activity)this.req.view.getContext()).runOnUiThread(displayTask);
				}
			}
		}
	}
}
