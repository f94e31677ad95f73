/*
 * Opens the detail screen for a tapped win record, passing its result id and a title taken from
 * its gain status. The launching activity is reached through callback.task.activity.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirero.wxshop.bean.shake.ShakeWinAwardBean;

/**
 * 列表项点击实现
 * */
class ShakeWinAwardListActivity$1$1$1 implements AdapterView.OnItemClickListener
{
	final WinAwardListCallback callback;

	ShakeWinAwardListActivity$1$1$1(WinAwardListCallback callback)
	{
		super();
		this.callback = callback;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped item comes from the list's adapter by position and is cast to
		// ShakeWinAwardBean.
		ShakeWinAwardBean bean = (ShakeWinAwardBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(
				callback.task.activity.getActivity(),
				ShakeWinAwardDetailActivity.class);
		intent.putExtra("lotteryResultId", bean.getId());
		// Each of the five known statuses maps to one title; any other status adds no title, so
		// the detail screen reads null for it.
		if("-1".equals(bean.getGainStatus())){
			intent.putExtra("title", "未中奖");
		}else if("0".equals(bean.getGainStatus())){
			intent.putExtra("title", "未兑奖");
		}else if("1".equals(bean.getGainStatus())){
			intent.putExtra("title", "现场已兑奖");
		}else if("2".equals(bean.getGainStatus())){
			intent.putExtra("title", "线上已兑奖");
		}else if("-2".equals(bean.getGainStatus())){
			intent.putExtra("title", "已过期");
		}
		callback.task.activity.startActivity(intent);
	}
}
