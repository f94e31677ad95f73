/*
 * Shows one shop-activation product passed in by Intent extras, lets the user pick a delivery
 * address and enter or scan a referrer ID, then sends the order. onCreate reads the product and
 * user info, and initView fills the views. onResume starts ActivationAddressListTask each time,
 * except right after an address has come back from SelectedAddressActivity. Tapping pay checks the
 * inputs and starts VerificationMembersTask. payForGoods, obtainAddressList and
 * isAVerificationMembers build the HTTP requests and pass the replies to callback classes in this
 * package, while address choice and referrer scanning come back through onActivityResult under
 * request codes 100 and 101.
 */
package com.brirero.wxshop.activity.activation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.SelectedAddressActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.ActivationGoodsPayBean;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.activation.UserSpecificBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_activation_goods_detail)
public class ActivationGoodsDetailActivity extends CommonTitleActivity implements OnClickListener {
	/**
	 * 是否刷新界面
	 */
	private boolean isFreshLayout = true;
	/**
	 * 商品描述
	 */
	@ViewId(viewId = R.id.shop_describe)
	private TextView mDescribe;
	/**
	 * 商品价格
	 */
	@ViewId(viewId = R.id.shop_price)
	private TextView mPrice;
	/**
	 * 商品图片
	 */
	@ViewId(viewId = R.id.goods_img)
	private ImageView mGoodsImg;
	/**
	 * 立即购买
	 */
	@ViewId(viewId = R.id.buy)
	private ImageView mBuy;
	/**
	 * 输入推荐人ID
	 */
	@ViewId(viewId = R.id.edit)
	private EditText mEdit;
	/**
	 * 扫码
	 */
	@ViewId(viewId = R.id.scan_rqcode)
	private LinearLayout mScanRQCode;
	/**
	 * Container for the referrer scan area; initView hides it for users whose getOaUser is "1".
	 */
	@ViewId(viewId = R.id.scan_rqcode_layout)
	private RelativeLayout mScanRQCodelayout;

	/**
	 * 立即支付
	 */
	@ViewId(viewId = R.id.pay)
	private TextView mPay;
	/**
	 * 竖BAR
	 */
	@ViewId(viewId = R.id.redDirection)
	private TextView mVerticalBar;
	/**
	 * 商品ID
	 */
	private long mProductId = 0;
	/**
	 * 商品图片地址
	 */
	private String mProductImg;
	/**
	 * 商品描述
	 */
	private String mProductDescribe;
	/**
	 * 商品价格
	 */
	private String mProductPrice;

	/**
	 * 收货信息&收货地址
	 */
	@ViewId(viewId = R.id.selected_address)
	private LinearLayout mSelectedAddress;

	/**
	 * Receiving info group, made visible once onActivityResult has filled it with a chosen
	 * address.
	 */
	@ViewId(viewId = R.id.receiving_info_layout)
	LinearLayout mReceivingInfoLayout;
	/**
	 * 原收货信息&收货地址view组
	 */
	@ViewId(viewId = R.id.shipment_details_layout)
	RelativeLayout mAddReceivingInfoLayout;
	/**
	 * 收货人
	 */
	@ViewId(viewId = R.id.consignee)
	TextView mConsignee;
	/**
	 * 手机号码
	 */
	@ViewId(viewId = R.id.phone)
	TextView mPhone;
	/**
	 * 详细地址
	 */
	@ViewId(viewId = R.id.detail_address)
	TextView mDetailAddress;
	/**
	 * Id of the chosen address in string form, sent as the addressId parameter by payForGoods.
	 */
	String mAddressID;
	/**
	 * The chosen address; it stays null until onActivityResult receives one, and pay is refused
	 * while it is null.
	 */
	SelectedAddressListBean selectedAddressListBean;
	// 用户信息
	private UserCenterResult userInfoBean;
	/**
	 * Second half of the products parameter, which payForGoods sends as "productId,type".
	 */
	private String type = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before initView, because initView reads getOaUser from it.
		userInfoBean = ((WxshopApp) getApplicationContext()).loadUserInfo(getActivity());
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		// All four extras must be present; otherwise a toast is shown and finish() is called.
		if (intent.hasExtra("productImg") && intent.hasExtra("productDescrib")
				&& intent.hasExtra("productPrice") && intent.hasExtra("productId")) {
			mProductImg = intent.getStringExtra("productImg");
			mProductDescribe = intent.getStringExtra("productDescrib");
			mProductPrice = intent.getStringExtra("productPrice");
			// mProductId (0) is the fallback when the extra is missing or is not a long.
			mProductId = intent.getLongExtra("productId", mProductId);
		} else {
			Toast.makeText(this, "获取商品信息失败", Toast.LENGTH_SHORT).show();
			finish();
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so after an address is picked isFreshLayout is
		// false and one reload is skipped; it is then reset to true so later resumes reload again.
		if (isFreshLayout) {
			showLoadingDialog(getActivity());
			new ActivationAddressListTask(this).execute();
		}
		isFreshLayout = true;
	}

	private void initView() {
		commonTitleBarInit("激活店铺商品");
		mBuy.setVisibility(View.INVISIBLE);
		mVerticalBar.setVisibility(View.INVISIBLE);
		getProductFromUrl(mProductImg, mGoodsImg);
		mDescribe.setText(mProductDescribe);
		mPrice.setText("￥" + mProductPrice);
		mScanRQCode.setOnClickListener(this);
		mPay.setOnClickListener(this);
		mSelectedAddress.setOnClickListener(this);
		// scan_rqcode_layout
		if ("1".equals(userInfoBean.getOaUser())) {
			mScanRQCodelayout.setVisibility(View.GONE);
		} else {
			mScanRQCodelayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.selected_address:
			intent = new Intent(ActivationGoodsDetailActivity.this, SelectedAddressActivity.class);
			if (selectedAddressListBean != null) {
				// Passes the current address id only when one is already chosen; request code 100
				// routes the result to the address branch of onActivityResult.
				intent.putExtra("id", selectedAddressListBean.getId());
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.scan_rqcode:
			intent = new Intent(ActivationGoodsDetailActivity.this, ScanningQRCodeActivity.class);
			// Request code 101 routes the scanned text to the referrer branch of onActivityResult.
			startActivityForResult(intent, 101);
			break;
		case R.id.pay:
			if (selectedAddressListBean == null) {
				Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
				return;
			}
			// OA人员不需要验证推荐人
			if (!"1".equals(userInfoBean.getOaUser())) {
				// For users whose getOaUser is not "1", an empty referrer field stops the payment.
				if (selectedAddressListBean != null && StringUtils.isEmpty(mEdit.getText().toString())) {
					Toast.makeText(this, "请输入或扫描获取推荐人id", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			showLoadingDialog(getActivity());
			new VerificationMembersTask(this).execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, so earlier choices stay in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				selectedAddressListBean = new SelectedAddressListBean();
				selectedAddressListBean = (SelectedAddressListBean) data.getSerializableExtra("selectedAddressListBean");
				// Hides the original receiving-info view group; the filled receiving-info group is
				// shown below.
				mAddReceivingInfoLayout.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(selectedAddressListBean.getReceiver())) {
					mConsignee.setText("收货人：" + selectedAddressListBean.getReceiver());
				}
				mPhone.setText(selectedAddressListBean.getPhone());
				String address = selectedAddressListBean.getProvinceName() + selectedAddressListBean.getCityName()
						+ selectedAddressListBean.getCountryName() + selectedAddressListBean.getDetail()
						+ selectedAddressListBean.getZipCode();
				mDetailAddress.setText(address);
				mReceivingInfoLayout.setVisibility(View.VISIBLE);
				// Appending "" turns the id into its string form for the addressId parameter.
				mAddressID = selectedAddressListBean.getId() + "";
				isFreshLayout = false;
				break;
			case 101:
				String superior = data.getStringExtra("superior");
				// Only text that contains both "?tag=ymt" and "sellerId=" is accepted; anything
				// else shows the wrong-QR-code toast.
				if (superior != null && superior.contains("?tag=ymt") && superior.contains("sellerId=")) {
					// 9 is the length of "sellerId=", so the substring starts at the value:
					// "a?tag=ymt&sellerId=123&b=1" gives "123&b=1", and cutting at the first "&"
					// leaves "123".
					superior = superior.substring(superior.indexOf("sellerId=") + 9);
					if (superior.contains("&")) {
						superior = superior.substring(0, superior.indexOf("&"));
					}
					// Only a value made of digits is put into the referrer field.
					if (isNumeric(superior)) {
						mEdit.setText(String.valueOf(superior));
					} else {
						Toast.makeText(this, "您提供的二维码错误，请选择正确的二维码！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "您提供的二维码错误，请选择正确的二维码！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	private void getProductFromUrl(String url, ImageView mImageView) {
		ImageLoader.loadDirect(this, url, mImageView);
	}

	final void payForGoods() {
		HttpParameterMap params = new HttpParameterMap(this);

		WxshopApp app = (WxshopApp) this.getApplicationContext();
		// Sends the app's current token. products is "productId,type", so id 15 gives "15,2", and
		// businessId is the referrer text exactly as typed.
		params.put("token", app.getToken().getContent());
		params.put("addressId", mAddressID);
		params.put("products", mProductId + "," + type);
		params.put("businessId", mEdit.getText().toString());
		// POSTs to the open-shop order endpoint; the reply is parsed as ActivationGoodsPayBean and
		// handled by ActivationGoodsPayCallback.
		HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/order/openshop?", params, true,
				new ActivationGoodsPayCallback(this));
		HttpManager.getInstance(this).post(request, ActivationGoodsPayBean.class);
	}

	/**
	 * @Name: obtainAddressList
	 * @Description: 从服务器获取收货地址列表
	 */
	final void obtainAddressList() {
		HttpParameterMap params = new HttpParameterMap(this);

		WxshopApp app = (WxshopApp) this.getApplicationContext();
		params.put("token", app.getToken().getContent());
		// Asks for page 1 with up to 100 addresses, so one request covers the list.
		params.put("page", "1");
		params.put("pageSize", "100");
		HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/user/address?", params, true,
				new ActivationAddressCallback(this));
		HttpManager.getInstance(this).get(request, SelectedAddressBean.class);
	}

	/**
	 * @Name: isAVerificationMembers
	 * @Description: 验证会员
	 */
	final void isAVerificationMembers() {
		HttpParameterMap params = new HttpParameterMap(this);

		WxshopApp app = (WxshopApp) this.getApplicationContext();
		params.put("token", app.getToken().getContent());
		// The referrer text goes into the URL path, so "88" gives /wxshop/user/88?, and the reply
		// is parsed as UserSpecificBean.
		HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/user/" + mEdit.getText().toString() + "?",
				params, true, new ActivationUserSpecificCallback(this));
		HttpManager.getInstance(this).get(request, UserSpecificBean.class);
	}

	/**
	 * @Name: isNumeric
	 * @Description: 验证类型是否为数字
	 */
	public boolean isNumeric(String str) {
		// matches() needs the whole string to be ASCII digits; because of the *, an empty string
		// also matches.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
}
