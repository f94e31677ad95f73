/*
 * Screen that has the user take or pick a photo and saves it to a timestamped cache file through
 * PhotoSelectActivity.savePhoto. It then starts a QrImageScanRunnable on a new thread to read the
 * QR code. scanningImage decodes the file at reduced size and returns ZXing's result or null.
 * recode repairs text read as ISO-8859-1. photo_path carries the saved file's path and is set
 * before the thread starts.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.afterservice.PhotoSelectActivity;
import com.brirero.wxshop.utils.qrcode.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

/**
 * 识别推荐人二维码：拍照或从相册选取含二维码的图片，识别后把内容以 "superior" 返回
 */
public class ScanningQRCodeActivity extends BaseLibActivity implements View.OnClickListener {
	/**
	 * These values match PhotoSelectActivity's, and savePhoto uses them to choose between a camera
	 * thumbnail and a gallery URI.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	// 待识别图片的路径
	String photo_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必须在 setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scanning_qrcode);
		findViewById(R.id.activity_scanning_qrcode_photo).setOnClickListener(this);
		findViewById(R.id.activity_scanning_qrcode_picture).setOnClickListener(this);
		findViewById(R.id.activity_scanning_qrcode_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_scanning_qrcode_photo:
			// No output file is given, so the camera returns only a thumbnail in the result
			// extras.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.activity_scanning_qrcode_picture:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		case R.id.activity_scanning_qrcode_cancle:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored and the screen stays open.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The timestamp in the name keeps each scan's file separate in the cache.
		File file = new File(getCacheDir(), "qrcode_" + System.currentTimeMillis() + ".jpg");
		// On failure savePhoto has already shown a toast.
		if (!PhotoSelectActivity.savePhoto(this, requestCode, data, file)) {
			return;
		}
		// Set before the thread starts, so the scan reads the file that was just saved.
		photo_path = file.getAbsolutePath();
		// 识别在子线程中进行，完成后返回结果并关闭本页
		new Thread(new QrImageScanRunnable(this)).start();
	}

	/**
	 * 识别图片中的二维码，识别不出时返回 null
	 */
	final Result scanningImage(String path) {
		// First pass: inJustDecodeBounds reads only the size, without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// 大图按比例缩小，边长约 800 像素以内
		int sampleSize = Math.max(options.outWidth, options.outHeight) / 800;
		options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// null when the file cannot be decoded as an image.
		if (bitmap == null) {
			return null;
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// Tells ZXing to read byte-mode content as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
		try {
			// Any decode error, such as no code found or a bad checksum, gives null, the same as
			// an unreadable image.
			return new QRCodeReader().decode(binaryBitmap, hints);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 识别结果若是按 ISO-8859-1 解出的文本，按 UTF-8 重新解码
	 */
	final String recode(String str) {
		try {
			// Only text whose every character fits ISO-8859-1 is rebuilt: its characters become
			// bytes again and are read as UTF-8, so the pair 0xC3 0xA9 becomes "é". Text with
			// characters outside Latin-1, such as correct Chinese, is returned as it is.
			if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) {
				return new String(str.getBytes("ISO-8859-1"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
}
