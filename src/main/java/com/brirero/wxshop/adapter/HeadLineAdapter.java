/*
 * Builds headline feed rows, each showing a send time, a title and a cover image. On every bind
 * the image is resized to fill the screen width minus 50dp at a 9:5 width-to-height ratio. Tapping
 * a row opens HeadLineDetailActivity with the item's material URL, message id, title and image
 * URL. The row listener is rebuilt on every call, so a recycled row opens the current item.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.sign.HeadLineDetailActivity;
import com.brirero.wxshop.bean.sign.HeadLineListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeadLineAdapter extends BaseLibAdapter<HeadLineListBean> {

	public HeadLineAdapter(Activity activity, List<HeadLineListBean> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadLineViewHolder holder ;
		if (convertView == null) {
			holder = new HeadLineViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_task_headline_item, parent, false);
			holder.timeText = (TextView) convertView.findViewById(R.id.fragment_task_headline_item_time);
			holder.titleText = (TextView) convertView.findViewById(R.id.fragment_task_headline_item_title);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.fragment_task_headline_item_img);
			holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.fragment_task_headline_item_container);
			convertView.setTag(holder);
		} else {
			holder = (HeadLineViewHolder) convertView.getTag();
		}
		// The resize runs on every bind, including recycled rows, before any data is filled in.
		setLayoutParams(holder.coverImage);
		final HeadLineListBean bean = items.get(position);
	    SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
		// The send time is read as epoch milliseconds and shown as month-day hour:minute, without
		// a year, in the default time zone.
		Date date=new Date(Long.valueOf(bean.getSendTime()));
		String strings="";
	    strings= sdr.format(date);
		holder.timeText.setText(""+strings);
		setImg(bean.getImgUrl(), holder.coverImage);
		holder.titleText.setText(bean.getMessageTitle());
		holder.containerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HeadLineDetailActivity.class);
				// The title and image URL are passed along with the URL and message id, so the
				// detail screen receives them directly.
				intent.putExtra("url", bean.getMaterialUrl());
				intent.putExtra("messageId", bean.getMessageId());
				intent.putExtra("title", bean.getMessageTitle());
				intent.putExtra("imageUrl", bean.getImgUrl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private void setImg(String imageUrl, ImageView coverImage) {
		ImageLoader.loadDirect(context, imageUrl, coverImage);
	}

	/**
	 * 图片控件固定宽高比
	 * @param view
	 */
	private void setLayoutParams(View view) {
		DisplayMetrics dm = new DisplayMetrics();
	    // getWindowManager needs the context to be an Activity. The screen width comes from the
	    // window's default display.
	    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    float scale = context.getResources().getDisplayMetrics().density;
	    // 50dp is converted to pixels with rounding. At density 3.0 that is 150px, so a 1080px
	    // screen gives a width of 930 and a height of 930/9*5 = 516.67, cut to 516.
	    int dp = (int) (50 * scale + 0.5f);
	    int screenWidth = dm.widthPixels-dp;
	    // The view must already have layout params from inflation, because they are changed in
	    // place rather than created.
	    ViewGroup.LayoutParams params = view.getLayoutParams();
	    params.width = screenWidth;
	    int height = (int) (screenWidth/9.0*5);
	    params.height = height;
	    view.setLayoutParams(params);
	}

	final class HeadLineViewHolder {
		TextView timeText;
		ImageView coverImage;
		TextView titleText;
		RelativeLayout containerLayout;
	}
}
