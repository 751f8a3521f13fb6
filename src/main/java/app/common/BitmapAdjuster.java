/*
 * Adjusts hue, luminance and saturation by copying the source pixels into a reusable int buffer,
 * passing it to Imgproc.colorAdjust, and writing the buffer into dest. The buffer persists between
 * calls until clearPixels drops it.
 */
package app.common;

import android.graphics.Bitmap;

import com.image.imgproc.Imgproc;

public class BitmapAdjuster {

	private Imgproc imgproc;

	private int[] bmpPixel;
	/**
	 * The buffer is sized from the first source only. A later, larger source overflows it until
	 * clearPixels resets this flag.
	 */
	boolean hasInited = false;

	public void progressBitmap(Bitmap src, Bitmap dest, float hue, float lum, float sat){
		if (imgproc == null) {
			imgproc = new Imgproc();
		}
		int bitMapWidth = src.getWidth();
		int bitMapHeight = src.getHeight();
		
		if(!hasInited){
			bmpPixel =  new int[src.getWidth() * src.getHeight()]; 
			hasInited = true;
		}

		src.getPixels(bmpPixel, 0, bitMapWidth, 0, 0, bitMapWidth, bitMapHeight);
		imgproc.colorAdjust(bmpPixel, bitMapWidth, 0, 0, bitMapWidth, bitMapHeight, hue, lum, sat);
		dest.setPixels(bmpPixel, 0, bitMapWidth, 0, 0, bitMapWidth, bitMapHeight);
	}
	
	public void clearPixels(){
		bmpPixel = null;
		hasInited = false;
	}

}
