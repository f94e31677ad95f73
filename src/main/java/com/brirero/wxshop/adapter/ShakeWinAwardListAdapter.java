/*
 * Shows the user's shake-to-win records as rows of prize name, claim status and draw time, reusing
 * row views through a holder kept on each view's tag. The adapter extends the raw BaseLibAdapter
 * type, so each item is cast to ShakeWinAwardBean when bound.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.shake.ShakeWinAwardBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShakeWinAwardListAdapter extends BaseLibAdapter {

	public ShakeWinAwardListAdapter(Activity context, List<ShakeWinAwardBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShakeWinAwardViewHolder holder;

		if (convertView == null) {
			holder = new ShakeWinAwardViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.shake_win_award_list_item, parent, false);

			holder.prizeNameText = (TextView) convertView.findViewById(R.id.prize_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			holder.timeText = (TextView) convertView.findViewById(R.id.get_time);
			convertView.setTag(holder);
		} else {
			holder = (ShakeWinAwardViewHolder) convertView.getTag();
		}
		ShakeWinAwardBean item = (ShakeWinAwardBean) getItem(position);
		// Reads getPrize().getName(), so each record needs a non-null prize object.
		holder.prizeNameText.setText(item.getPrize().getName());
		// Orange is set on every bind before the status checks, so a recycled row that had shown
		// red for "0" does not keep that color.
		holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.my_orderlist_bkg_orange));
		// Codes "-1", "0", "1", "2" and "-2" map to fixed labels, and only "0" switches to red;
		// any other code clears the text.
		if ("-1".equals(item.getGainStatus())) {
			holder.statusText.setText("未中奖");
		} else if ("0".equals(item.getGainStatus())) {
			holder.statusText.setText("未兑奖");
			holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.my_orderlist_bkg_red));
		} else if ("1".equals(item.getGainStatus())) {
			holder.statusText.setText("现场已兑奖");
		} else if ("2".equals(item.getGainStatus())) {
			holder.statusText.setText("线上已兑奖");
		} else if ("-2".equals(item.getGainStatus())) {
			holder.statusText.setText("已过期");
		} else {
			holder.statusText.setText("");
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// drawTime must be a numeric string of epoch milliseconds, otherwise Long.valueOf throws
		// NumberFormatException; the result is shown to the second in the default time zone.
		Date date = new Date(Long.valueOf(item.getDrawTime()));
		holder.timeText.setText("中奖时间:" + formatter.format(date));

		return convertView;
	}

	final class ShakeWinAwardViewHolder {
		TextView prizeNameText;
		TextView timeText;
		TextView statusText;

	}
}
