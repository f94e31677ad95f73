package com.brirero.wxshop;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A picture of a QR code, as a user's camera or album would hand it over. */
public final class QrPicture {

	private QrPicture() {
	}

	/** Writes the code of the text to a PNG file and gives its path. */
	public static String of(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File file = File.createTempFile("code", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}
}
