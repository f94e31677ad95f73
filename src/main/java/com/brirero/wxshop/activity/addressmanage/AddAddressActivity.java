/*
 * Lets the user enter a delivery address, choose province, city and area from linked single-choice
 * dialogs, and submit it as a new address or as an edit of an existing one. onCreate reads an
 * optional existing address from the intent, starts LoadAreaListTask to fill listBean with the
 * area tree, and builds the view. The dialog listeners write the chosen index, name and id back
 * into this activity's package-private fields, and each higher-level choice clears the levels
 * below it. The finish button checks the captured texts, then SubmitAddressTask verifies the token
 * and calls addAddress or editAddress, whose callbacks dismiss the loading dialog.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.address.AreaBean;
import com.brirero.wxshop.bean.address.AreaListBean;
import com.brirero.wxshop.bean.address.CityBean;
import com.brirero.wxshop.bean.addressmanage.AddAddressBean;
import com.brirero.wxshop.bean.addressmanage.CompielAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.RegexPatterns;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_add_address)
public class AddAddressActivity extends CommonTitleActivity implements
		View.OnClickListener {
	/**
	 * Receives the what=1 message that LoadAreaListTask posts after the area list has loaded, and
	 * dismisses the loading dialog.
	 */
	Handler mHandler = new LoadingHandler(this);

	static final class LoadingHandler extends Handler {
		/**
		 * The handler holds the activity only weakly, so if the activity has been collected, a
		 * pending message finds null and does nothing.
		 */
		private final WeakReference<AddAddressActivity> activityRef;

		LoadingHandler(AddAddressActivity activity) {
			this.activityRef = new WeakReference(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			AddAddressActivity activity = (AddAddressActivity) this.activityRef
					.get();
			if ((activity != null) && (msg.what == 1))
				activity.dismissLoadingDialog(activity);
		}
	}

	@ViewId(viewId = R.id.province)
	TextView mProvince;

	@ViewId(viewId = R.id.city)
	TextView mCity;

	@ViewId(viewId = R.id.area)
	TextView mArea;

	@ViewId(viewId = R.id.consignee)
	EditText mConsignee;

	@ViewId(viewId = R.id.phone)
	EditText mPhone;

	@ViewId(viewId = R.id.address)
	EditText mAddress;

	@ViewId(viewId = R.id.postcode)
	EditText mPostCode;

	@ViewId(viewId = R.id.province_layout)
	private RelativeLayout mProvinceLayout;

	@ViewId(viewId = R.id.city_layout)
	private RelativeLayout mCityLayout;

	@ViewId(viewId = R.id.area_layout)
	private RelativeLayout mAreaLayout;

	String mConsigneeTex;

	String mPhoneTex;

	String mProvinceTex;

	String mCityTex;

	String mAreaTex;

	String mAddressTex;

	String mPostCodeTex;

	/**
	 * These are the positions of the current choices in listBean. A value of -1 means nothing is
	 * chosen at that level. It is also passed to the dialogs as the checked item, which leaves
	 * every row unchecked.
	 */
	int proIndex;

	int cityIndex;

	int areaIndex;

	AlertDialog alertDialog1;

	AlertDialog alertDialog2;

	AlertDialog alertDialog3;

	AreaListBean listBean;

	/**
	 * Server ids of the chosen province, city and area, which addAddress and editAddress send as
	 * strings. The listeners set the lower ones to -1 when a higher level changes.
	 */
	int strProId;

	int strCityId;

	int strAreaId;

	SelectedAddressListBean selectedAddressResultBean;

	private void initView() {
		setLeftTitle(null,
				R.drawable.icon_tuibaimiao_title, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		setRightTitle("完成", 0, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The texts are copied into fields first because judgeEditText reads these fields,
				// not the views.
				AddAddressActivity.this.mConsigneeTex = AddAddressActivity.this.mConsignee
						.getText().toString();
				AddAddressActivity.this.mPhoneTex = AddAddressActivity.this.mPhone
						.getText().toString();
				AddAddressActivity.this.mProvinceTex = AddAddressActivity.this.mProvince
						.getText().toString();
				AddAddressActivity.this.mCityTex = AddAddressActivity.this.mCity
						.getText().toString();
				AddAddressActivity.this.mAreaTex = AddAddressActivity.this.mArea
						.getText().toString();
				AddAddressActivity.this.mAddressTex = AddAddressActivity.this.mAddress
						.getText().toString();
				AddAddressActivity.this.mPostCodeTex = AddAddressActivity.this.mPostCode
						.getText().toString();
				// The loading dialog and the submit task start only when every check passes. A
				// failed check shows only its toast.
				if (AddAddressActivity.this.judgeEditText()) {
					AddAddressActivity.this.showLoadingDialog(AddAddressActivity.this.getActivity());
					new SubmitAddressTask(AddAddressActivity.this)
							.execute(new Integer[0]);
				}
			}
		});
		if (this.selectedAddressResultBean != null)
			setMiddleTitle("修改地址");
		else
			setMiddleTitle("新增地址");
		// In edit mode the form and the three ids are filled from the passed address. The indexes
		// below are still set to -1, so the city and area dialogs ask for a province choice before
		// they open.
		if (this.selectedAddressResultBean != null) {
			this.mConsignee.setText(this.selectedAddressResultBean.getReceiver());
			this.mPhone.setText(this.selectedAddressResultBean.getPhone());
			this.mProvince.setText(this.selectedAddressResultBean.getProvinceName());
			this.mCity.setText(this.selectedAddressResultBean.getCityName());
			this.mArea.setText(this.selectedAddressResultBean.getCountryName());
			this.mPostCode.setText(this.selectedAddressResultBean.getZipCode());
			this.mAddress.setText(this.selectedAddressResultBean.getDetail());
			this.strProId = Integer.valueOf(this.selectedAddressResultBean.getProvinceId()).intValue();
			this.strCityId = Integer.valueOf(this.selectedAddressResultBean.getCityId()).intValue();
			this.strAreaId = Integer.valueOf(this.selectedAddressResultBean.getCountryId()).intValue();
		}
		this.proIndex = -1;
		this.cityIndex = -1;
		this.areaIndex = -1;
		this.mProvinceLayout.setOnClickListener(this);
		this.mCityLayout.setOnClickListener(this);
		this.mAreaLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.province_layout:
			showProvinceDialog();
			break;
		case R.id.city_layout:
			showCityDialog();
			break;
		case R.id.area_layout:
			showAreaDialog();
			break;
		default:
			break;
		}
	}

	private void showProvinceDialog() {
		// Names are built in list order, so a dialog position maps straight to
		// listBean.provinces.get(position) in ProvinceClickListener.
		String[] proStrings = new String[listBean.provinces.size()];
		for (int i = 0; i < listBean.provinces.size(); i++)
			proStrings[i] = listBean.provinces.get(i).provinceName;
		alertDialog1 = new AlertDialog.Builder(this).setTitle("请选择省份")
				.setSingleChoiceItems(proStrings, this.proIndex,
						new ProvinceClickListener(this)).create();
		alertDialog1.show();
	}

	private void showCityDialog() {
		// The city list depends on the chosen province index, so without one only a toast is
		// shown.
		if (proIndex < 0) {
			Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
		} else {
			ArrayList<CityBean> citys = listBean.provinces.get(proIndex).citys;
			String[] cityStrings = new String[citys.size()];
			for (int i = 0; i < citys.size(); i++)
				cityStrings[i] = citys.get(i).cityName;
			this.alertDialog2 = new AlertDialog.Builder(this).setTitle("请选择城市")
					.setSingleChoiceItems(cityStrings, cityIndex,
							new CityClickListener(this, citys)).create();
			this.alertDialog2.show();
		}
	}

	private void showAreaDialog() {
		if (this.proIndex < 0)
			Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
		else if (this.cityIndex < 0) {
			Toast.makeText(this, "请先选择城市", Toast.LENGTH_LONG).show();
		} else {
			// Areas come from the chosen city of the chosen province. For example, proIndex 2 and
			// cityIndex 0 read provinces[2].citys[0].areas.
			ArrayList<AreaBean> areas = this.listBean.provinces.get(proIndex).citys.get(cityIndex).areas;
			String[] areaStrings = new String[areas.size()];
			for (int i = 0; i < areas.size(); i++)
				areaStrings[i] = areas.get(i).areaName;
			this.alertDialog3 = new AlertDialog.Builder(this).setTitle("请选择地区")
					.setSingleChoiceItems(areaStrings, this.areaIndex,
							new AreaClickListener(this, areas)).create();
			this.alertDialog3.show();
		}
	}

	/**
	 * Runs from SubmitAddressTask's background work. It reads the form views again, trimmed, and
	 * POSTs them with the token, parsing the reply as AddAddressBean for SaveAddressCallback.
	 */
	final void addAddress() {
		WxshopApp app = (WxshopApp) getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		params.put("token", app.getToken().getContent());
		params.put("receiver", this.mConsignee.getText().toString().trim());
		params.put("phone", this.mPhone.getText().toString().trim());
		// Each id is joined to an empty string, so an id of 11 is sent as "11" and a cleared id as
		// "-1".
		params.put("provinceId", "" + this.strProId);
		params.put("cityId", "" + this.strCityId);
		params.put("countryId", "" + this.strAreaId);
		params.put("zipCode", this.mPostCode.getText().toString().trim());
		params.put("detail", this.mAddress.getText().toString().trim());
		HttpManager.getInstance(this).post(new HttpRequest(app.getBaseUrl() + "/wxshop/user/address?",
				params, true, new SaveAddressCallback(this)),
				AddAddressBean.class);
	}

	/**
	 * Sends the same parameters as addAddress, but as a PUT to the address path ending in the
	 * given id, with AddAddressCallback handling a CompielAddressBean reply.
	 */
	final void editAddress(String id) {
		WxshopApp app = (WxshopApp) getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		params.put("token", app.getToken().getContent());
		params.put("receiver", this.mConsignee.getText().toString().trim());
		params.put("phone", this.mPhone.getText().toString().trim());
		params.put("provinceId", "" + this.strProId);
		params.put("cityId", "" + this.strCityId);
		params.put("countryId", "" + this.strAreaId);
		params.put("zipCode", this.mPostCode.getText().toString().trim());
		params.put("detail", this.mAddress.getText().toString().trim());
		HttpManager.getInstance(this).put(new HttpRequest(app.getBaseUrl()
				+ "/wxshop/user/address/" + id + "?",
				params, true, new AddAddressCallback(this)),
				CompielAddressBean.class);
	}

	/**
	 * Checks the captured texts in a fixed order and stops at the first failure, showing one toast
	 * for it. For example, an empty receiver together with an empty phone reports only the
	 * receiver. The phone must also match RegexPatterns.PHONE. The result is true only when every
	 * check passes.
	 */
	final boolean judgeEditText() {
		boolean valid = false;
		if (StringUtils.isEmpty(this.mConsigneeTex)) {
			Toast.makeText(this, "收货人不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.mPhoneTex)) {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else  if (!this.mPhoneTex
				.matches(RegexPatterns.PHONE)) {
			Toast.makeText(this, "请填写正确电话号码", Toast.LENGTH_SHORT).show();
		} 
		else if (StringUtils.isEmpty(this.mProvinceTex)) {
			Toast.makeText(this, "请选择收货人所在省", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.mCityTex)) {
			Toast.makeText(this, "请选择收货人所在市", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.mAreaTex)) {
			Toast.makeText(this, "请选择收货人所在地区", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.mAddressTex)) {
			Toast.makeText(this, "收货详细地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(this.mPostCodeTex)) {
			Toast.makeText(this, "邮政编码不能为空", Toast.LENGTH_SHORT).show();
		} else
			valid = true;
		return valid;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		PushAgent.getInstance(this).onAppStart();
		
		Intent intent = getIntent();
		// The existing address is read before initView, because initView uses it to pick the title
		// and fill the form. Without the "compiel" flag the screen adds a new address.
		if ((intent.hasExtra("compiel"))
				&& intent.getBooleanExtra("compiel", false)) {
			this.selectedAddressResultBean = (SelectedAddressListBean) intent
					.getSerializableExtra("SelectedAddressResultBean");
		}
		// The loading dialog stays up until LoadAreaListTask finishes and the handler dismisses it
		// one second later.
		showLoadingDialog(getActivity());
		new LoadAreaListTask(this).execute(new Void[0]);
		initView();
	}
}
