/*
 * Screen that takes or picks one image, copies it to a timestamped file in the cache directory and
 * returns its location in the result intent. savePhoto is static and is also called by the QR
 * scanning screen. It branches on the request code, so callers must use 1 for the camera and 2 for
 * the gallery.
 */
package com.brirero.wxshop.activity.afterservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择售后凭证图片：拍照或从相册选取。拍照返回目录 IMGPATH 和文件名 TMP_IMAGE_FILE_NAME，
 * 相册返回完整路径 mAlbumPicturePath
 */
public class PhotoSelectActivity extends BaseLibActivity implements View.OnClickListener {
	/**
	 * savePhoto compares against TAKE_PHOTO, so other callers must use the same values.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必须在 setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_select);
		findViewById(R.id.afterservice_photoselect_take_photo).setOnClickListener(this);
		findViewById(R.id.afterservice_photoselect_pick_photo).setOnClickListener(this);
		findViewById(R.id.afterservice_photoselect_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.afterservice_photoselect_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.afterservice_photoselect_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		case R.id.afterservice_photoselect_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or a missing intent leaves the screen open with no result.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The same name goes into the file and, for camera results, into the TMP_IMAGE_FILE_NAME
		// extra.
		String fileName = "img_" + System.currentTimeMillis() + ".jpg";
		File file = new File(getCacheDir(), fileName);
		// savePhoto shows its own toast on failure; the screen stays open so the user can try
		// again.
		if (!savePhoto(this, requestCode, data, file)) {
			return;
		}
		Intent result = new Intent();
		// Camera results give the directory and file name separately, gallery results the full
		// path; in both cases it is the cache copy, not the original image.
		if (requestCode == TAKE_PHOTO) {
			result.putExtra("IMGPATH", getCacheDir().getAbsolutePath());
			result.putExtra("TMP_IMAGE_FILE_NAME", fileName);
		} else {
			result.putExtra("mAlbumPicturePath", file.getAbsolutePath());
		}
		// RESULT_OK is set only after the file was written.
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * 把拍照（缩略图）或相册选中的图片存到文件；读取失败时提示并返回 false
	 */
	public static boolean savePhoto(Activity activity, int requestCode, Intent data, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// A missing extras bundle or thumbnail throws, and the catch turns that into the
				// failure toast.
				if (requestCode == TAKE_PHOTO) {
					// 未指定输出文件时相机返回缩略图
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} else {
					// 相册图片复制到本地文件
					InputStream in = activity.getContentResolver().openInputStream(data.getData());
					try {
						IOUtils.copy(in, out);
					} finally {
						in.close();
					}
				}
			} finally {
				// Closed even when writing fails; a partly written file may stay on disk when
				// false is returned.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The toast requires callers to be on the main thread, as onActivityResult is.
			Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
