/*
 * Handles the reply to the address lookup made for ActivationGoodsDetailActivity and writes the
 * outcome straight into that activity's fields and views. On code 200 it picks one address from
 * the returned list, fills the consignee, phone and address views, and stores the chosen address
 * and its id in the activity. An empty list instead shows the add-address layout and clears both.
 * Code 303 shows the server message and opens login, and other codes only show the message. A
 * failed request closes the detail screen.
 */
package com.brirero.wxshop.activity.activation;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ActivationAddressCallback implements HttpCallback {
	/**
	 * The screen this callback updates. Its fields are read and written directly, so they must
	 * stay visible within the package.
	 */
	private ActivationGoodsDetailActivity detailActivity;

	ActivationAddressCallback(ActivationGoodsDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		SelectedAddressBean selectedAddressBean = (SelectedAddressBean) result;
		if (selectedAddressBean.getCode() == 200) {
			// A null or empty list means the user has no address yet. The add-address prompt
			// replaces the receiver block, and mAddressID and selectedAddressListBean are both
			// reset to null so an earlier address is not kept.
			if (selectedAddressBean.getResult().getList() == null || selectedAddressBean.getResult().getList().size() <= 0) {
				detailActivity.mAddReceivingInfoLayout.setVisibility(View.VISIBLE);
				detailActivity.mReceivingInfoLayout.setVisibility(View.GONE);
				detailActivity.mAddressID = null;
				detailActivity.selectedAddressListBean = null;
			}else{				
				// If an address was already chosen, it is kept when its id is still in the fresh
				// list; otherwise the last entry of the list is taken.
				if (detailActivity.selectedAddressListBean != null) {
					int position = 0;
					Boolean isExist = false;
					for (int i = 0; i < selectedAddressBean.getResult().getList()
							.size(); i++) {
						// The loop does not stop at a match, so position ends at the last entry
						// with that id: for ids [5, 7, 5] and a selected id of 5, position ends at
						// 2.
						if (selectedAddressBean.getResult().getList().get(i)
								.getId() == detailActivity.selectedAddressListBean
								.getId()) {
							isExist = true;
							position = i;
						}
					}
					if (isExist) {
						detailActivity.selectedAddressListBean = new SelectedAddressListBean();
						// The entry from the new list replaces the stored object, so the views
						// show the server's current data for that id.
						detailActivity.selectedAddressListBean = selectedAddressBean.getResult().getList().get(position);
						detailActivity.mAddReceivingInfoLayout.setVisibility(View.GONE);
						detailActivity.mConsignee.setText(detailActivity.selectedAddressListBean.getReceiver());
						detailActivity.mPhone.setText(detailActivity.selectedAddressListBean.getPhone());
						String province = detailActivity.selectedAddressListBean.getProvinceName();
						String city = detailActivity.selectedAddressListBean.getCityName();
						String district = detailActivity.selectedAddressListBean.getCountryName();
						String detail = detailActivity.selectedAddressListBean.getDetail();
						String code = detailActivity.selectedAddressListBean.getZipCode();
						// The parts are joined with no separator, in the order province, city,
						// district, detail, zip code.
						String DetailAddress = province + city + district
								+ detail + code;
						detailActivity.mDetailAddress.setText(DetailAddress);
						detailActivity.mReceivingInfoLayout.setVisibility(View.VISIBLE);
						// The id is stored as a string, e.g. 12 becomes "12".
						detailActivity.mAddressID = detailActivity.selectedAddressListBean.getId() + "";
					} else {
						detailActivity.selectedAddressListBean = new SelectedAddressListBean();
						// This is the fallback when the chosen id is no longer in the list: the
						// last entry is taken, e.g. index 2 for a three-entry list.
						detailActivity.selectedAddressListBean = selectedAddressBean.getResult().getList()
								.get(selectedAddressBean.getResult().getList().size() - 1);
						detailActivity.mAddReceivingInfoLayout.setVisibility(View.GONE);
						detailActivity.mConsignee.setText(detailActivity.selectedAddressListBean
								.getReceiver());
						detailActivity.mPhone.setText(detailActivity.selectedAddressListBean.getPhone());
						String province = detailActivity.selectedAddressListBean.getProvinceName();
						String city = detailActivity.selectedAddressListBean.getCityName();
						String district = detailActivity.selectedAddressListBean.getCountryName();
						String detail = detailActivity.selectedAddressListBean.getDetail();
						String code = detailActivity.selectedAddressListBean.getZipCode();
						String DetailAddress = province + city + district + detail + code;
						detailActivity.mDetailAddress.setText(DetailAddress);
						detailActivity.mReceivingInfoLayout.setVisibility(View.VISIBLE);
						detailActivity.mAddressID = detailActivity.selectedAddressListBean.getId() + "";
					}

				} else {
					detailActivity.selectedAddressListBean = new SelectedAddressListBean();
					// With no earlier choice the last entry is used as well. The list is non-empty
					// here because of the size check above.
					detailActivity.selectedAddressListBean = selectedAddressBean.getResult().getList()
							.get(selectedAddressBean.getResult().getList().size() - 1);
					detailActivity.mAddReceivingInfoLayout.setVisibility(View.GONE);
					detailActivity.mConsignee.setText(detailActivity.selectedAddressListBean.getReceiver());
					detailActivity.mPhone.setText(detailActivity.selectedAddressListBean.getPhone());
					String province = detailActivity.selectedAddressListBean.getProvinceName();
					String city = detailActivity.selectedAddressListBean.getCityName();
					String district = detailActivity.selectedAddressListBean.getCountryName();
					String detail = detailActivity.selectedAddressListBean.getDetail();
					String code = detailActivity.selectedAddressListBean.getZipCode();
					String DetailAddress = province + city + district
							+ detail + code;
					detailActivity.mDetailAddress.setText(DetailAddress);
					detailActivity.mReceivingInfoLayout.setVisibility(View.VISIBLE);
					detailActivity.mAddressID = detailActivity.selectedAddressListBean.getId() + "";
				}
			}
		} else if (selectedAddressBean.getCode() == 303) {
			// Code 303 shows the server message and then opens the login flow from the activity.
			Toast.makeText(detailActivity.getActivity(),
					selectedAddressBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(detailActivity.getActivity());
		} else {
			Toast.makeText(detailActivity.getActivity(),
					selectedAddressBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
		// This runs after every code branch, so the dialog closes whether the lookup gave
		// addresses, an empty list or an error code.
		detailActivity.dismissLoadingDialog(detailActivity.getActivity());
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// The dialog is closed first, before the toast and before the screen is finished below.
		detailActivity.dismissLoadingDialog(detailActivity.getActivity());
		if (error != null) {
			Toast.makeText(detailActivity.getActivity(),
					"获取用户默认地址失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(detailActivity.getActivity(), "获取用户默认地址失败",
					Toast.LENGTH_SHORT).show();
		}
		// Any failure ends the detail screen. Both branches above show the same message whether or
		// not error is null.
		detailActivity.finish();
	}

}
