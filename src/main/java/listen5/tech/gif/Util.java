/*
 * Turns camera preview frames into an int pixel array through a native decoder, and formats camera
 * preview sizes as text. For some device models, decodePreviewFrame first moves the chroma bytes
 * that follow the w*h luma bytes into a different layout, then passes the buffer to the native
 * decodeYUV420SP. The native library loads once, when the class is first used, so any call needs
 * that load to succeed.
 */
package listen5.tech.gif;

import android.hardware.Camera;

import java.util.List;

import listen5.tech.util.DeviceUtil;

public class Util {
	static {
		// Tries four library names in turn. The first three catch any Throwable and move on to the
		// next name. Only an UnsatisfiedLinkError from the last name is rethrown, which fails
		// class initialisation.
		try {
			System.loadLibrary("listen5gif-jni");
		} catch (Throwable e) {
			try {
				System.loadLibrary("liblisten5gif-jni");
			} catch (Throwable e2) {
				try {
					System.loadLibrary("listen5gif-jni.so");
				} catch (Throwable e3) {
					try {
						System.loadLibrary("liblisten5gif-jni.so");
					} catch (UnsatisfiedLinkError e4) {
						throw e4;
					}
				}
			}
		}
	}

	public static String sizeToString(Camera.Size e) {
		return "size:(" + e.width + "," + e.height + ")";
	}

	/**
	 * Joins the entries with no separator, so an empty list gives "".
	 */
	public static String sizesToString(List<Camera.Size> sizes) {
		StringBuilder buff = new StringBuilder();
		for (Camera.Size e: sizes) {
			buff.append(sizeToString(e));
		}
		return buff.toString();
	}

	/**
	 * Picks a branch by DeviceUtil.getModel(), and for one branch also by a lowercased product
	 * prefix. Unlisted models pass the frame to the decoder unchanged.
	 */
	public static void decodePreviewFrame(int[] dest, byte[] in, int width, int height) {
		if ("ZTE-T U880".equals(DeviceUtil.getModel()) || "ZTE-T U830".equals(DeviceUtil.getModel())) {
			// The buffer is w*h luma bytes followed by w*h/2 chroma bytes. If in is null, this
			// zero-filled buffer is decoded instead.
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				// Interleaves two planes: even chroma slots take the plane at w*h*5/4, and odd
				// slots take the plane at w*h. For width 4 and height 2 (w*h=8), out[8]=in[10],
				// out[9]=in[8], out[10]=in[11] and out[11]=in[9].
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[width*height+i] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[width*height+i] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("HUAWEI T8300".equals(DeviceUtil.getModel())) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("T92".equals(DeviceUtil.getModel())) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("D539".equals(DeviceUtil.getModel())) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("8810".equals(DeviceUtil.getModel())) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("OMS1_6".equals(DeviceUtil.getModel()) && (DeviceUtil.getProduct().toLowerCase().startsWith("dell"))) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height*5/4 + k];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[i + width*height] = in[width*height+k];
				}
			}
			in = in2;
		} else if ("HTC A9188".equals(DeviceUtil.getModel())) {
			byte[] in2 = new byte[width*height*3/2];
			if (in != null) {
				for (int i = 0; i < width*height; i++) {
					in2[i] = in[i];
				}
				int k = 0;
				for (int i = 0; i < width*height/2; i+=2, k++) {
					// Does the reverse of the other branches. Even interleaved bytes go to the
					// plane at w*h*5/4, and odd ones go to the plane at w*h. For width 4 and
					// height 2, out[10]=in[8], out[11]=in[10], out[8]=in[9] and out[9]=in[11].
					in2[width*height*5/4 + k] = in[i + width*height];
				}
				k = 0;
				for (int i = 1; i < width*height/2; i+=2, k++) {
					in2[width*height + k] = in[i + width*height];
				}
			}
			in = in2;
		}
		// dest receives the decoded pixels and must be large enough for width*height values.
		decodeYUV420SP(dest, in, width, height);
	}

	public native static void decodeYUV420SP(int[] rgbBuf, byte[] yuv420sp,
	int width, int height);
}
