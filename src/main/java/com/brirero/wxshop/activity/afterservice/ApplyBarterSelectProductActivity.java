/*
 * Lets the user pick which items of one order to exchange, and how many of each, then passes the
 * picks on to ApplyCorrespondingProductsSelectProductActivity. onCreate reads the order and the
 * points flag from the intent, and initProduct builds one row for each item that can still be
 * exchanged. The row, select-all and next-step handlers share three collections: productAmountList
 * holds each row's current count, selectFlagList holds counts only for ticked rows, and
 * selectImgList holds the tick images by row position. Each change to a selection or count calls
 * selectAmount to refresh the total shown at the bottom.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.bean.afterservice.ApplyReturnSalesSelectOrderBean;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 申请换货---选择要换货的商品
 * 
 */
@ContentView(layoutId = R.layout.apply_barter_select_product)
public class ApplyBarterSelectProductActivity extends CommonTitleActivity
		implements OnClickListener {

	/**
	 * Select-all toggle image; its look and mIsAllClick are kept in step by both the row tick
	 * handler and allSelectProduct.
	 */
	@ViewId(viewId = R.id.all_select)
	ImageView mAllSelect;
	@ViewId(viewId = R.id.cell_layout)
	private LinearLayout mCellLayout;
	@ViewId(viewId = R.id.empty_msg)
	private TextView mEmptyMsg;
	@ViewId(viewId = R.id.select_amount)
	private TextView mSelectAmount;
	@ViewId(viewId = R.id.btn)
	private TextView mBtn;

	/**
	 * Order whose items are listed; it is set only when the intent carries both the orderBean and
	 * isPoint extras.
	 */
	private OrderBean mOrderBean;
	private boolean isPoint;

	// 选中的商品id 、数量
	HashMap<String, Integer> selectFlagList = new HashMap<String, Integer>();

	/** 申请换货的商品列表 */
	private ArrayList<ApplyReturnSalesSelectOrderBean> mApplyOrderBeanList = new ArrayList<ApplyReturnSalesSelectOrderBean>();

	/**
	 * Keyed by row position 0..totalCount-1 in the order rows were added, so allSelectProduct can
	 * walk it with plain indices.
	 */
	private SparseArray<ImageView> selectImgList = new SparseArray<ImageView>();

	// 是否全选
	boolean mIsAllClick;

	/**
	 * Number of rows actually shown; a row is ticked for select-all when selectFlagList holds this
	 * many entries.
	 */
	int totalCount = 0;
	// 各商品当前的数量
	HashMap<String, Integer> productAmountList = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		// Both extras must be present; with either one missing, neither field is assigned.
		if (intent.hasExtra("orderBean") && intent.hasExtra("isPoint")) {
			mOrderBean = (OrderBean) intent.getSerializableExtra("orderBean");
			isPoint = intent.getBooleanExtra("isPoint", false);
		}

		initView();
	}

	private void initView() {

		commonTitleBarInit("更换商品");
		
		mBtn.setOnClickListener(this);
		mAllSelect.setOnClickListener(this);
		initProduct();
		// Starts at zero because no row is ticked yet; later updates go through selectAmount.
		mSelectAmount.setText(Html
				.fromHtml("已选择<font color='#FF764A'>0</font>件商品"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_select:// 全选
			// mIsAllClick tells allSelectProduct whether to clear every tick or set every tick.
			allSelectProduct(mIsAllClick);
			break;
		case R.id.btn:// 下一步
			// 拿到所有数据
			mApplyOrderBeanList.clear();

			// Stops before building anything when no row is ticked.
			if (selectFlagList.size() == 0) {
				Toast.makeText(ApplyBarterSelectProductActivity.this,
						"您还没有选中商品！", Toast.LENGTH_SHORT).show();
				return;
			}

			// Walks the order items in their original order, so the list passed on follows order
			// order rather than tick order.
			for (int i = 0; i < mOrderBean.getOrderItems().size(); i++) {
				if (selectFlagList.containsKey(mOrderBean.getOrderItems()
						.get(i).getId())) {
					ApplyReturnSalesSelectOrderBean select = new ApplyReturnSalesSelectOrderBean();
					// The amount is the count stored when the row was ticked or last changed by
					// add or reduce.
					select.setAmount(selectFlagList.get(""
							+ mOrderBean.getOrderItems().get(i).getId()));
					select.setOrderGoodsId(mOrderBean.getOrderItems().get(i)
							.getId());
					select.setGoodsInfoId(mOrderBean.getOrderItems().get(i)
							.getpId());
					select.setoId("" + mOrderBean.getId());
					select.setGoodsIntegral(mOrderBean.getOrderItems().get(i)
							.getGoodsIntegral());
					select.setUnitPrice(mOrderBean.getOrderItems().get(i)
							.getUnitPrice());
					mApplyOrderBeanList.add(select);
				}
			}

			Intent intent = new Intent(ApplyBarterSelectProductActivity.this,
					ApplyCorrespondingProductsSelectProductActivity.class);
			// 再传入数据
			Bundle bundle = new Bundle();
			// The next screen receives everything inside one bundle stored under the "bundle"
			// extra.
			bundle.putSerializable("mApplyOrderBeanList", mApplyOrderBeanList);
			bundle.putBoolean("isPoint", isPoint);
			bundle.putString("orderCode", mOrderBean.getOrderCode());
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		}
	}

	private void initProduct() {

		for (int i = 0; i < mOrderBean.getOrderItems().size(); i++) {
			final OrderBeanItem item = mOrderBean.getOrderItems().get(i);
			// A row is shown only when part of the quantity is still unreturned and unexchanged,
			// and more has been sent than was returned or exchanged; anything else is skipped.
			if (mOrderBean.getOrderItems().get(i).getAmount() > mOrderBean
					.getOrderItems().get(i).getBackNum()
					+ mOrderBean.getOrderItems().get(i).getChangeNum()) {

				if (mOrderBean.getOrderItems().get(i).getSendNum() <= 0
						|| mOrderBean.getOrderItems().get(i).getSendNum() <= mOrderBean
								.getOrderItems().get(i).getBackNum()
								+ mOrderBean.getOrderItems().get(i)
										.getChangeNum()) {
					continue;
				}

				totalCount++;

				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.apply_barter_select_product_item,
						null, false);

				final ImageView select = (ImageView) linearLayout
						.findViewById(R.id.select);
				select.setBackgroundResource(R.drawable.not_select);

				// totalCount was just incremented, so the first shown row goes to key 0 even if
				// earlier items were skipped.
				selectImgList.put(totalCount - 1, select);

				ImageView head = (ImageView) linearLayout
						.findViewById(R.id.head);
				TextView title = (TextView) linearLayout
						.findViewById(R.id.title);

				final TextView price = (TextView) linearLayout
						.findViewById(R.id.price);
				final TextView amount_left = (TextView) linearLayout
						.findViewById(R.id.amount_left);

				final ImageView reduce = (ImageView) linearLayout
						.findViewById(R.id.reduce);
				final ImageView add = (ImageView) linearLayout
						.findViewById(R.id.add);
				final TextView stock = (TextView) linearLayout
						.findViewById(R.id.stock);
				final TextView integral = (TextView) linearLayout
						.findViewById(R.id.integral);

				int allAmount = 0;
				// 最大可选择的数量
				if (mOrderBean.getOrderItems().get(i).getSendNum() < mOrderBean
						.getOrderItems().get(i).getAmount()) {
					allAmount = mOrderBean.getOrderItems().get(i).getSendNum()
							- mOrderBean.getOrderItems().get(i).getBackNum()
							- mOrderBean.getOrderItems().get(i).getChangeNum();
				} else {
					allAmount = mOrderBean.getOrderItems().get(i).getAmount()
							- mOrderBean.getOrderItems().get(i).getBackNum()
							- mOrderBean.getOrderItems().get(i).getChangeNum();
				}
				// 根据 发货状态 显示 相应的 发货状态
				if ("0-1".equals(mOrderBean.getOrderItems().get(i)
						.getSendStatus())) {// 已发货
					amount_left.setText("已发货");
				} else {
					if ("0-0".equals(mOrderBean.getOrderItems().get(i)
							.getSendStatus())) {
						if (mOrderBean.getOrderItems().get(i).getSendNum() == 0) {
							amount_left.setText("待发货");
						} else {
							amount_left.setText("已发货"
									+ mOrderBean.getOrderItems().get(i)
											.getSendNum() + "件");
						}
					} else {
						amount_left.setVisibility(View.GONE);
					}
				}
				// The stock text doubles as the row's current count, and the handlers below read
				// it back and parse it.
				stock.setText(String.valueOf(allAmount));
				productAmountList.put(item.getId(), allAmount);
				/** 积分 */
				integral.setVisibility(View.INVISIBLE);
				/** 价格 */
				price.setVisibility(View.INVISIBLE);
				// Shows both price and points when both are positive, only points when the price
				// is not positive, only the price when points are null or not positive, and leaves
				// both invisible otherwise.
				if (Double.valueOf(mOrderBean.getOrderItems().get(i)
						.getUnitPrice()) > 0
						&& mOrderBean.getOrderItems().get(i).getGoodsIntegral() != null
						&& Double.valueOf(mOrderBean.getOrderItems().get(i)
								.getGoodsIntegral()) > 0) {
					integral.setVisibility(View.VISIBLE);
					price.setVisibility(View.VISIBLE);

					price.setText("¥"
							+ mOrderBean.getOrderItems().get(i).getUnitPrice());
					integral.setText(mOrderBean.getOrderItems().get(i)
							.getGoodsIntegral());
				} else if (mOrderBean.getOrderItems().get(i)
						.getGoodsIntegral() != null
						&& Double.valueOf(mOrderBean.getOrderItems().get(i)
								.getGoodsIntegral()) > 0) {
					integral.setVisibility(View.VISIBLE);
					price.setVisibility(View.GONE);
					price.setText("¥0.00");
					integral.setText(mOrderBean.getOrderItems().get(i)
							.getGoodsIntegral());
				} else if (Double.valueOf(mOrderBean.getOrderItems().get(i)
						.getUnitPrice()) > 0) {
					integral.setVisibility(View.GONE);
					price.setVisibility(View.VISIBLE);
					integral.setText("0.00");
					price.setText("¥"
							+ mOrderBean.getOrderItems().get(i).getUnitPrice());
				}

				// Copied to a final local so the add handler can read this row's maximum.
				final int maxCount = allAmount;

				// 初始数量已是最大值，加号不可用
				add.setBackgroundResource(R.drawable.add_disable);

				select.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A second tap unticks the row; ticking stores the row's current count,
						// not the maximum.
						if (selectFlagList.containsKey(item.getId())) {
							selectFlagList.remove(item.getId());
							select.setBackgroundResource(R.drawable.not_select);
						} else {
							int amouny = Integer.valueOf(stock.getText()
									.toString());// 所选的数量
							select.setBackgroundResource(R.drawable.select);
							selectFlagList.put(item.getId(), amouny);
						}

						// Keeps the select-all image in step, so ticking every row by hand also
						// shows it as selected.
						if (selectFlagList.size() == totalCount) {
							mAllSelect.setBackgroundResource(R.drawable.select);
							mIsAllClick = true;
						} else {
							mAllSelect
									.setBackgroundResource(R.drawable.not_select);
							mIsAllClick = false;
						}
						selectAmount();
					}
				});

				reduce.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 已选数量小于1就不能再减了
						int countX = Integer.valueOf(stock.getText()
								.toString()) - 1;
						if (countX > 0) {
							// productAmountList always tracks the count, but selectFlagList is
							// updated only for a ticked row, so unticked rows keep no entry.
							productAmountList.put(item.getId(), countX);
							if (selectFlagList.containsKey(item.getId())) {
								selectFlagList.put(item.getId(), countX);
							}
							stock.setText(String.valueOf(countX));
						}
						if (countX < 2) {
							reduce.setBackgroundResource(R.drawable.reduce_disable);
						}
						// After any tap on reduce the count sits below the maximum, so add is
						// shown as enabled again.
						add.setBackgroundResource(R.drawable.add_able);

						selectAmount();
					}
				});

				if (mOrderBean.getOrderItems().get(i).getAmount() > 0) {
					add.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 已选数量大于 商品数量 就不能再加了
							int countX = Integer.valueOf(stock.getText()
									.toString()) + 1;
							// With maxCount 3 and a count of 2, countX is 3, so the count becomes
							// 3 and add greys out; a further tap leaves it at 3.
							if (countX <= maxCount) {
								productAmountList.put(item.getId(), countX);
								if (selectFlagList.containsKey(item.getId())) {
									selectFlagList.put(item.getId(), countX);
								}
								stock.setText(String.valueOf(countX));
							}

							if (countX >= maxCount) {
								add.setBackgroundResource(R.drawable.add_disable);
							}
							reduce.setBackgroundResource(R.drawable.reduce_able);
							selectAmount();
						}
					});
				}

				ImageLoader.loadDirect(
						this,
						mOrderBean.getOrderItems().get(i).getListImage(), head);

				title.setText(mOrderBean.getOrderItems().get(i).getTitle());

				// Only rows that passed both filters are added, so the child count below is zero
				// exactly when nothing can be exchanged.
				mCellLayout.addView(linearLayout);
			}
		}

		if (mCellLayout.getChildCount() == 0) {
			mEmptyMsg.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * isClick true clears every tick, and false ticks every row.
	 */
	private void allSelectProduct(boolean isClick) {
		if (isClick) {
			mIsAllClick = false;
			mAllSelect.setBackgroundResource(R.drawable.not_select);

			for (int i = 0; i < selectImgList.size(); i++) {
				selectImgList.get(i).setBackgroundResource(
						R.drawable.not_select);
			}

			// Clearing the map makes the total zero and makes the row handlers treat every row as
			// unticked.
			selectFlagList.clear();
		} else {
			mIsAllClick = true;
			mAllSelect.setBackgroundResource(R.drawable.select);

			for (int i = 0; i < selectImgList.size(); i++) {
				selectImgList.get(i).setBackgroundResource(R.drawable.select);
			}

			// Fills in every shown row with its current count from productAmountList; rows already
			// ticked keep their stored counts, which the add and reduce handlers keep equal to
			// productAmountList.
			Iterator it = productAmountList.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				if (!selectFlagList.containsKey(key)) {
					selectFlagList.put(key, productAmountList.get(key));
				}
			}
		}

		selectAmount();
	}

	/**
	 * Sums the counts of the ticked rows and writes the styled total, for example "已选择12件商品".
	 */
	final void selectAmount() {
		// 统计选中的数量
		int amount = 0;
		Iterator it = selectFlagList.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			amount += selectFlagList.get(key);
		}

		String aa = "已选择" + amount + "件商品";

		SpannableString style = new SpannableString(aa);
		// The first three characters are the fixed prefix.
		style.setSpan(new TextAppearanceSpan(getActivity(), R.style.orange),
				0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The middle span covers just the number; for "已选择12件商品" (length 8) it runs from 3 to 5.
		style.setSpan(new TextAppearanceSpan(getActivity(), R.style.black), 3,
				aa.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The last three characters are the fixed suffix, from length-3 to the end.
		style.setSpan(
				new TextAppearanceSpan(getActivity(), R.style.orange),
				aa.length() - 3,
				aa.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mSelectAmount.setText(style, BufferType.SPANNABLE);
	}
}
