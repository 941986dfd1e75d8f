/*
 * Keeps decoded bitmaps by string key behind soft references, so the garbage collector may reclaim
 * them under memory pressure and a reclaimed entry reads as a miss.
 */
package listen5.tech.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class BitmapMemoryCache {
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final int maxSize = 40;
	public BitmapMemoryCache() {}

	public final synchronized Bitmap get(String id) {
		if (!cache.containsKey(id)) 
			return null;
		SoftReference<Bitmap> ref = cache.get(id);
		return ref.get();
	}
	
	public final synchronized void put(String id, Bitmap bitmap) {
		// With 41 entries the next put empties the map first and leaves 1 entry.
		if (cache.size() > maxSize)
			cache.clear();
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}
}
