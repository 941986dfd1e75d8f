/*
 * Pairs a url with the ImageView meant to show it, for the load and display tasks.
 */
package listen5.tech.imageloader;

import android.widget.ImageView;

final class FileRequest {
	final FileImageLoader loader;
	public String url;
	public ImageView view;
	public FileRequest(FileImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
	
}
