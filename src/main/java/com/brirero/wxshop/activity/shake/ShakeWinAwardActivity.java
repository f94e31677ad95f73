/*
 * Dialog-styled screen after a winning draw: it reads lotteryResultId and productName from the
 * intent and shows them. Its buttons either close it or open ShakeWinAwardDetailActivity for the
 * claim.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;

/**
 * 摇一摇中奖弹窗：显示奖品名称和中奖编号，“去兑奖”进入中奖详情
 */
public class ShakeWinAwardActivity extends BaseLibActivity implements View.OnClickListener
{
	private String lotteryResultId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 必须在 setContentView 之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shake_win_award);
		// Kept in a field because the go-to-claim button forwards the same id.
		lotteryResultId = getIntent().getStringExtra("lotteryResultId");
		((TextView) findViewById(R.id.activity_shake_winaward_dialog_product_name))
				.setText(getIntent().getStringExtra("productName"));
		((TextView) findViewById(R.id.activity_shake_winaward_dialog_product_nubmer))
				.setText("中奖编号：" + lotteryResultId);
		findViewById(R.id.activity_shake_winaward_dialog_go_cash).setOnClickListener(this);
		findViewById(R.id.activity_shake_winaward_dialog_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.activity_shake_winaward_dialog_go_cash:
			// Passes the result id plus a fixed title for the unclaimed state, then finishes, so
			// Back from the detail screen does not return to this dialog.
			Intent intent = new Intent(getActivity(), ShakeWinAwardDetailActivity.class);
			intent.putExtra("lotteryResultId", lotteryResultId);
			intent.putExtra("title", "未兑奖");
			startActivity(intent);
			finish();
			break;
		case R.id.activity_shake_winaward_dialog_close:
			finish();
			break;
		default:
			break;
		}
	}
}
