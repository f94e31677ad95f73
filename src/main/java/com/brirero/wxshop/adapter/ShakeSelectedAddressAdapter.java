/*
 * Lists the user's addresses for choosing where a shake-to-win prize is sent, in the same row
 * layout as the address management list. The selected id and bean live on the hosting
 * ShakeLineCashWinAwardActivity instead of in the adapter: tapping a row's check image stores them
 * there and refreshes the list, and getView reads the id back to draw each check mark. Edit opens
 * AddAddressActivity for the row, while delete shows a confirmation dialog whose confirm listener
 * gets this adapter and the id; deleteAddress posts the request handled by
 * ShakeDeleteAddressCallback.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.AddAddressActivity;
import com.brirero.wxshop.activity.shake.ShakeLineCashWinAwardActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.List;

/**
 * description: 摇一摇兑奖-选择地址的适配器
 * 
 */
public class ShakeSelectedAddressAdapter extends BaseLibAdapter<SelectedAddressListBean> {

	/**
	 * Kept so the delete handler can ask the activity to recompute this list's height.
	 */
	ListView mListView;

	public ShakeSelectedAddressAdapter(ListView mListView, Activity context, List<SelectedAddressListBean> items) {
		super(context, items);
		this.mListView = mListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ShakeSelectedAddressViewHolder holder;

		// Unlike the address management adapter, this holder keeps no item container, so only the
		// check image, edit and delete buttons take clicks.
		if (convertView == null) {
			holder = new ShakeSelectedAddressViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false);

			holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_orderproduct_selected);
			holder.receiverText = (TextView) convertView.findViewById(R.id.receiver);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_button);
			holder.editButton = (TextView) convertView.findViewById(R.id.edit_button);
			holder.slideLayout = (RelativeLayout) convertView.findViewById(R.id.slide_layout);
			convertView.findViewById(R.id.item_container);
			convertView.setTag(holder);
		} else {
			holder = (ShakeSelectedAddressViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below capture the bean for this position, not a
		// shared field.
		final SelectedAddressListBean item = (SelectedAddressListBean) getItem(position);
		// Requires the adapter's context to be a ShakeLineCashWinAwardActivity; any other activity
		// fails with ClassCastException on this cast.
		if (item.getId()==((ShakeLineCashWinAwardActivity) context).getId()) {
			holder.ivSelected.setBackgroundResource(R.drawable.face_select_selected);
		} else {
			holder.ivSelected.setBackgroundResource(R.drawable.face_select_nomal);
		}
		holder.ivSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((ShakeLineCashWinAwardActivity) context).setId(item.getId());
				((ShakeLineCashWinAwardActivity) context).setBean(item);
				// Selecting does not finish the activity; the refresh rebinds visible rows so the
				// check mark moves to the row whose id now matches.
				notifyDataSetChanged();

			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((ShakeLineCashWinAwardActivity) context).setListViewHeightBasedOnChildren(mListView);
				// 局部刷新条目
				notifyDataSetChanged();
				showDialog(item.getId() + "");
				DoNotdisplayDeleteBtn(holder);
			}

		});

		holder.editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, AddAddressActivity.class);
				// Same extras as the management list: "compiel" true and the bean under
				// "SelectedAddressResultBean", here passed without an explicit Serializable cast.
				intent.putExtra("compiel", true);
				intent.putExtra("SelectedAddressResultBean", item);
				context.startActivity(intent);

			}
		});
		holder.receiverText.setText(item.getReceiver() + "," + item.getPhone());
		holder.detailText.setText("" + item.getProvinceName() + item.getCityName() + item.getCountryName() + item.getDetail());

		return convertView;

	}

	/**
	 * 
	 * description:网络请求
	 * 
	 * @param id
	 */
	// 删除地址
	final void deleteAddress(String id) {

		// Sends DELETE to baseUrl + "/wxshop/user/address/" + id + "?" with the login token. The
		// reply is parsed as CommonIsCouldPlaceOrderBean and handled by ShakeDeleteAddressCallback.
		WxshopApp app = (WxshopApp) context.getApplicationContext();
		HttpParameterMap param = new HttpParameterMap(context);
		param.put("token", app.getToken().getContent());

		HttpManager.getInstance(context).delete(new HttpRequest(app.getBaseUrl() + "/wxshop/user/address/" + id + "?", param, true, new ShakeDeleteAddressCallback(this)),
		        CommonIsCouldPlaceOrderBean.class);
	}

	/**
	 * description:让删除按钮隐藏
	 * 
	 * @param holder
	 */
	final void DoNotdisplayDeleteBtn(ShakeSelectedAddressViewHolder holder) {

		// The cast needs slide_layout's parent to be a LinearLayout, otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.slideLayout.getLayoutParams();
		params.leftMargin = 0;
		holder.slideLayout.setLayoutParams(params);
	}

	// 添加对话框
	final void showDialog(String id) {

		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("确认删除地址？");
		builder.setPositiveButton("确定", new DeleteAddressListener(this, id));
		builder.setNegativeButton("取消", new LoadingDismissListener(this));
		// Only the two buttons can close the dialog, and it is created only while the activity is
		// alive; otherwise the request is dropped silently.
		builder.setCancelable(false);
		if (CommonUtils.isActivityAlive(context)) {
			builder.create().show();
		}
	}

	final class ShakeSelectedAddressViewHolder {

		ImageView ivSelected;
		TextView receiverText;
		TextView detailText;
		TextView deleteButton;
		TextView editButton;
		RelativeLayout slideLayout;
	}

}
