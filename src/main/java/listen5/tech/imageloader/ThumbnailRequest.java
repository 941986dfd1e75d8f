/*
 * Carries one thumbnail job: the issuing loader, the requested id and the target view, checked by
 * isStale against the view's latest id.
 */
package listen5.tech.imageloader;

import android.widget.ImageView;

final class ThumbnailRequest {
	final ThumbnailLoader loader;
	public long thumbnailId;
	public ImageView view;
	public ThumbnailRequest(ThumbnailLoader loader, long thumbnailId, ImageView view) {
		this.loader = loader;
		this.thumbnailId = thumbnailId;
		this.view = view;
	}
	
}
