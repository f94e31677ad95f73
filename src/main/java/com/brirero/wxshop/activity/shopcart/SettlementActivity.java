/*
 * Shows the order confirmation screen: a delivery address, the goods being bought with their price
 * and points totals, and a settle button that submits the order. onCreate reads whether checkout
 * comes from the cart or from a single product, and each onResume starts the address-list and
 * points-balance tasks and resets identityKey. initAddress shows the chosen address and starts
 * loading the goods, and initData draws them through initProductList or initProduct, which set
 * productTotalIntegral. The settle click checks the address, the points balance and identityKey,
 * then verifies a shop number or recommender ID or submits with type "shop" or "immediate".
 */
package com.brirero.wxshop.activity.shopcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.addressmanage.SelectedAddressActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.bean.order.OrderBuyProductBean;
import com.brirero.wxshop.bean.shopcart.ShopCartBean;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.dialog.CommonDialog.Builder;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * Acts as its own click listener for both address rows and the settle button, and onClick tells
 * them apart by view id.
 */
@ContentView(layoutId = R.layout.activity_settlement)
public class SettlementActivity extends CommonTitleActivity implements
		OnClickListener {
	@ViewId(viewId = R.id.settlement_content_layout)
	private ScrollView mContentLayout;
	@ViewId(viewId = R.id.settlement_toolsbar_layout)
	private RelativeLayout mSettleToolsbarLayout;
	@ViewId(viewId = R.id.goods_layout)
	private LinearLayout mGoodsLayout;
	@ViewId(viewId = R.id.select_layout)
	private RelativeLayout mSelectLayout;
	@ViewId(viewId = R.id.go_select_address)
	private TextView mGoSelectAddress;
	@ViewId(viewId = R.id.select_Layout_consignee)
	private TextView mSelectLayoutConsignee;
	@ViewId(viewId = R.id.select_name_layout_phone)
	private TextView mSelectLayoutPhone;
	@ViewId(viewId = R.id.select_name_detail)
	private TextView mSelectNameDetail;
	@ViewId(viewId = R.id.select_next)
	private ImageView mSelectNameMore;
	/**
	 * Package-visible, unlike most view fields here, so other classes in this package can reach it
	 * directly.
	 */
	@ViewId(viewId = R.id.recmmendid_control)
	LinearLayout mRecommendIdLayout;
	@ViewId(viewId = R.id.recommendId)
	private EditText mRecommendId;
	@ViewId(viewId = R.id.shopnum_control)
	LinearLayout mShopNumLayout;
	@ViewId(viewId = R.id.shop_num)
	private EditText mShopNum;
	@ViewId(viewId = R.id.total_count)
	private TextView mTotalCount;
	@ViewId(viewId = R.id.total_price)
	private TextView mTotalPrice;
	@ViewId(viewId = R.id.total_point)
	private TextView mTotalPoint;
	@ViewId(viewId = R.id.user_point)
	TextView mUserPoint;
	@ViewId(viewId = R.id.settle_settledown_btn)
	TextView mSettleSettledownBtn;
	boolean sourceShopCart = false;// 购物车结算还是普通结算。
	/**
	 * Cart rows drawn by initProductList; it must be non-null when initData runs with
	 * sourceShopCart true.
	 */
	ArrayList<ShopCartItem> items;
	SelectedAddressListBean selectedAddressListBean;
	/**
	 * Supplies the cart totals and productTotalIntegral in initProductList.
	 */
	ShopCartBean shopCartBean;
	private String productId;
	private String pAddType;
	/**
	 * Points needed for the order, compared with userPointCount on settle; initProduct sets it to
	 * "0" for goods that are not redeemed with points.
	 */
	private String productTotalIntegral;
	String products = "";
	/**
	 * Single product drawn by initProduct; it must be non-null when initData runs with
	 * sourceShopCart false.
	 */
	OrderBuyProductBean orderBuyProductBean;
	/**
	 * This class only reads it; while it is null, the settle button shows a "loading data" toast
	 * instead of submitting.
	 */
	String userPointCount;
	/**
	 * Selects the settle path: 0 blocks settling silently, 1 needs a shop number, 2 needs a
	 * recommender ID, and any other value submits directly.
	 */
	int identityKey = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
		// Both extras are read once here; productId and pAddType are used only for a
		// single-product checkout.
		sourceShopCart = getIntent().getBooleanExtra("shopcart", false);
		productId = getIntent().getStringExtra("productId");
		pAddType = getIntent().getStringExtra("pAddType");

		setMiddleTitle("确认订单");
		// The title back button returns the same result as the hardware back key in onKeyDown, so
		// both ways out report the address id.
		setLeftTitle(null, R.drawable.common_back_button_bg,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if (selectedAddressListBean != null) {
							intent.putExtra("addressId",
									selectedAddressListBean.getId());
						} else {
							// -1 tells the caller that no address was chosen.
							intent.putExtra("addressId", -1);
						}
						setResult(101, intent);
						finish();
					}
				});
		setRightTitle(null, 0, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the address list and the points balance are
		// reloaded after the address picker closes.
		obtainAddressList();
		getUserTotalIntegral();
		// Resetting to 0 keeps settling blocked until identityKey is assigned again after this
		// resume.
		identityKey = 0;
		mRecommendId.clearFocus();
		mShopNum.clearFocus();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.go_select_address:
			intent.setClass(getActivity(), SelectedAddressActivity.class);
			// Request code 101 is the one onActivityResult accepts.
			startActivityForResult(intent, 101);
			break;
		// This row is visible only after initAddress has shown a selected address, so
		// selectedAddressListBean is set when it is tapped.
		case R.id.select_layout:
			intent.setClass(getActivity(), SelectedAddressActivity.class);
			intent.putExtra("id", selectedAddressListBean.getId());
			startActivityForResult(intent, 101);
			break;
		case R.id.settle_settledown_btn: {
			if (selectedAddressListBean != null) {
				if (userPointCount != null) {
					// The points check runs before the identityKey check, so a low balance shows
					// its dialog even while identityKey is 0. Example: productTotalIntegral "120"
					// and userPointCount "100" gives 120 > 100, so the tip dialog appears.
					boolean isInsufficient = CommonUtils.parseBigDecimal(
							productTotalIntegral).doubleValue() > CommonUtils
							.parseBigDecimal(userPointCount).doubleValue();
					if (isInsufficient) {
						showTipDialog("当前的换购币余额不足");
						return;
					}
					if (identityKey == 0) {
						return;
					}
					if (identityKey == 1) {
						// Only an empty string is rejected here; the value is trimmed later, in
						// checkShopNo.
						if (mShopNum.getText().toString() == null
								|| "".equals(mShopNum.getText().toString())) {
							Toast.makeText(getActivity(), "请输入店主编号",
									Toast.LENGTH_SHORT).show();
							return;
						}
						checkShopNo();
					} else if (identityKey == 2) {
						if (mRecommendId.getText().toString() == null
								|| "".equals(mRecommendId.getText().toString())) {
							Toast.makeText(getActivity(), "请输入推荐人ID",
									Toast.LENGTH_SHORT).show();
							return;
						}
						isAVerificationMembers();
					} else {
						// Only this path submits at once; the shop-number and recommender checks
						// hand off to their tasks.
						if (sourceShopCart) {
							submitOrderRequest("shop");
						} else {
							submitOrderRequest("immediate");
						}
					}
				} else {
					Toast.makeText(getActivity(), "获取数据中", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getActivity(), "请填写收货地址", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		}
	}

	final void initData() {
		mContentLayout.setVisibility(View.VISIBLE);
		mSettleToolsbarLayout.setVisibility(View.VISIBLE);
		// Clearing first stops repeated calls from stacking duplicate product rows.
		mGoodsLayout.removeAllViews();
		if (sourceShopCart) {
			initProductList();
		} else {
			initProduct();
		}
		// The settle button gets its listener only here, so it does nothing until the goods have
		// been drawn.
		mSettleSettledownBtn.setOnClickListener(this);
	}

	private void getUserTotalIntegral() {
		WxshopApp wxshopApp = (WxshopApp) getActivity()
				.getApplicationContext();
		new UserIntegralTask(this, wxshopApp).execute();
	}

	final void initAddress() {
		mGoSelectAddress.setOnClickListener(this);
		mSelectLayout.setOnClickListener(this);
		// Exactly one of the "choose address" prompt and the address row is visible at a time.
		if (selectedAddressListBean == null) {
			mGoSelectAddress.setVisibility(View.VISIBLE);
			mSelectLayout.setVisibility(View.GONE);
		} else {
			mSelectLayout.setVisibility(View.VISIBLE);
			mGoSelectAddress.setVisibility(View.GONE);
			mSelectLayoutConsignee.setText(selectedAddressListBean
					.getReceiver());
			mSelectLayoutPhone.setText(selectedAddressListBean.getPhone());
			// Example: province A, city B, county C and detail D show as "A-B-C" with D on the
			// next line.
			mSelectNameDetail.setText(selectedAddressListBean
					.getProvinceName()
					+ "-"
					+ selectedAddressListBean.getCityName()
					+ "-"
					+ selectedAddressListBean.getCountryName()
					+ "\n"
					+ selectedAddressListBean.getDetail());
		}
		// Reloads the goods every time an address is applied, including after each pick in
		// onActivityResult.
		if (sourceShopCart) {
			getShopCartItemsRequest();
		} else {
			// Example: productId "123" and pAddType "4" give products "123,4".
			this.products = productId + "," + pAddType;
			getUserPartInfo();
			getGoodsDetailRequest(productId);
		}
	}

	private void initProductList() {
		for (int i = 0; i < items.size(); i++) {
			View convertView = View.inflate(getActivity(),
					R.layout.settlement_products_list_item, null);
			ImageView mProductImage;
			TextView mTitle;// 产品名字
			TextView mPriceNum;
			TextView mAmount;
			TextView mMiddleLine;
			TextView mIskill;
			TextView mIntergral;
			mProductImage = (ImageView) convertView
					.findViewById(R.id.product_image);
			mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			mPriceNum = (TextView) convertView
					.findViewById(R.id.settle_prodcuts_amount);
			mAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			mMiddleLine = (TextView) convertView
					.findViewById(R.id.settle_product_middleline);
			mIskill = (TextView) convertView
					.findViewById(R.id.settle_product_skill);
			mIntergral = (TextView) convertView
					.findViewById(R.id.settle_product_integral);
			// A stock of "0" shows the per-row label held in mIskill.
			if ("0".equals(items.get(i).getStock())) {
				mIskill.setVisibility(View.VISIBLE);
			} else {
				mIskill.setVisibility(View.GONE);
			}
			// Divider under every row but the last; with 3 items, rows 0 and 1 get one.
			if (i < items.size() - 1) {
				mMiddleLine.setVisibility(View.VISIBLE);
			} else {
				mMiddleLine.setVisibility(View.GONE);
			}
			mIntergral.setVisibility(View.GONE);
			mPriceNum.setVisibility(View.GONE);
			// Points goods ("4") show a cash price only when the unit price parses above 0; the
			// points view stays hidden in both branches, though its text is set.
			if ("4".equals(items.get(i).getpAddType())) {
				// 积分商品
				mIntergral.setVisibility(View.GONE);
				mIntergral.setText(items.get(i).getUnitIntegralPrice());
				if (items.get(i).getUnitPrice() != null
						&& CommonUtils.parseBigDecimal(
								items.get(i).getUnitPrice()).doubleValue() > 0) {
					mPriceNum.setVisibility(View.VISIBLE);
					mPriceNum.setText("¥" + items.get(i).getUnitPrice());
				} else {
					mPriceNum.setVisibility(View.GONE);
					mPriceNum.setText("");
				}
			} else {
				mPriceNum.setText("¥" + items.get(i).getUnitPrice());
				mPriceNum.setVisibility(View.VISIBLE);
			}

			ImageLoader.loadDirect(getActivity(), items.get(i).getListImage(),
					mProductImage);
			mTitle.setText(items.get(i).getTitle());
			mAmount.setText("X" + items.get(i).getAmount());
			mGoodsLayout.addView(convertView);
		}
		// The cart's points total, not a sum of the rows, becomes the amount checked on settle.
		productTotalIntegral = shopCartBean.getProductTotalIntegral();
		mTotalPoint.setText(shopCartBean.getProductTotalIntegral());
		mTotalCount.setText(shopCartBean.getTotalProducts() + "");
		mTotalPrice.setText("合计:¥" + shopCartBean.getProductTotalPrice());
	}

	private void initProduct() {
		View convertView = View.inflate(getActivity(),
				R.layout.settlement_products_list_item, null);
		ImageView mProductImage;
		TextView mTitle;// 产品名字
		TextView mPriceNum;
		TextView mAmount;
		TextView mMiddleLine;
		TextView mIskill;
		TextView mIntergral;
		mProductImage = (ImageView) convertView.findViewById(R.id.product_image);
		mTitle = (TextView) convertView.findViewById(R.id.tv_title);
		mPriceNum = (TextView) convertView.findViewById(R.id.settle_prodcuts_amount);
		mAmount = (TextView) convertView.findViewById(R.id.tv_amount);
		mMiddleLine = (TextView) convertView.findViewById(R.id.settle_product_middleline);
		mIskill = (TextView) convertView.findViewById(R.id.settle_product_skill);
		mIntergral = (TextView) convertView.findViewById(R.id.settle_product_integral);
		mIskill.setVisibility(View.GONE);
		mMiddleLine.setVisibility(View.GONE);
		mPriceNum.setVisibility(View.GONE);
		mIntergral.setVisibility(View.GONE);

		// Type "4" is priced by points only when redemption is "1"; otherwise it is treated like
		// ordinary goods at preferPrice.
		if ("4".equals(pAddType)) {//积分商品
			if (!"1".equals(orderBuyProductBean.getRedemption())) {
				mPriceNum.setVisibility(View.VISIBLE);
				mPriceNum.setText("¥" + orderBuyProductBean.getPreferPrice());
				mTotalPrice.setText("合计:¥" + orderBuyProductBean.getPreferPrice());
				// Zero points needed means the balance check on settle passes for any balance of
				// zero or more.
				productTotalIntegral = "0";
				mTotalPoint.setVisibility(View.GONE);
				
			} else {
				mIntergral.setVisibility(View.GONE);
				productTotalIntegral = orderBuyProductBean.getSaleIntegral();
				mIntergral.setText(orderBuyProductBean.getSaleIntegral());
				mTotalPoint.setText(orderBuyProductBean.getSaleIntegral());
				
				if (orderBuyProductBean.getIntegralMoney() != null
						&& CommonUtils.parseBigDecimal(
								orderBuyProductBean.getIntegralMoney())
								.doubleValue() > 0) {
					mPriceNum.setText("¥"
							+ orderBuyProductBean.getIntegralMoney());
					mPriceNum.setVisibility(View.VISIBLE);
					mTotalPrice.setText("合计:¥"
							+ orderBuyProductBean.getIntegralMoney());
				
				} else {
					// With no cash part, the total shows the label with no amount and the row
					// price stays hidden.
					mPriceNum.setText("");
					mTotalPrice.setText("合计:");
				}
			}
		} else {
			mPriceNum.setVisibility(View.VISIBLE);
			mPriceNum.setText("¥" + orderBuyProductBean.getPreferPrice());
			mTotalPrice.setText("合计:¥" + orderBuyProductBean.getPreferPrice());
			productTotalIntegral = 0 +"" ;
			mIntergral.setVisibility(View.GONE);
			mTotalPoint.setVisibility(View.GONE);
		}
		ImageLoader.loadDirect(getActivity(),
				orderBuyProductBean.getListImage(), mProductImage);
		mTitle.setText(orderBuyProductBean.getTitle());
		// A single-product checkout always shows a quantity of 1.
		mAmount.setText("X1");
		mGoodsLayout.addView(convertView);
		// The item count is shown only for cart checkout.
		mTotalCount.setVisibility(View.GONE);
	}

	// 获取商品的详细信息
	private void getGoodsDetailRequest(String productId) {
		WxshopApp wxshopApp = (WxshopApp) getActivity()
				.getApplicationContext();
		new GoodsDetailTask(this, wxshopApp, productId).execute();
	}

	final void getUserPartInfo() {
		WxshopApp wxshopApp = (WxshopApp) getActivity()
				.getApplicationContext();
		new OrderInputTypeTask(this, wxshopApp).execute();
	}

	private void checkShopNo() {
		WxshopApp wxshopApp = (WxshopApp) getActivity()
				.getApplicationContext();
		// Trimmed before checking, while submitOrderRequest sends the text untrimmed.
		String shopNo = mShopNum.getText().toString().trim();
		new ShopNoCheckTask(this, wxshopApp, shopNo).execute();
	}

	private void isAVerificationMembers() {
		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		String userId = mRecommendId.getText().toString();
		new UserSpecificTask(this, wxshopApp, userId).execute();
	}

	private void getShopCartItemsRequest() {
		WxshopApp wxshopApp = (WxshopApp) getActivity()
				.getApplicationContext();
		new SettlementCartTask(this, wxshopApp).execute();
	}

	final void submitOrderRequest(String orderType) {
		showLoadingDialog(getActivity());
		// Both fields are sent as typed, even when the chosen path did not ask for them.
		String recommendId = mRecommendId.getText().toString();// 推荐人ID
		String shopNum = mShopNum.getText().toString();// 说明店主的商编号
		// Disabled so that further taps cannot start a second submission while this one runs;
		// nothing in this class turns it back on.
		mSettleSettledownBtn.setClickable(false);
		new OrderSubmitTask(this, shopNum, recommendId, orderType).execute();
	}

	private void obtainAddressList() {
		showLoadingDialog(getActivity());
		new AddressListTask(this).execute();
	}

	/**
	 * Needs selectedAddressListBean to be set; returns true when its id appears in the given list,
	 * and false for an empty list.
	 */
	final boolean isExist(ArrayList<SelectedAddressListBean> selectedAddressListBeans) {
		for (SelectedAddressListBean selectedAddressList : selectedAddressListBeans) {
			if (selectedAddressListBean.getId() == selectedAddressList.getId()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so any result that carries data replaces the selected
		// address.
		if (requestCode == 101 && data != null) {
			selectedAddressListBean = (SelectedAddressListBean) data
					.getSerializableExtra("selectedAddressListBean");
			// Android delivers this before onResume, which then also reloads the address list and
			// points.
			initAddress();
		}
	}

	final void showTipDialog(String message) {
		Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("我知道了", new DismissClickListener());
		builder.setNegativeButton(null, null);
		// The dialog can be closed only with its single button.
		builder.setCancelable(false);
		// The dialog is built and shown only when isValidContext accepts this activity; otherwise
		// the message is dropped.
		if (this.isValidContext(getActivity())) {
			CommonDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (selectedAddressListBean != null) {
				intent.putExtra("addressId", selectedAddressListBean.getId());
			} else {
				intent.putExtra("addressId", -1);
			}
			setResult(101, intent);
			finish();
			// Returning true consumes the back key, so the default finish does not run a second
			// time.
			return true;
		}
		// All other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
