// Stands in for the lightbox PhotoProcessing library (native filters): the filters done in Java.
package com.lightbox.android.photoprocessing;

import android.graphics.Bitmap;

public class PhotoProcessing {
	/** Filter names by index (the index filterPhoto takes). */
	public static final String[] FILTER_NAMES = { "黑白", "怀旧", "反色", "明亮", "对比", "冷色", "暖色" };

	/** A filtered copy of src; an index with no filter gives an unchanged copy. */
	public static Bitmap filterPhoto(Bitmap src, int filterIndex) {
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth();
		int h = out.getHeight();
		int[] px = new int[w * h];
		out.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			int nr = r, ng = g, nb = b;
			switch (filterIndex) {
			case 0: // grayscale
				nr = ng = nb = (r * 299 + g * 587 + b * 114) / 1000;
				break;
			case 1: // sepia
				nr = (r * 393 + g * 769 + b * 189) / 1000;
				ng = (r * 349 + g * 686 + b * 168) / 1000;
				nb = (r * 272 + g * 534 + b * 131) / 1000;
				break;
			case 2: // invert
				nr = 255 - r;
				ng = 255 - g;
				nb = 255 - b;
				break;
			case 3: // brighten
				nr = r * 6 / 5 + 20;
				ng = g * 6 / 5 + 20;
				nb = b * 6 / 5 + 20;
				break;
			case 4: // contrast
				nr = (r - 128) * 3 / 2 + 128;
				ng = (g - 128) * 3 / 2 + 128;
				nb = (b - 128) * 3 / 2 + 128;
				break;
			case 5: // cool
				nr = r - 20;
				nb = b + 30;
				break;
			case 6: // warm
				nr = r + 30;
				ng = g + 10;
				nb = b - 20;
				break;
			default:
				break;
			}
			px[i] = (c & 0xff000000) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
		}
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}
}
