/*
 * Binds system message rows, each showing a send time formatted as month-day hour:minute plus the
 * title, subtitle and detail text of a SystemMessageListBean. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.message.SystemMessageListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 系统消息适配器
 */
public class SystemMessageAdapter extends BaseLibAdapter {

	public SystemMessageAdapter(Activity context, List<SystemMessageListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 将数据和view绑定的核心方法。显示什么数据，什么效果，事件，都在这里
		ViewHolder holder;
		// holder可以直接从已有的view中获取，不需要使用反复findviewbyid()
		if (convertView == null) {
			// 当需要显示的项目view为空时，为其新建一个布局
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_system_message, parent, false);

			holder.timeText = (TextView) convertView.findViewById(R.id.tv_system_message_contenttime);//时间
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_system_message_title);//标题
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_system_message_contentgo);//副标题
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_system_message_detail);//详情
			convertView.setTag(holder);		
		} else {
			//当其不为空时，直接取出其中存储的值即可
			holder = (ViewHolder) convertView.getTag();
		}

		SystemMessageListBean bean = (SystemMessageListBean) items.get(position);
		
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// sendTime is read as a string of epoch milliseconds, e.g. "0" formats as "01-01 00:00" in
		// UTC and shifts with the device's default time zone; non-numeric text throws
		// NumberFormatException.
		Date date = new Date(Long.valueOf(bean.getSendTime()));
		holder.timeText.setText(""+format.format(date));
		holder.titleText.setText(bean.getTemplateTitle());
		holder.subtitleText.setText(bean.getTemplateSubtitle());
		// Despite the variable name, this holds the detail text, shown as is.
		String templateType = bean.getTemplateDetail();
		holder.detailText.setText(templateType);
		
		return convertView;
	}

	private void setImg(String url, ImageView img) {
		ImageLoader.loadDirect(context, url, img);
	}

	final class ViewHolder {
		TextView timeText;
		TextView titleText;
		TextView subtitleText;
		TextView detailText;
	}
}
