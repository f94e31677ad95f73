/*
 * Shows the user's QR code, built from the "qrCode" Intent extra. onCreate reads the extra, and
 * initView starts SaveQRCodeTask. On a background thread the task writes a QR image file under
 * getFileRoot, using a placeholder bitmap from ImageLoader. On the main thread it loads that file
 * into mImg, but only when the write succeeded; the path is shared through filePath, set in
 * doInBackground and read in onPostExecute.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.umeng.message.PushAgent;

import java.io.File;

@ContentView(layoutId = R.layout.activity_my_qrcode)
public class MyQRCodeActivity extends CommonTitleActivity {
	@ViewId(viewId = R.id.img)
	private ImageView mImg;
	private String mQRCode;
	/**
	 * Set by SaveQRCodeTask before the file is written; it is null until then.
	 */
	private String filePath=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		if (intent.hasExtra("qrCode")) {
			mQRCode = intent.getStringExtra("qrCode");
		} else {
			Toast.makeText(this, "获取用户二维码信息失败", Toast.LENGTH_SHORT).show();
			finish();
		}
		initView();
	}

	private void initView() {
		commonTitleBarInit("我的二维码");
		mBusiness();
	}

	private void mBusiness() {
		new SaveQRCodeTask().execute(100);
	}
	
	// 生成二维码图片文件并显示
	final class SaveQRCodeTask extends AsyncTask<Object, Object, String>{
		private MyQRCodeActivity activity = MyQRCodeActivity.this;

		@Override
		protected final String doInBackground(Object... params) {
			String result = null;
			// The millisecond timestamp gives each run a new file name instead of reusing an old
			// one.
			activity.filePath = activity.getFileRoot(activity.getApplicationContext()) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
			ImageLoader imageLoader = new ImageLoader();
			Bitmap bitmap = imageLoader.loadPlaceholderBitmap(activity.getApplicationContext());
			// createQrCodeFile reports whether the file was made; result stays null when it fails.
			boolean isSucc = CommonUtils.createQrCodeFile(mQRCode, bitmap, activity.filePath);
			if (isSucc) {
				result = "1";
			}
			return result;
		}

		@Override
		protected final void onPostExecute(String result) {
			// A null result means no file was created, so mImg is left unchanged.
			if (result != null && result.endsWith("1")){
				ImageLoader.load(activity.getApplicationContext(), activity.filePath, activity.mImg);
			}
			super.onPostExecute(result);
		}
		
	}	
	
	
	/**
	 * @Title: getFileRoot 
	 * @return String
	 * @Description: 获取文件路径
	 */
	private String getFileRoot(Context context) {  
	      // Uses the app's external files directory when storage is mounted and that directory
	      // exists; otherwise it uses the internal files directory.
	      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
	          File external = context.getExternalFilesDir(null);  
	          if (external != null) {  
	              return external.getAbsolutePath();  
	          }  
	      }  
	      return context.getFilesDir().getAbsolutePath();  
	}  	
}
