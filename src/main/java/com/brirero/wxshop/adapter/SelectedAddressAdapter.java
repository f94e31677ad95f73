/*
 * Binds each saved delivery address to a row that shows receiver, phone and full address, and lets
 * the user pick, edit or delete it. The selected id held here drives the check mark; while a row
 * is bound, a match also writes its bean onto the hosting SelectedAddressActivity. Picking a row
 * returns its bean to the caller as the activity result and finishes the activity. Deleting first
 * shows a confirmation dialog whose confirm listener gets this adapter and the id, and
 * deleteAddress sends the DELETE request answered by DeleteAddressCallback.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.TouchableListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.AddAddressActivity;
import com.brirero.wxshop.activity.addressmanage.SelectedAddressActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;

import java.io.Serializable;
import java.util.List;

/**
 * description:收货地址管理ListView的适配器
 * 
 */
public class SelectedAddressAdapter extends BaseAdapter {

	// 上下文环境，这里是收货地址管理ListView所在的activity
	SelectedAddressActivity context;

	// 当前选中的收货地址id
	private int id;

	// 数据源
	List<SelectedAddressListBean> mList;

	// 收货地址管理ListView
	TouchableListView mListView;

	// 删除的收货地址id
	String deleteId;

	/**
	 * Bean of the row currently being bound; every getView call overwrites it before reading it.
	 */
	private SelectedAddressListBean item;

	public int getId() {
		return id;
	}

	/**
	 * Only stores the id; the check marks change on the next getView pass, so callers need
	 * notifyDataSetChanged for visible rows to update.
	 */
	public void setId(int id) {

		this.id = id;
	}

	public SelectedAddressAdapter(TouchableListView mListView, SelectedAddressActivity context, List<SelectedAddressListBean> list) {
		this.mListView = mListView;
		this.context = context;
		this.mList = list;

	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup group) {

		final SelectedAddressViewHolder holder;

		// A row view is inflated only when none is recycled; the holder kept as the view's tag
		// means each recycled view skips the findViewById lookups.
		if (convertView == null) {

			holder = new SelectedAddressViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, group, false);

			holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_orderproduct_selected);
			holder.receiverText = (TextView) convertView.findViewById(R.id.receiver);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_button);
			holder.editButton = (TextView) convertView.findViewById(R.id.edit_button);
			holder.slideLayout = (RelativeLayout) convertView.findViewById(R.id.slide_layout);
			holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
			convertView.setTag(holder);
		} else {
			holder = (SelectedAddressViewHolder) convertView.getTag();
		}

		item = mList.get(position);
		// Besides drawing the check mark, a match copies the bean into
		// context.selectedAddressListBean, so the activity's chosen address updates as a side
		// effect of binding; if no row matches id, that field is left as it was.
		if (item.getId() == id) {
			holder.ivSelected.setBackgroundResource(R.drawable.face_select_selected);
			context.selectedAddressListBean = mList.get(position);
		} else {
			holder.ivSelected.setBackgroundResource(R.drawable.face_select_nomal);
		}
		holder.ivSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears the check image on every visible child, then on the child whose index
				// equals position marks this row and returns its bean under key
				// selectedAddressListBean with RESULT_OK before finishing the activity.
				for (int i = 0; i < group.getChildCount(); i++) {
					ImageView checkBox = (ImageView) group.getChildAt(i).findViewById(R.id.iv_orderproduct_selected);
					checkBox.setBackgroundResource(R.drawable.face_select_nomal);
					if (i == position) {
						holder.ivSelected.setBackgroundResource(R.drawable.face_select_selected);
						Intent intent = new Intent();
						context.selectedAddressListBean = mList.get(position);
						intent.putExtra("selectedAddressListBean", (Serializable) mList.get(position));
						context.setResult(Activity.RESULT_OK, intent);
						context.finish();
					}
				}
			}
		});

		// Tapping anywhere on the row body runs the same selection and return as tapping the check
		// image.
		holder.itemContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				for (int i = 0; i < group.getChildCount(); i++) {
					ImageView checkBox = (ImageView) group.getChildAt(i).findViewById(R.id.iv_orderproduct_selected);
					checkBox.setBackgroundResource(R.drawable.face_select_nomal);
					if (i == position) {
						holder.ivSelected.setBackgroundResource(R.drawable.face_select_selected);
						Intent intent = new Intent();
						context.selectedAddressListBean = mList.get(position);
						intent.putExtra("selectedAddressListBean", (Serializable) mList.get(position));
						context.setResult(Activity.RESULT_OK, intent);
						context.finish();
					}
				}
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The list height is recomputed and the adapter refreshed before the dialog opens;
				// the delete button is then hidden whatever the user answers.
				context.setListViewHeightBasedOnChildren(mListView);
				// 局部刷新条目
				notifyDataSetChanged();
				// The int id is turned into its decimal string, e.g. id 42 becomes "42", which
				// later forms the last segment of the delete URL.
				showDialog(mList.get(position).getId() + "");
				DoNotdisplayDeleteBtn(holder);
			}

		});

		holder.editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens AddAddressActivity with flag "compiel" set to true and this row's bean
				// under "SelectedAddressResultBean".
				Intent intent = new Intent(context, AddAddressActivity.class);
				intent.putExtra("compiel", true);
				intent.putExtra("SelectedAddressResultBean", (Serializable) mList.get(position));
				context.startActivity(intent);

			}
		});

		holder.receiverText.setText(item.getReceiver() + "," + item.getPhone());
		// Parts are joined with no separator; a null part appears as the text "null" through
		// string concatenation.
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

		WxshopApp app = (WxshopApp) context.getApplicationContext();
		HttpParameterMap param = new HttpParameterMap(context);
		// The login token is read from the application on each call and sent as the "token"
		// parameter.
		param.put("token", app.getToken().getContent());

		// The request is a DELETE to baseUrl + "/wxshop/user/address/" + id + "?", and its reply
		// is parsed as CommonIsCouldPlaceOrderBean and passed to a DeleteAddressCallback holding
		// this adapter.
		HttpManager.getInstance(context).delete(new HttpRequest(app.getBaseUrl() + "/wxshop/user/address/" + id + "?", param, true, new DeleteAddressCallback(this)),
		        CommonIsCouldPlaceOrderBean.class);
	}

	/**
	 * description:让删除按钮隐藏
	 * 
	 * @param holder
	 */
	final void DoNotdisplayDeleteBtn(SelectedAddressViewHolder holder) {

		// The cast needs slide_layout's parent to be a LinearLayout; any other parent gives a
		// ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.slideLayout.getLayoutParams();
		params.leftMargin = 0;
		holder.slideLayout.setLayoutParams(params);
	}

	// 添加对话框
	final void showDialog(String id) {

		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("确认删除地址？");
		builder.setPositiveButton("确定", new DeleteAddressConfirmListener(this, id));
		builder.setNegativeButton("取消", new AddressDismissListener(this));
		// Not cancelable, so only the confirm or cancel button closes the dialog.
		builder.setCancelable(false);
		// If the activity is no longer alive the dialog is not shown and nothing happens.
		if (CommonUtils.isActivityAlive(context)) {
			builder.create().show();
		}
	}

	final class SelectedAddressViewHolder {

		ImageView ivSelected;
		TextView receiverText;
		TextView detailText;
		TextView deleteButton;
		TextView editButton;
		RelativeLayout slideLayout;
		LinearLayout itemContainer;
	}

}
