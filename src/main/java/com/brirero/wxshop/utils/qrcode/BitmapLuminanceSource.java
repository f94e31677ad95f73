/*
 * Adapts an Android Bitmap into a ZXing LuminanceSource by turning every pixel into one grey byte
 * in the constructor. getRow and getMatrix then serve a slice or the whole of that row-major
 * array.
 */
package com.brirero.wxshop.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/** 将Bitmap转换为灰度数据，灰度值为
 * 	(R+2*G+B)/4
 */
public final class BitmapLuminanceSource extends LuminanceSource {

	private final byte[] luminance;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		luminance = new byte[width * height];

		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				int pixel = pixels[offset + x];
				// Alpha, the top 8 bits, is ignored.
				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = (pixel) & 0xff;
				// 如果本身就已经是灰度的,直接取值即可
				if (r == g && g == b) {
					luminance[offset + x] = (byte) r;
					continue;
				}

				// Green is weighted twice: r=200, g=100, b=40 gives (200+100+100+40)>>2 = 110.
				luminance[offset + x] = (byte) ((r+g+g+b) >> 2);
			}
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer is reused when it is long enough; otherwise a new one of exactly width
		// bytes is made.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(luminance, y * width, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// Returns the internal array itself, so a caller writing to it changes later getRow
		// results.
		return luminance;
	}
}
