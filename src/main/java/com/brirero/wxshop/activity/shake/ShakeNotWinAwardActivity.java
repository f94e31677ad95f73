/*
 * Dialog-styled screen after a losing draw: it shows the remaining count passed in the time extra,
 * and either button closes it.
 */
package com.brirero.wxshop.activity.shake;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;

/**
 * 摇一摇未中奖弹窗：显示剩余次数，“再摇一次”回到摇一摇
 */
public class ShakeNotWinAwardActivity extends BaseLibActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 必须在 setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shake_not_win_award);
		((TextView) findViewById(R.id.activity_shake_not_winaward_dialog_have_shake_time))
				.setText("您今天还有 " + getIntent().getStringExtra("time") + " 次摇一摇机会");
		// If the time extra is missing the sentence shows the word null, since string
		// concatenation turns a null reference into "null".
		findViewById(R.id.activity_shake_not_winaward_dialog_go_shake).setOnClickListener(this);
		findViewById(R.id.activity_shake_not_winaward_dialog_close).setOnClickListener(this);
	}

	/**
	 * 两个按钮都关闭弹窗，回到摇一摇页面（其 onResume 重新获取次数并开始监听）
	 */
	@Override
	public void onClick(View v)
	{
		finish();
	}
}
