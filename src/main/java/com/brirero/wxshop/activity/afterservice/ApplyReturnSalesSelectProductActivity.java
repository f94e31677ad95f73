/*
 * Lets the user pick which shipped items of an order to return and how many of each, then forwards
 * the choice to ApplyReturnSalesReasonActivity. initProduct builds one row per item that still has
 * shipped, unreturned units and seeds selectFlagList with that item's full returnable count. The
 * row buttons edit that map, confirm turns it into ApplyReturnSalesSelectOrderBean entries, and a
 * RESULT_OK from the reason screen closes this one too.
 */
package com.brirero.wxshop.activity.afterservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ApplyReturnSalesSelectOrderBean;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申请退货/退款选择商品Activity
 */
@ContentView(layoutId = R.layout.activity_apply_returned_sales_select_product)
public class ApplyReturnSalesSelectProductActivity extends CommonTitleActivity implements OnClickListener {

	/**
	 * Receives one inflated row per returnable item, and its child count decides whether the empty
	 * message shows.
	 */
	@ViewId(viewId = R.id.Cell_Layout)
	private LinearLayout mCellLayout;
	@ViewId(viewId = R.id.btn_confirm)
	private TextView mBtn;

	@ViewId(viewId = R.id.emptyMsg)
	private TextView mEmptyMsg;
	/** 是否为积分商品*/
	private boolean isPoint;
	/** 保存选中的商品的id以及相应的数量*/
	HashMap<String, Integer> selectFlagList = new HashMap<String, Integer>();
	/** 订单信息*/
	private OrderBean mOrderBean;

	/** 售后订单ArrayList*/
	private ArrayList<ApplyReturnSalesSelectOrderBean> mApplyOrderBeanList = new ArrayList<ApplyReturnSalesSelectOrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动推送接口
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		// The order extra is required, because initProduct and onClick use mOrderBean without a
		// null check.
		mOrderBean = (OrderBean) intent.getSerializableExtra("orderBean");
		// This incoming flag is overwritten on confirm, which recomputes it from the chosen items.
		isPoint = intent.getBooleanExtra("isPoint", false);
		initView();
	}

	private void initView() {
		commonTitleBarInit("选择退货商品");
		mBtn.setOnClickListener(this);
		initProduct();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The list is rebuilt on each press, so repeated taps do not duplicate entries.
			mApplyOrderBeanList.clear();
			// The map is empty when every row was deselected or no row was built.
			if (selectFlagList.size() == 0) {
				Toast.makeText(ApplyReturnSalesSelectProductActivity.this, "您还没有选中商品！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Items are walked in the order's own sequence, and any item missing from the map is
			// skipped.
			for (int i = 0; i < mOrderBean.getOrderItems().size(); i++) {
				if (selectFlagList.containsKey(mOrderBean.getOrderItems().get(i).getId())) {
					ApplyReturnSalesSelectOrderBean bean = new ApplyReturnSalesSelectOrderBean();
					// The value is the count chosen on the row, e.g. 3 after two minus taps from a
					// returnable count of 5.
					bean.setAmount(selectFlagList.get(mOrderBean.getOrderItems().get(i).getId() + ""));
					bean.setOrderGoodsId(mOrderBean.getOrderItems().get(i).getId());
					bean.setGoodsInfoId(mOrderBean.getOrderItems().get(i).getpId());
					bean.setoId(mOrderBean.getId() + "");
					bean.setGoodsIntegral(mOrderBean.getOrderItems().get(i).getGoodsIntegral());
					bean.setUnitPrice(mOrderBean.getOrderItems().get(i).getUnitPrice());
					mApplyOrderBeanList.add(bean);
				}
			}
			// isPoint becomes true if any chosen item has a missing or zero price but positive
			// points, e.g. price "0" and points "200". Items with both a price and points do not
			// set it, and Double.valueOf throws on a non-numeric string.
			isPoint = false;
			for (int i = 0; i < mApplyOrderBeanList.size(); i++) {
				if ((CommonUtils.isNullOrEmpty(mApplyOrderBeanList.get(i).getUnitPrice())
						|| Double.valueOf(mApplyOrderBeanList.get(i).getUnitPrice()) == 0)
						&& !CommonUtils.isNullOrEmpty(mApplyOrderBeanList.get(i).getGoodsIntegral())
						&& Double.valueOf(mApplyOrderBeanList.get(i).getGoodsIntegral()) > 0) {
					isPoint = true;
				}
			}
			WxshopApp mApp = (WxshopApp) getApplicationContext();
			Intent intent = new Intent(ApplyReturnSalesSelectProductActivity.this, ApplyReturnSalesReasonActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderCode", mOrderBean.getOrderCode() + "");
			bundle.putString("applyId", mApp.loadUserInfo(getActivity()).getId());
			bundle.putSerializable("mApplyOrderBeanList", mApplyOrderBeanList);
			bundle.putBoolean("isPoint", isPoint);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			// A successful apply on the reason screen closes this screen as well, while any other
			// result keeps the current selection.
			case Activity.RESULT_OK:
				finish();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述 初始化商品信息
	 */
	private void initProduct() {

		// A row is built only when the item has units that were both shipped and not yet returned
		// or exchanged, and the three checks below skip every other item.
		for (int i = 0; i < mOrderBean.getOrderItems().size(); i++) {
			final OrderBeanItem item = mOrderBean.getOrderItems().get(i);

			/**订单的商品数量大于退货的商品数量划出条件*/
			if (mOrderBean.getOrderItems().get(i).getAmount() <= mOrderBean.getOrderItems().get(i).getBackNum()
					+ mOrderBean.getOrderItems().get(i).getChangeNum()) {
				continue;
			}

			/**订单已发货的商品数量大于退货的商品数量划出条件*/
			if (mOrderBean.getOrderItems().get(i).getSendNum() <= 0) {
				continue;
			}
			if (mOrderBean.getOrderItems().get(i).getSendNum() <= mOrderBean.getOrderItems().get(i).getBackNum()
					+ mOrderBean.getOrderItems().get(i).getChangeNum()) {
				continue;
			}

			/**本次退货商品的使用item*/
			LinearLayout ll = (LinearLayout) LayoutInflater.from(ApplyReturnSalesSelectProductActivity.this)
					.inflate(R.layout.item_return_selectproduct_and_reason, null, false);
			ImageView mImgSelect = (ImageView) ll.findViewById(R.id.icon_pic);
			ImageView image = (ImageView) ll.findViewById(R.id.icon_pic1);
			TextView tv = (TextView) ll.findViewById(R.id.tv);
			TextView price = (TextView) ll.findViewById(R.id.return_selectproduct_price);
			TextView fahuo_tv = (TextView) ll.findViewById(R.id.return_selectproduct_fahuo_tv);
			ImageView mImgSub = (ImageView) ll.findViewById(R.id.return_selectproduct_img_sub);
			ImageView mImgAdd = (ImageView) ll.findViewById(R.id.return_selectproduct_img_add);
			final TextView productAmount = (TextView) ll.findViewById(R.id.return_selectproduct_amount);
			final TextView tvIntegral = (TextView) ll.findViewById(R.id.return_selectproduct_integral);

			/**订单中本次退货剩余商品数量*/
			int validNum = 0;

			/**赋订单中本次退货剩余商品数量的值*/
			if (mOrderBean.getOrderItems().get(i).getSendNum() < mOrderBean.getOrderItems().get(i).getAmount()) {
				// The returnable count is the smaller of shipped and ordered units minus the units
				// already returned or exchanged, e.g. amount 5, sent 4, back 1, change 0 gives 4 -
				// 1 = 3.
				validNum = mOrderBean.getOrderItems().get(i).getSendNum()
						- (mOrderBean.getOrderItems().get(i).getBackNum() + mOrderBean.getOrderItems().get(i)
								.getChangeNum());
			} else {
				validNum = mOrderBean.getOrderItems().get(i).getAmount()
						- (mOrderBean.getOrderItems().get(i).getBackNum() + mOrderBean.getOrderItems().get(i)
								.getChangeNum());
			}

			/**显示订单中本次退货剩余商品数量*/
			productAmount.setText(String.valueOf(validNum));

			/**显示商品的钱和积分的相关数据*/
			tvIntegral.setVisibility(View.INVISIBLE);
			// Both labels start hidden and stay hidden when the item has neither a positive price
			// nor positive points.
			price.setVisibility(View.INVISIBLE);
			// Status "0-1" shows a plain shipped label, while "0-0" shows either the
			// awaiting-shipment text or the shipped count, e.g. 已发货2件. Any other status hides the
			// label.
			if ("0-1".equals(mOrderBean.getOrderItems().get(i).getSendStatus())) {
				fahuo_tv.setText("已发货");
			} else if ("0-0".equals(mOrderBean.getOrderItems().get(i).getSendStatus())) {
				if (mOrderBean.getOrderItems().get(i).getSendNum() == 0) {
					fahuo_tv.setText("待发货");
				} else {
					fahuo_tv.setText("已发货" + mOrderBean.getOrderItems().get(i).getSendNum() + "件");
				}
			} else {
				fahuo_tv.setVisibility(View.GONE);
			}
			// There are three display cases: price and points both positive show both, points only
			// shows points, and price only shows the price. The hidden label still gets a zero
			// placeholder text.
			if (!CommonUtils.isNullOrEmpty(mOrderBean.getOrderItems().get(i).getUnitPrice())
					&& Double.valueOf(mOrderBean.getOrderItems().get(i).getUnitPrice()) > 0
					&& mOrderBean.getOrderItems().get(i).getGoodsIntegral() != null
					&& Double.valueOf(mOrderBean.getOrderItems().get(i).getGoodsIntegral()) > 0) {
				tvIntegral.setVisibility(View.VISIBLE);
				price.setVisibility(View.VISIBLE);
				price.setText("¥" + mOrderBean.getOrderItems().get(i).getUnitPrice());
				tvIntegral.setText(mOrderBean.getOrderItems().get(i).getGoodsIntegral());
			} else if (mOrderBean.getOrderItems().get(i).getGoodsIntegral() != null
					&& Double.valueOf(mOrderBean.getOrderItems().get(i).getGoodsIntegral()) > 0) {
				tvIntegral.setVisibility(View.VISIBLE);
				price.setVisibility(View.GONE);
				price.setText("¥" + "0.00");
				tvIntegral.setText(mOrderBean.getOrderItems().get(i).getGoodsIntegral());
			} else if (!CommonUtils.isNullOrEmpty(mOrderBean.getOrderItems().get(i).getUnitPrice())
					&& Double.valueOf(mOrderBean.getOrderItems().get(i).getUnitPrice()) > 0) {
				tvIntegral.setVisibility(View.GONE);
				price.setVisibility(View.VISIBLE);
				tvIntegral.setText("0.00");
				price.setText("¥" + mOrderBean.getOrderItems().get(i).getUnitPrice());
			}

			mImgAdd.setBackgroundResource(R.drawable.btn_add_nor);

			final int tvMax = validNum;

			// Seeding the map here puts every listed item into the selection at its full count
			// before any tap.
			selectFlagList.put(item.getId(), validNum);

			mImgSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping toggles the item in the map. Re-adding it takes the count currently
					// shown, so counts changed while the item was deselected are kept.
					if (selectFlagList.containsKey(item.getId())) {
						selectFlagList.remove(item.getId());
						mImgSelect.setBackgroundResource(R.drawable.selected);
					} else {
						int amount = Integer.valueOf(productAmount.getText().toString());
						mImgSelect.setBackgroundResource(R.drawable.selected_pressed);
						selectFlagList.put(item.getId(), amount);
					}

				}
			});
			mImgSub.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shown count never drops below 1, because a decrement to 0 is rejected.
					// The map is updated only while the item is selected, and the minus icon shows
					// disabled once the count reaches 1.
					int ammount = Integer.valueOf(productAmount.getText().toString());
					ammount = ammount - 1;
					if (ammount > 0) {
						if (selectFlagList.containsKey(item.getId())) {
							selectFlagList.put(item.getId(), ammount);
						}
						productAmount.setText(String.valueOf(ammount));
					}
					if (ammount < 2) {
						mImgSub.setBackgroundResource(R.drawable.btn_sub_dis);
					}
					mImgAdd.setBackgroundResource(R.drawable.btn_add_pressed);
				}
			});

			if (mOrderBean.getOrderItems().get(i).getAmount() > 0) {
				mImgAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int amount = Integer.valueOf(productAmount.getText().toString());
						amount = amount + 1;
						// The count rises only up to tvMax, e.g. with tvMax 3 a tap at 3 computes
						// 4 and is ignored. Reaching or passing tvMax resets the plus icon to its
						// normal drawable.
						if (amount <= tvMax) {
							if (selectFlagList.containsKey(item.getId())) {
								selectFlagList.put(item.getId(), amount);
							}

							productAmount.setText(String.valueOf(amount));
						}
						if (amount >= tvMax) {
							mImgAdd.setBackgroundResource(R.drawable.btn_add_nor);
						}
						mImgSub.setBackgroundResource(R.drawable.btn_sub_nor);

					}
				});
			}
			// 显示商品图片
			ImageLoader.loadDirect(ApplyReturnSalesSelectProductActivity.this, mOrderBean.getOrderItems().get(i)
					.getListImage(), image);
			// 显示商品名称
			tv.setText(mOrderBean.getOrderItems().get(i).getTitle());

			mCellLayout.addView(ll);
		}

		// With no qualifying rows, the empty message shows and the confirm button is hidden.
		if (mCellLayout.getChildCount() == 0) {
			mEmptyMsg.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.GONE);
		}
	}

}
