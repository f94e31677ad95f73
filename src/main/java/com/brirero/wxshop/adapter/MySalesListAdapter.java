/*
 * Builds each row of a sales-order list. getView inflates adapter_my_sales only when no recycled
 * row is offered, caches the child views in a MySalesListViewHolder stored as the row's tag, then
 * fills them from the MySalesListResultListBean at that position. The status label comes from the
 * return flag and the status code, the time from an epoch-millisecond string, and the piece count
 * from summing item amounts. Up to three thumbnails are loaded through setOrderImg, and the
 * payment line depends on the order's payment type. The list and the activity context are held by
 * BaseLibAdapter; this class keeps no state of its own.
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
import com.brirero.wxshop.bean.order.MySalesListResultListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySalesListAdapter extends BaseLibAdapter {

	/**
	 * Passes the list straight to BaseLibAdapter, where getView reads it by position, so the list
	 * order is the display order.
	 */
	public MySalesListAdapter(Activity context, List<MySalesListResultListBean> items) {
		super(context, items);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row runs the findViewById lookups; a recycled row gets its
		// holder back from the tag, which assumes every convertView handed in was built by this
		// method.
		MySalesListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MySalesListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_sales, parent, false);
			viewHolder.orderStatusText = (TextView) convertView.findViewById(R.id.mySales_item_orderStatus);
			viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.mySales_item_orderTime);
			viewHolder.totalCountText = (TextView) convertView.findViewById(R.id.mySales_item_totalCount);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.mySales_item_totalPrice);
			viewHolder.nickNameText = (TextView) convertView.findViewById(R.id.mySales_item_nickName);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.mySales_image1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.mySales_image2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.mySales_image3);
			viewHolder.image4 = (ImageView) convertView.findViewById(R.id.mySales_image4);
			viewHolder.integralText = (TextView)convertView.findViewById(R.id.mySales_item_totalIntegral);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MySalesListViewHolder) convertView.getTag();
		}
		
		// The adapter extends the raw BaseLibAdapter, so items yields Object and the element needs
		// an explicit cast to the bean type.
		MySalesListResultListBean bean = (MySalesListResultListBean) items.get(position);

		// The return flag decides the label. "0" selects a label from the status code, "1" shows
		// the returned label whatever the status, and any other value leaves the label untouched.
		// Codes are matched as whole strings, so "0-1" and "0-110" are separate cases.
		if ("0".equals(bean.getIsOrderBack())) {
			switch (bean.getOrderStatus()) {
			case "-1":
				viewHolder.orderStatusText.setText("已取消");
				break;
			case "0":
				viewHolder.orderStatusText.setText("待发货");
				break;
			case "1":
				viewHolder.orderStatusText.setText("已发货");
				break;
			case "2":
				viewHolder.orderStatusText.setText("已签收");
				break;
			case "3":
				viewHolder.orderStatusText.setText("已完成");
				break;
			case "010":
				viewHolder.orderStatusText.setText("待发货，售后中");
				break;
			case "110":
				viewHolder.orderStatusText.setText("已发货，售后中");
				break;
			case "210":
				viewHolder.orderStatusText.setText("已签收，售后中");
				break;
			case "020":
				viewHolder.orderStatusText.setText("待发货，已售后");
				break;
			case "120":
				viewHolder.orderStatusText.setText("已发货，已售后");
				break;
			case "220":
				viewHolder.orderStatusText.setText("已签收，已售后");
				break;
			case "0-1":
				viewHolder.orderStatusText.setText("部分已发货");
				break;
			case "0-110":
				viewHolder.orderStatusText.setText("部分已发货，售后中");
				break;
			case "0-120":
				viewHolder.orderStatusText.setText("部分已发货，已售后");
				break;
			}
		} else if ("1".equals(bean.getIsOrderBack())) {
			viewHolder.orderStatusText.setText("已退单");
		}

		// createTime must be a decimal string of milliseconds since the epoch, or Long.valueOf
		// throws NumberFormatException. Formatting uses the device's default time zone, so 0
		// renders as 1970-01-01 00:00:00 only on a UTC device.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=new Date(Long.valueOf(bean.getCreateTime()).longValue());  
		viewHolder.createTimeText.setText(""+sdf.format(date));
		
		
		// Sums the amount of every order item rather than counting lines, so two items with
		// amounts 2 and 3 read as 共5件.
		int totalCount = 0;
		for (int i = 0; i < bean.getOrderItems().size(); i++) {
			totalCount += bean.getOrderItems().get(i).getAmount();
		}
		viewHolder.totalCountText.setText("共" + totalCount + "件");
		viewHolder.nickNameText.setText(bean.getNickName());
		
		
		// Thumbnails fill image1 to image3 from the first three items. INVISIBLE rather than GONE
		// keeps the empty slots' space, so the row layout does not shift. image4 never gets a
		// picture: it is only made visible when there are more than three items, so five items
		// load three images and reveal image4.
		if (bean.getOrderItems().size() == 1) {
			setOrderImg(bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			viewHolder.image2.setVisibility(View.INVISIBLE);
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image4.setVisibility(View.INVISIBLE);
		}else if (bean.getOrderItems().size() == 2) {
			setOrderImg(bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			setOrderImg(bean.getOrderItems().get(1).getListImage(), viewHolder.image2);
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image3.setVisibility(View.INVISIBLE);
			viewHolder.image4.setVisibility(View.INVISIBLE);
		}else if (bean.getOrderItems().size() >= 3) {
			setOrderImg(bean.getOrderItems().get(0).getListImage(), viewHolder.image1);
			setOrderImg(bean.getOrderItems().get(1).getListImage(), viewHolder.image2);
			setOrderImg(bean.getOrderItems().get(2).getListImage(), viewHolder.image3);
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image3.setVisibility(View.VISIBLE);
			if (bean.getOrderItems().size()==3) {
				viewHolder.image4.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.image4.setVisibility(View.VISIBLE);
			}
		}
		
		//设置支付信息
		viewHolder.priceText.setText("¥"+bean.getNeedPayPrice());
		// orderMtype picks the payment display. "0" shows the price and removes the integral view.
		// "1" shows only the integral, with the price text emptied. "2" shows both, with the price
		// ending in "+", so a needPayPrice of 12 reads ¥12+ followed by the integral text.
		if(bean.getOrderMtype().equals("0")){
			viewHolder.priceText.setText("¥"+bean.getNeedPayPrice());
			viewHolder.integralText.setVisibility(View.GONE);
		}else if(bean.getOrderMtype().equals("1")){
			viewHolder.integralText.setVisibility(View.VISIBLE);
			viewHolder.integralText.setText(bean.getNeedPayIntegral());
            viewHolder.priceText.setText("");
		}else if(bean.getOrderMtype().equals("2")){
			viewHolder.integralText.setVisibility(View.VISIBLE);
            viewHolder.integralText.setText(bean.getNeedPayIntegral());
            viewHolder.priceText.setText("¥"+bean.getNeedPayPrice()+"+");
		}
		
		return convertView;
	}
	
	/**
	 * Single point where row thumbnails are loaded, using the adapter's activity as the loading
	 * context.
	 */
	private void setOrderImg(String url,ImageView imageView){
		ImageLoader.loadDirect(context, url, imageView);
	}

	/**
	 * Holds one row's child views, looked up once at inflation and reused for every later bind of
	 * that row.
	 */
	final class MySalesListViewHolder {
		TextView orderStatusText;
		TextView createTimeText;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		TextView totalCountText;
		TextView priceText;
		TextView nickNameText;
		TextView integralText;
	}
	
	

}
