/*
 * Loads a request's image, reading from the file cache first and fetching only when needed. It
 * stores the bitmap in the loader cache and posts a display task to the view's Activity.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renrino.data.FileCache;

import listen5.tech.util.Logger;

final class FileLoadTask implements Runnable
{
	final FileImageLoader loader;
	FileRequest req;
	FileLoadTask(FileImageLoader loader, FileRequest req) {
		this.loader = loader;
		this.req = req;
	}
	
	@Override
	public final void run() {
		// skip the work if the view has been bound to another image meanwhile
		if (!this.loader.isStale(this.req)) {
			Bitmap bitmap = null;
			String url = this.req.url;
			String path = FileCache.cachePath(this.req.url);
			boolean hasFile = false;
			// A cached file that fails to decode, or decodes to null, is treated as missing and
			// fetched again.
			if (FileCache.isCached(url)) {
				Logger.log("图片文件已存在：" + url);
				try {
					BitmapDrawable drawable = new BitmapDrawable(path);
					bitmap = drawable.getBitmap();
					if (bitmap != null)
						hasFile = true;
					else
						Logger.log("图片文件不完整：" + url);
				} catch (Exception ex) {
					Logger.log("图片文件不完整：" + url);
				}
			}
			if (!hasFile) {
				// If the fetch fails, the task ends without caching anything or touching the view.
				if (!FileCache.fetch(this.req.url))
					return;
				BitmapDrawable drawable = new BitmapDrawable(path);
				bitmap = drawable.getBitmap();
			}
			if (bitmap != null) {
				// The cache key is the url as a string, so a null url is stored under "null".
				this.loader.cache.put(String.valueOf(this.req.url), bitmap);
				if (!this.loader.isStale(req)) {
					// The view's context must be an Activity, or the cast throws.
					FileDisplayTask displayTask = new FileDisplayTask(this.loader, bitmap, this.req);
					((android.app.Activity)this.req.view.getContext()).runOnUiThread(displayTask);
				}
			}
		}
	}
}
