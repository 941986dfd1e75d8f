/*
 * Runs on the UI thread and sets a loaded thumbnail only if the request still matches its view.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;

final class ThumbnailDisplayTask implements Runnable
{
	final ThumbnailLoader loader;
	Bitmap bitmap;
	ThumbnailRequest req;
	public ThumbnailDisplayTask(ThumbnailLoader loader, Bitmap bitmap, ThumbnailRequest req) {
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
