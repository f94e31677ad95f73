/*
 * Lists the user's bound bank cards as withdrawal choices. Each row shows the bank name, the
 * holder's real name, a masked card number ending in its last four digits, and a bank logo and
 * background loaded by the bank's short code. Tapping a row opens BalanceWithdrawActivity with
 * that row's card bean and the mCtx string as extras. The list supplied to the constructor is read
 * directly by every adapter method.
 */
package com.brirero.wxshop.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.TouchableListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.withdraw.BalanceWithdrawActivity;
import com.brirero.wxshop.activity.withdraw.ChooseWithdrawWayActivity;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartResultBean;

import java.io.Serializable;
import java.util.List;

import org.springframework.util.StringUtils;

public class ChooseWithdrawWayAdapter extends BaseAdapter
{

	private TouchableListView mListView;
	List<HaveBindingBankCartResultBean> mList;
	private HaveBindingBankCartResultBean item;
	/**
	 * This string is passed unchanged to the withdraw screen under the extra key "Ctx".
	 */
	String mCtx;
	ChooseWithdrawWayActivity context;
	
	public ChooseWithdrawWayAdapter(TouchableListView listView ,ChooseWithdrawWayActivity activity , List<HaveBindingBankCartResultBean> beans , String Ctx)
	{
		this.mListView = listView;
		this.context=activity;
		this.mList = beans;
		this.mCtx=Ctx;
	}
	@Override
	public int getCount()
	{
		// The list must not be null, because size() is called on it directly.
		return mList.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ChooseWithdrawWayViewHolder holder;
		if (convertView == null)
		{
			holder = new ChooseWithdrawWayViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_choose_withdraw_way_item, parent, false);
			holder.containerLayout =(RelativeLayout)convertView.findViewById(R.id.fragment_choose_withdraw_way_main);
			holder.bankLogo = (ImageView)convertView.findViewById(R.id.fragment_choose_withdraw_way_bank_logo);
			convertView.findViewById(R.id.fragment_choose_withdraw_way_shadow);
			holder.bankNameText = (TextView)convertView.findViewById(R.id.fragment_choose_withdraw_way_item_bank_name);
			holder.realNameText = (TextView)convertView.findViewById(R.id.fragment_choose_withdraw_way_item_real_name);
			holder.cardNumberText = (TextView)convertView.findViewById(R.id.fragment_choose_withdraw_way_card_number);
			holder.bankBackground = (ImageView)convertView.findViewById(R.id.fragment_choose_withdraw_way_bank_background);
			convertView.setTag(holder);
		} else
		{
			holder = (ChooseWithdrawWayViewHolder) convertView.getTag();
		}
		
		item = mList.get(position);
	
		// The listener is attached to the whole row and captures the final position, so a recycled
		// row is rebound on each call and sends the current bean. The bean is cast to Serializable
		// when the row is clicked, so a bean that does not implement that interface fails only at
		// click time.
		convertView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(context,BalanceWithdrawActivity.class);
				intent.putExtra("HaveBindingBankCartResultBean", (Serializable) mList.get(position));
				intent.putExtra("Ctx", mCtx);
				context.startActivity(intent);
			}
		});
		final HaveBindingBankCartResultBean bean = mList.get(position);
		// Falls back to obName when bankName is empty. If both are empty, the text is cleared.
		if (!StringUtils.isEmpty(bean.getBankName())) {
			holder.bankNameText.setText(bean.getBankName());
		} else {
			if (! StringUtils.isEmpty(bean.getObName())) {
				holder.bankNameText.setText(bean.getObName());
			} else {
				holder.bankNameText.setText("");
			}
		}
		holder.realNameText.setText(bean.getRealName());
		// Only the last four characters of the card number are kept. For example,
		// "6222020200112233" becomes "2233" and is shown after three masked groups. A number
		// shorter than four characters throws StringIndexOutOfBoundsException.
		String bankNumber = bean.getBankNo().substring(bean.getBankNo().length() - 4, bean.getBankNo().length());
		holder.cardNumberText.setText("* * * *  * * * *  * * * * " + bankNumber);
		// One short code builds both image URLs: the logo and the card background.
		loadImg(bean.getShortCode(), holder.bankLogo);
		loadBackground(bean.getShortCode(), holder.bankBackground);
		return convertView;
	}

	final class ChooseWithdrawWayViewHolder
	{
		RelativeLayout containerLayout;
		ImageView bankLogo;
		ImageView bankBackground;
		TextView bankNameText;
		TextView realNameText;
		TextView cardNumberText;
	}
private void loadImg(String shortCode, ImageView imageView) {
	String imgUrl = "https://c.shop.example/static/img/banks/" + shortCode + "@3x.png";
	ImageLoader.loadWithPlaceholder(context,imgUrl,imageView, R.drawable.fragment_choose_withdraw_way_placeholder);
}
/**
 * Sets the row container's left margin back to zero. The container's layout params must be
 * LinearLayout.LayoutParams, or the cast throws ClassCastException.
 */
private void DoNotdisplayDeleteBtn(ChooseWithdrawWayViewHolder holder) {
	LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) holder.containerLayout.getLayoutParams();
	layout.leftMargin = 0;
	holder.containerLayout.setLayoutParams(layout);
}

  
/**
 * The background URL puts "1" after the short code, so "ICBC" gives ".../banks_ground/ICBC1.png".
 * Unlike the logo, it is loaded with no placeholder.
 */
private void loadBackground(String shortCode, ImageView imageView) {
	String imgUrl = "https://c.shop.example/static/img/banks_ground/" + shortCode + "1" + ".png";
	ImageLoader.loadDirect(context,imgUrl,imageView);
}
}
