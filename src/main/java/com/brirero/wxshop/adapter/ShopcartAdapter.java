/*
 * Binds shopping-cart rows. Each getView call reuses or inflates a row, then fills count, price,
 * name, stock, image and check state from the ShopCartItem at that position. It also wires buttons
 * that call back into the hosting activity. The context must be a ShopcartActivity, since clicks
 * and checked rows cast to it. A row whose amount is 0 opens a confirmation dialog during binding,
 * and zeroAmountDialog is the state kept across calls so only one such dialog is open at a time.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;
import com.brirero.wxshop.dialog.CommonDialog;

import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 购物车Adapter
 * 
 */
public class ShopcartAdapter extends BaseLibAdapter<ShopCartItem> {

	/**
	 * Last zero-amount dialog shown, checked before showing another; null until the first amount-0
	 * row binds.
	 */
	private CommonDialog zeroAmountDialog;

	public ShopcartAdapter(Activity context, List<ShopCartItem> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ShopcartViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// cached in a holder set as the tag; otherwise the tag must hold a ShopcartViewHolder from
		// an earlier bind.
		if (convertView == null) {
			holder = new ShopcartViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_shopcart_items, parent, false);
			
			holder.countText = (TextView) convertView.findViewById(R.id.tv_shopcart_count);
			holder.goodsIcon = (ImageView) convertView.findViewById(R.id.iv_shoppping_cart_icon);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_shopcart_price);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_shopcart_name);
			convertView.findViewById(R.id.rl_row_item_control);
			holder.reduceButton = (ImageButton) convertView.findViewById(R.id.reduce);
			holder.addButton = (ImageButton) convertView.findViewById(R.id.add);
			holder.deleteText = (TextView) convertView.findViewById(R.id.delete_tv_item);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check_icon);
			holder.scoreText = (TextView) convertView.findViewById(R.id.tv_item_check_score);
			holder.stockText = (TextView) convertView.findViewById(R.id.out_of_stock_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ShopcartViewHolder) convertView.getTag();
		}
		
		// Runs on every bind, recycled rows included, so the first child's left margin is back to
		// 0 before the row is filled.
		DoNotdisplayDeleteBtn(convertView);
		
		final ShopCartItem item = items.get(position);
		// Concatenating with "" makes this call setText(CharSequence); passing the int alone would
		// pick setText(int), which treats the value as a string resource id.
		holder.countText.setText("" + item.getAmount());

		// 显示积分＋金额 还是 金额

		if (!"4".equals(item.getpAddType())) {// 非积分
			holder.priceText.setText("¥" + item.getUnitPrice());
			holder.scoreText.setVisibility(View.GONE);
		} else {
			holder.scoreText.setVisibility(View.GONE);
			holder.scoreText.setText(item.getUnitIntegralPrice());
			// For pAddType "4" the unit price is parsed as a double, so a non-numeric value throws
			// NumberFormatException; "0.00" leaves the price blank while "12.5" shows "¥12.5".
			if (Double.valueOf(item.getUnitPrice())>0) {
				holder.priceText.setText("¥" + item.getUnitPrice());
			}else {
				holder.priceText.setText("");
			}	
		}

		holder.nameText.setText(item.getTitle());

		// 判断该商品是否售罄
		if ("0".equals(item.getStock())) {
			// Only the exact string "0" marks the item sold out; null or any other stock value
			// hides the label.
			holder.stockText.setVisibility(View.VISIBLE);
		} else {
			holder.stockText.setVisibility(View.GONE);
		}

		ImageLoader.loadDirect(context, item.getListImage(), holder.goodsIcon);

		// 处理商品选择数量减一只有1个的时候置灰 --等于0 显示删除
		if (1 == item.getAmount()) {
			// 按住效果减一按钮变灰 不能点击
			holder.reduceButton.setBackgroundResource(R.drawable.icon_shopcart_failure);
			// At amount 1 the minus button is greyed and disabled; the final else branch restores
			// the normal icon and enables it for any amount other than 0 and 1.
			holder.reduceButton.setEnabled(false);
		} else if (item.getAmount() == 0) {
			// Amount 0 asks for confirmation. Confirm removes the item and cancel goes to the add
			// listener. The dialog cannot be dismissed without a choice, and it is shown only
			// while the activity is alive and no such dialog is still open, as rows bind again.
			CommonDialog.Builder builder = new CommonDialog.Builder(context);
			builder.setMessage("确认删除这个商品？");
			builder.setPositiveButton("确定", new CartRemoveConfirmListener(this,item));
			builder.setNegativeButton("取消", new CartAddConfirmListener(this,item));
			builder.setCancelable(false);
			if (CommonUtils.isActivityAlive(context) && (zeroAmountDialog == null || !zeroAmountDialog.isShowing())) {
				zeroAmountDialog = builder.create();
				zeroAmountDialog.show();
			}
		} else {
			holder.reduceButton.setBackgroundResource(R.drawable.me_icon_shopcart_plus);
			holder.reduceButton.setEnabled(true);
		}

		// 处理是否选择的逻辑 0未选 1已选
		if ("1".equals(item.getIsCheck())) {// 已选
			// Each bind of a checked row adds its id to the activity's selectIds; unchecked rows
			// neither add nor remove anything here.
			holder.checkIcon.setBackgroundResource(R.drawable.add_chekbox_normal);
			((ShopcartActivity) context).selectIds.add(item.getId());

		} else {// 未选
			holder.checkIcon.setBackgroundResource(R.drawable.add_chekbox_disnormal);
		}

		// Listeners are set again on every bind so a recycled row acts on the item now at this
		// position, captured through the final item variable.
		holder.reduceButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((ShopcartActivity) context).changeReduceOrDeleteShopCartRequest(
						"reduce", item.getpId(), item.getpAddType(),item.getId());
			}
		});

		holder.addButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((ShopcartActivity) context).changeAddShopCartRequest("add",
						item.getpId(), item.getpAddType());
			}
		});

		
		
		// The delete link builds a new confirmation on each tap; it is not stored in
		// zeroAmountDialog, and it is shown only while the activity is alive.
		holder.deleteText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonDialog.Builder builder = new CommonDialog.Builder(context);
				builder.setMessage("确认删除这个商品？");
				builder.setPositiveButton("确定", new CartRemoveConfirmListener(ShopcartAdapter.this, item));
				builder.setNegativeButton("取消", new CartDismissListener());
				builder.setCancelable(false);
				if (CommonUtils.isActivityAlive(context)) {
					builder.create().show();
				}
			}
		});
		
		holder.goodsIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A non-empty stored userIdentity is appended as a query parameter, e.g. pUrl
				// "detail?id=5" with identity "7" gives "detail?id=5&identity=7"; an empty one
				// leaves pUrl unchanged.
				String identity = PreferenceManager.getDefaultSharedPreferences(context).getString("userIdentity", "");
				String goodsUrl = item.getpUrl();
				String u;
				if(!StringUtils.isEmpty(identity)){
					 u = goodsUrl+"&identity="+identity;
				}else{
					 u = goodsUrl;
				}
				Intent intent = new Intent(context, GoodsdetailActivity.class);
				intent.putExtra("goodsDetailUrl", u);
				context.startActivity(intent);
			}
		});
		

		// Requests the opposite of the current flag: a checked item ("1") sends "0", anything else
		// sends "1", with the same id and true either way.
		holder.checkIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 已选 --第二个参数是要取消勾选的商品id 未选
				if ("1".equals(item.getIsCheck())) {
					((ShopcartActivity) context).selectProductRequest("0", item.getId(), true);
				} else {// 未选
						// 第二个参数是要被选中的商品id
					((ShopcartActivity) context).selectProductRequest("1", item.getId(), true);
				}
			}
		});

		return convertView;
	}

	final class ShopcartViewHolder {
		ImageView goodsIcon;//商品的图标
		ImageView checkIcon;//选择对钩
		TextView nameText;//商品的名字
		TextView priceText;//商品的单价
		TextView countText;//商品选择的数量
		TextView deleteText;//商品的浮窗中的删除
		TextView scoreText;//显示商品的积分
		TextView stockText;//显示商品是否售罄
		ImageButton reduceButton;//减号的按钮
		ImageButton addButton;//加号的按钮
	}

	/**
	 * Casts the first child's params to LinearLayout.LayoutParams, so that child must sit in a
	 * LinearLayout-based parent or this throws ClassCastException; a row that is not a ViewGroup
	 * is left untouched.
	 */
	private void DoNotdisplayDeleteBtn(View convert) {
		if (convert instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) convert;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp.getChildAt(0).getLayoutParams();
			layoutParams.leftMargin = 0;
			vp.getChildAt(0).setLayoutParams(layoutParams);
		}
	}
}
