/*
 * Runs on the UI thread and shows a loaded bitmap only while the request is still current.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;

final class FileDisplayTask implements Runnable
{
	final FileImageLoader loader;
	Bitmap bitmap;
	FileRequest req;
	public FileDisplayTask(FileImageLoader loader, Bitmap bitmap, FileRequest req) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.req = req;
	}

	@Override
	public final void run() {
		// The view may have been rebound since loading began, so this rechecks staleness.
		if (!this.loader.isStale(this.req) && bitmap != null) {
			this.req.view.setImageBitmap(bitmap);
		}
	}
}
