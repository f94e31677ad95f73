/*
 * Dialog-styled screen shown when draws run out: the intent extra tip picks the title, and both
 * buttons only finish it, returning to the screen beneath.
 */
package com.brirero.wxshop.activity.shake;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;

/**
 * 摇一摇次数用完弹窗。tip "1"：最后一次抽奖未中奖；tip "2"：摇动前已没有次数
 */
public class ShakeFinishWinAwardActivity extends BaseLibActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 必须在 setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shake_finish_win_award);
		TextView title = (TextView) findViewById(R.id.activity_shake_finish_dialog_title);
		// Any tip other than "1", including a missing extra, shows the out-of-chances title;
		// calling equals on the literal avoids a null check.
		if ("1".equals(getIntent().getStringExtra("tip")))
		{
			title.setText("很遗憾，没有中奖");
		}
		else
		{
			title.setText("摇一摇机会已用完");
		}
		findViewById(R.id.activity_shake_finish_dialog_go_shake).setOnClickListener(this);
		findViewById(R.id.activity_shake_finish_dialog_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}
}
