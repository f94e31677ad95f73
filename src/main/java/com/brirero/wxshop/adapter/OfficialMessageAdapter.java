/*
 * Builds each row of an official message list, where one row layout holds three alternative
 * sections and the message type picks which one appears. getView caches the views in an
 * OfficialMessageViewHolder, hides all three sections, and sizes both image views with
 * setLayoutParams. It then fills and reveals the section for type 0 (title with image, opening a
 * web page), type 1 (plain text) or type 2 (image, opening an image viewer). Every row also shows
 * its send time, read from an epoch-millisecond string.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.message.MessageImageViewActivity;
import com.brirero.wxshop.activity.message.OfficialMessageMaterialWebActivity;
import com.brirero.wxshop.bean.message.OfficialMessageListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfficialMessageAdapter extends BaseLibAdapter {

	public OfficialMessageAdapter(Activity context, List<OfficialMessageListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfficialMessageViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new OfficialMessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_official_message, parent, false);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.official_message_time);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.official_message_image);
			viewHolder.messageText = (TextView) convertView.findViewById(R.id.official_message_text);
			viewHolder.titleImageView = (ImageView) convertView.findViewById(R.id.official_message_title_image);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.official_message_title_text);
			viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.official_message_image_layout);
			viewHolder.textLayout = (LinearLayout) convertView.findViewById(R.id.official_message_text_layout);
			viewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.official_message_title_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OfficialMessageViewHolder) convertView.getTag();
		}

		final OfficialMessageListBean bean = (OfficialMessageListBean) items.get(position);

		// All three sections are hidden first because a recycled row may still show another type's
		// section. At most one is revealed below, and none for a type other than 0, 1 or 2.
		viewHolder.titleLayout.setVisibility(View.GONE);
		viewHolder.textLayout.setVisibility(View.GONE);
		viewHolder.imageLayout.setVisibility(View.GONE);
		// Both image views are resized on every bind, not just at inflation, although the size
		// depends only on screen width and density.
		setLayoutParams(viewHolder.imageView);
		setLayoutParams(viewHolder.titleImageView);

		// messageType must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException; the result is unboxed for the switch.
		switch (Integer.valueOf(bean.getMessageType())) {
		case 0:
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			setImg(bean.getImgUrl(), viewHolder.titleImageView);
			viewHolder.titleText.setText(bean.getMessageTitle());
			// Set on each bind, so a click uses this row's title and materialUrl rather than those
			// of the message the recycled view last showed.
			viewHolder.titleLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OfficialMessageMaterialWebActivity.class);
					intent.putExtra("title", bean.getMessageTitle());
					intent.putExtra("url", bean.getMaterialUrl());
					context.startActivity(intent);
				}
			});

			break;
		case 1:
			viewHolder.textLayout.setVisibility(View.VISIBLE);
			viewHolder.messageText.setText(bean.getMessageText());
			break;
		case 2:
			viewHolder.imageLayout.setVisibility(View.VISIBLE);
			setImg(bean.getImgUrl(), viewHolder.imageView);
			// Same per-bind listener reset as the title section, so the viewer opens this row's
			// imgUrl.
			viewHolder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MessageImageViewActivity.class);
					intent.putExtra("imageUrl", bean.getImgUrl());
					context.startActivity(intent);
				}
			});
			break;
		}

		// Only month, day and time are shown, in the default time zone; sendTime is parsed as
		// milliseconds since the epoch and must be numeric.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date(Long.valueOf(bean.getSendTime()).longValue());
		viewHolder.timeText.setText("" + sdf.format(date));

		return convertView;
	}

	private void setImg(String url, ImageView imageView) {
		ImageLoader.loadDirect(context, url, imageView);
	}

	/**
	 * Width is the screen width minus 50dp, rounded to pixels. With a density of 3.0 on a
	 * 1080-pixel-wide screen, the margin is (int)(150.5) = 150, the width is 930, and the height
	 * is (int)(930 / 9.0 * 5) = 516.
	 */
	private void setLayoutParams(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = context.getResources().getDisplayMetrics().density;
		int margin = (int) (50 * density + 0.5f);
		int imgWidth = dm.widthPixels - margin;

		// keep a 9:5 width to height ratio
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = imgWidth;
		lp.height = (int) (imgWidth / 9.0 * 5);
		view.setLayoutParams(lp);
	}

	/**
	 * Holds one row's views: the three section layouts and their contents, looked up once per
	 * inflated row.
	 */
	final class OfficialMessageViewHolder {
		TextView timeText;
		ImageView imageView;
		TextView messageText;
		ImageView titleImageView;
		TextView titleText;
		LinearLayout imageLayout;
		LinearLayout textLayout;
		RelativeLayout titleLayout;
	}

}
