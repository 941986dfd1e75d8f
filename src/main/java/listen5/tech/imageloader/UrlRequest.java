/*
 * Bundles a request id, a url and the target ImageView for a UrlImageLoader request.
 */
package listen5.tech.imageloader;

import android.widget.ImageView;

final class UrlRequest {
	final UrlImageLoader loader;
	public long requestId;
	public String url;
	public ImageView view;
	public UrlRequest(UrlImageLoader loader, long requestId, String url, ImageView view) {
		this.loader = loader;
		this.requestId = requestId;
		this.url = url;
		this.view = view;
	}
	
}
