/*
 * Shows activation products as rows with an image, a title and a price, and opens one of two
 * screens when tapped. Tapping the row container opens the general goods detail screen with the
 * product URL, an activation flag and the product's image, title, price and id. The buy icon opens
 * the activation goods detail screen with the same four fields under other extra keys. Both
 * listeners are rebuilt on every getView call, so a recycled row always acts on the bean at the
 * current position.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.ActivationGoodsDetailActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.bean.activation.ActivationMemberListBean;

import java.util.List;

public class ActivationMemberAdapter extends BaseLibAdapter<ActivationMemberListBean> {

	public ActivationMemberAdapter(Activity activity, List<ActivationMemberListBean> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivationMemberViewHolder holder;
		if (convertView == null) {
			holder = new ActivationMemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_activation_member_product_item, parent, false);
			holder.productImage = (ImageView) convertView.findViewById(R.id.fragment_activation_menber_product_image);
			holder.buyButton = (ImageView) convertView.findViewById(R.id.fragment_activation_menber_buy);
			holder.titleText = (TextView) convertView.findViewById(R.id.fragment_activation_menber_product_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.fragment_activation_menber_price);
			holder.containerLayout = (FrameLayout) convertView.findViewById(R.id.fragment_activation_member_product);
			convertView.setTag(holder);
		} else {
			holder = (ActivationMemberViewHolder) convertView.getTag();
		}
		// The bean is final so the anonymous click listeners can capture it. Each new listener
		// replaces the one set when the row showed an earlier position.
		final ActivationMemberListBean bean = items.get(position);
		holder.titleText.setText(bean.getTitle());
		// The price is shown with a yen sign in front and is not formatted any further.
		holder.priceText.setText("¥" + bean.getPreferPrice());
		ImageLoader.loadDirect(context, bean.getListImage(), holder.productImage);
		holder.containerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsdetailActivity.class);
				// These extra keys start with "activationProduct", while the buy button below uses
				// keys that start with "product". Each target screen therefore receives the same
				// data under its own names.
				intent.putExtra("goodsDetailUrl", bean.getProductUrl());
				intent.putExtra("activation", true);
				intent.putExtra("activationProductImg", bean.getListImage());
				intent.putExtra("activationProductDescrib", bean.getTitle());
				intent.putExtra("activationProductPrice", bean.getPreferPrice());
				intent.putExtra("activationProductId", bean.getId());
				context.startActivity(intent);
			}
		});
		holder.buyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivationGoodsDetailActivity.class);
				intent.putExtra("productImg", bean.getListImage());
				intent.putExtra("productDescrib", bean.getTitle());
				intent.putExtra("productPrice", bean.getPreferPrice());
				intent.putExtra("productId", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The holder is stored in the row's tag, so the findViewById lookups run only once for each
	 * inflated row, not on every rebind.
	 */
	final class ActivationMemberViewHolder {
		ImageView productImage;
		ImageView buyButton;
		TextView titleText;
		TextView priceText;
		FrameLayout containerLayout;

	}

}
