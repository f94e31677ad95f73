/*
 * Shows a title-less screen with a circular image and three tip texts taken from the intent. The
 * close icon finishes it, and the button opens MyIntergrationActivity and then finishes.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.withdraw.MyIntergrationActivity;
import com.umeng.message.PushAgent;

public class ObtainIntegrationTransparentActivity extends BaseLibActivity
		implements View.OnClickListener {
	private ImageView mClose;
	private TextView mBtn;

	private String tipText1;
	private String tipText2;
	private String tipText0;
	private TextView mIntegrationNum;
	private TextView mScan;
	private ImageView mIntegrationImg;
	private TextView mTipTex0;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// requestWindowFeature must run before setContentView, because the platform throws if it
		// is called after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_obtain_integration_transparent);

		Intent intent = getIntent();
		// Values are read only when all five extras, including bean, are present. If any is
		// missing, the texts and image URL stay null.
		if (intent.hasExtra("bean") && intent.hasExtra("imageUrl")
				&& intent.hasExtra("tipText1") && intent.hasExtra("tipText2")
				&& intent.hasExtra("tipText0")) {

			this.imageUrl = intent.getStringExtra("imageUrl");
			this.tipText1 = intent.getStringExtra("tipText1");
			this.tipText2 = intent.getStringExtra("tipText2");
			this.tipText0 = intent.getStringExtra("tipText0");
		}

		findView();
		initView();

	}

	private void findView() {
		mIntegrationImg = (ImageView) findViewById(R.id.obtian_integration_transparent_intergration_img);
		mClose = (ImageView) findViewById(R.id.obtian_integration_transparent_close_img);
		mBtn = (TextView) findViewById(R.id.obtian_integration_transparent_btn);

		mIntegrationNum = (TextView) findViewById(R.id.obtian_integration_transparent_intergration_num);
		mScan = (TextView) findViewById(R.id.obtian_integration_transparent_scan_text);
		mTipTex0 = (TextView) findViewById(R.id.obtian_integration_transparent_intergration_tip);
	}

	private void initView() {

		// The image load runs only on the main thread; the texts are set either way.
		if (com.bumptech.glide.util.Util.isOnMainThread()) {
			mLoadImg(imageUrl);
		}
		// tipText0 fills the tip view, tipText1 the number view and tipText2 the scan text.
		mTipTex0.setText(tipText0);
		mIntegrationNum.setText(tipText1);
		mScan.setText(tipText2);

		mClose.setOnClickListener(this);
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.obtian_integration_transparent_close_img:
			finish();
			break;

		case R.id.obtian_integration_transparent_btn:
			Intent intent = new Intent(this, MyIntergrationActivity.class);
			startActivity(intent);
			// Finishing after the start means Back from the new screen skips this one.
			finish();
			break;

		default:
			break;
		}

	}

	private void mLoadImg(String imageUrl) {

		ImageLoader.loadCircle(getApplicationContext(), imageUrl,
				mIntegrationImg);
	}
}
