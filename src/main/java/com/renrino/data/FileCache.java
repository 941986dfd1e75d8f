/*
 * Maps each URL to a file in a cache directory and checks or fills that file through a downloader;
 * the directory is created when the class first loads if it is absent.
 */
package com.renrino.data;

import java.io.File;
import java.net.URLEncoder;

import listen5.tech.download.HttpDownloader;

public final class FileCache {
	static {
		File folder = new File(GifState.cacheDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	public static boolean isCached(String url) {
		String filePath = cachePath(url);
		File file = new File(filePath);
		return file.exists();
	}

	public static boolean download(String url, HttpDownloader downloader) {
		String cachePath = cachePath(url);
		if (downloader == null)
			downloader = new HttpDownloader();
		return downloader.downloadToFile(url, cachePath, 0, null);
	}

	public static boolean fetch(String url) {
		return download(url, null);
	}

	public static String cachePath(String url) {
		String filePath = "";

		try {
			String str = URLEncoder.encode(url, "utf-8");
			filePath = GifState.cacheDir + str;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filePath;
	}
}
