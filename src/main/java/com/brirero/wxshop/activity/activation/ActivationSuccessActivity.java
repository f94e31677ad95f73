/*
 * Confirms that activation is finished and offers one button that opens UserCenterActivity.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.umeng.message.PushAgent;

@ContentView(layoutId = R.layout.activity_activation_success)
public class ActivationSuccessActivity extends CommonTitleActivity implements OnClickListener {

	@ViewId(viewId = R.id.avt_activtion_node2)
	private TextView mBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		commonTitleBarInit("激活微商");
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.avt_activtion_node2: {
			i = new Intent(this, UserCenterActivity.class);
			startActivity(i);
			// finish() removes this screen from the stack, so going Back from the user center does
			// not land on it again.
			finish();
		}
			break;
		default:
			break;
		}
	}

}
