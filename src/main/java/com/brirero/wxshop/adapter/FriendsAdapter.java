/*
 * Shows each friend as a list row with an avatar, a nickname, a sales total and an identity badge.
 * getView reuses the holder kept in the row's tag and then rebinds every field from the bean at
 * that position. The identity code decides which badge drawable is shown, or whether the badge is
 * cleared.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.activation.UserCenterResult;

import java.util.List;

public class FriendsAdapter extends BaseLibAdapter<UserCenterResult> {
	public FriendsAdapter(Activity activity, List<UserCenterResult> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsViewHolder holder ;
		if (convertView == null) {
			holder = new FriendsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_friend_item, parent,false);
			holder.avatarImage = (ImageView)convertView.findViewById(R.id.fragment_friend_item_image);
			holder.nicknameText = (TextView)convertView.findViewById(R.id.fragment_friend_item_name);
			convertView.findViewById(R.id.fragment_friend_item_sale);
			holder.salesText = (TextView)convertView.findViewById(R.id.fragment_friend_item_sale_count);
			convertView.findViewById(R.id.fragment_friend_item_sale_count_left);
			convertView.findViewById(R.id.fragment_friend_item_sale_count_line);
			holder.identityBadge = (ImageView)convertView.findViewById(R.id.fragment_friend_item_badge);
			convertView.setTag(holder);
		}else{
			holder =(FriendsViewHolder)convertView.getTag();
		}
		UserCenterResult bean = items.get(position);
		holder.nicknameText.setText(bean.getNickname());
		ImageLoader.loadDirect(context, bean.getHeadImg(), holder.avatarImage);
		// Sales are shown with a yen sign in front and no extra formatting.
		holder.salesText.setText("¥"+bean.getSales());
		// Identity codes are compared as strings, with the literal first, so a null identity is
		// safe and falls through to the final branch. "-2", "-3" and "0" clear the badge. "-1"
		// shows the super guide badge, "1" and "3" share the associate badge, and "2" has a badge
		// of its own.
		if("-2".equals(bean.getIdentity())||"-3".equals(bean.getIdentity())||"0".equals(bean.getIdentity())){
			holder.identityBadge.setBackgroundResource(0);
		}else if("-1".equals(bean.getIdentity())){
			holder.identityBadge.setBackgroundResource(R.drawable.super_shopping_guides);
		}else if("1".equals(bean.getIdentity())||"3".equals(bean.getIdentity())){
			holder.identityBadge.setBackgroundResource(R.drawable.associate_membership);
		}else if("2".equals(bean.getIdentity())){
			holder.identityBadge.setBackgroundResource(R.drawable.user_center_jingli);
		}else{
			// Any other identity clears the badge, so a recycled row does not keep an old one.
			holder.identityBadge.setBackgroundResource(0);
		}
		return convertView;
	}
	final class FriendsViewHolder {
		ImageView avatarImage;
		TextView nicknameText;
		TextView salesText;
		ImageView identityBadge;
	}
}
