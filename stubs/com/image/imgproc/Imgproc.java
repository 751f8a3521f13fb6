// Stands in for the native rgb_adjust library's Imgproc wrapper: hue/lightness/saturation adjustment in Java.
package com.image.imgproc;

public class Imgproc {
	/**
	 * Adjusts the ARGB pixels of the width x height region at (x, y) in place; stride is the row
	 * length in the array. Each factor is neutral at 1: hue turns the hue by (hue - 1) * 180
	 * degrees, lum scales the lightness and sat the saturation (results clamped to 0..1).
	 */
	public void colorAdjust(int[] pixels, int stride, int x, int y, int width, int height, float hue, float lum,
			float sat) {
		float turn = (hue - 1) * 180;
		float[] hsl = new float[3];
		for (int row = y; row < y + height; row++) {
			for (int i = row * stride + x, end = i + width; i < end; i++) {
				int c = pixels[i];
				toHsl((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, hsl);
				float h = ((hsl[0] + turn) % 360 + 360) % 360;
				float s = Math.min(1, Math.max(0, hsl[1] * sat));
				float l = Math.min(1, Math.max(0, hsl[2] * lum));
				pixels[i] = (c & 0xff000000) | toRgb(h, s, l);
			}
		}
	}

	private static void toHsl(int r, int g, int b, float[] hsl) {
		float rf = r / 255f, gf = g / 255f, bf = b / 255f;
		float max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
		float d = max - min;
		float l = (max + min) / 2;
		float h = 0, s = 0;
		if (d > 0) {
			s = d / (1 - Math.abs(2 * l - 1));
			if (max == rf) {
				h = 60 * (((gf - bf) / d) % 6);
			} else if (max == gf) {
				h = 60 * ((bf - rf) / d + 2);
			} else {
				h = 60 * ((rf - gf) / d + 4);
			}
		}
		hsl[0] = h < 0 ? h + 360 : h;
		hsl[1] = Math.min(1, s);
		hsl[2] = l;
	}

	private static int toRgb(float h, float s, float l) {
		float c = (1 - Math.abs(2 * l - 1)) * s;
		float x = c * (1 - Math.abs((h / 60) % 2 - 1));
		float m = l - c / 2;
		float r, g, b;
		if (h < 60) {
			r = c; g = x; b = 0;
		} else if (h < 120) {
			r = x; g = c; b = 0;
		} else if (h < 180) {
			r = 0; g = c; b = x;
		} else if (h < 240) {
			r = 0; g = x; b = c;
		} else if (h < 300) {
			r = x; g = 0; b = c;
		} else {
			r = c; g = 0; b = x;
		}
		return (channel(r + m) << 16) | (channel(g + m) << 8) | channel(b + m);
	}

	private static int channel(float v) {
		return Math.max(0, Math.min(255, Math.round(v * 255)));
	}
}
