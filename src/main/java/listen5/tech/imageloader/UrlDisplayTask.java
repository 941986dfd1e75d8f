/*
 * Runs on the UI thread and applies a bitmap only while the request is current and the bitmap is
 * non-null.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;

final class UrlDisplayTask implements Runnable
{
	final UrlImageLoader loader;
	Bitmap bitmap;
	UrlRequest req;
	public UrlDisplayTask(UrlImageLoader loader, Bitmap bitmap, UrlRequest req) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.req = req;
	}

	@Override
	public final void run() {
		if (!this.loader.isStale(this.req) && bitmap != null) {
				this.req.view.setImageBitmap(bitmap);
		}
	}
}
