/*
 * Lists the user's accounts as rows with a select box, lets the user pick one and submits a switch
 * to the chosen account. Each onResume clears the rows and the box map, shows a loading dialog and
 * starts an AccountLoadTask. initAccount builds one row per entry, keyed by its index in the list.
 * onClick tracks the chosen index in position and the matching entry in selectedItem, and commit
 * starts a ChangeAccountTask only once an entry is chosen. getAccountList and changeAccount send
 * GET requests carrying the session token to the list and switch endpoints, each with its own
 * callback.
 */
package com.brirero.wxshop.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.AccountBean;
import com.brirero.wxshop.bean.AccoutResult;
import com.brirero.wxshop.bean.withdraw.AccountChangeBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户管理
 */
@ContentView(layoutId = R.layout.activity_account_manager)
public class AccountManagerActivity extends CommonTitleActivity implements View.OnClickListener{
	@ViewId(viewId = R.id.commit)
	TextView mCommitButton;
	@ViewId(viewId = R.id.account_list)
	LinearLayout mAccountLayout;
	@ViewId(viewId = R.id.no_account_msg)
	TextView mEmptyMsg;
	ArrayList<AccoutResult> items;
	AccoutResult selectedItem;
	/**
	 * Maps each row index to that row's select box; the keys match the tags set in initAccount and
	 * index into items.
	 */
	private Map<Integer, ImageView> checkBoxGroup;
	/**
	 * Index of the selected row; it starts at 0, so the first tap always resets box 0 to the
	 * unselected image.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkBoxGroup = new HashMap<Integer, ImageView>();
		mCommitButton.setOnClickListener(this);
		PushAgent.getInstance(AccountManagerActivity.this).onAppStart();
		commonTitleBarInit("账户管理");
	}

	@Override
	protected void onResume() {
		// Rows and boxes are cleared before reloading so that coming back to this screen does not
		// append a second copy of every row.
		mAccountLayout.removeAllViews();
		checkBoxGroup.clear();
		super.onResume();
		showLoadingDialog(getActivity());
		new AccountLoadTask(AccountManagerActivity.this).execute();
	}

	/**
	 * Inflates one account_item per entry and appends it to mAccountLayout in list order, so row i
	 * shows data.get(i).
	 */
	final void initAccount(ArrayList<AccoutResult> data) {
		for (int i = 0; i <data.size(); i++) {
			AccoutResult item = data.get(i);
			View child = View.inflate(getActivity(), R.layout.account_item,
					null);
			TextView accountPhone = (TextView) child
					.findViewById(R.id.account_phone);
			TextView accountRole = (TextView) child
					.findViewById(R.id.account_roleType);
			TextView accountNickName = (TextView) child
					.findViewById(R.id.account_nickname);
			ImageView selectBox = (ImageView) child
					.findViewById(R.id.account_select_box);
			selectBox.setOnClickListener(this);
			// The tag stores the list index, so onClick can map a tapped box back to items and to
			// checkBoxGroup.
			selectBox.setTag(i);
			checkBoxGroup.put(i, selectBox);
			accountPhone.setText(item.getId());
			// Role and nickname appear only when getOaUser is "1"; INVISIBLE rather than GONE
			// keeps every row the same height.
			if (!item.getOaUser().equals("1")) {
				accountRole.setVisibility(View.INVISIBLE);
				accountNickName.setVisibility(View.INVISIBLE);
			} else {
				accountRole.setVisibility(View.VISIBLE);
				accountNickName.setVisibility(View.VISIBLE);
				accountNickName.setText(item.getOauserName());
				
			}
			mAccountLayout.addView(child);
			dismissLoadingDialog(getActivity());
		}
	}

	final void getAccountList() {
		WxshopApp myApp = (WxshopApp) getApplicationContext();
		HttpParameterMap map = new HttpParameterMap(this);
		map.put("token", myApp.getToken().getContent());

		final String url = myApp.getBaseUrl() + "/wxshop/user/list?";

		HttpRequest request = new HttpRequest(url, map, true,
				new AccountListCallback(this));
		// The response is parsed as AccountBean and handed to AccountListCallback.
		HttpManager.getInstance(this).get(request, AccountBean.class);
	}
	
	final void changeAccount(){
		WxshopApp myApp = (WxshopApp) getApplicationContext();
		HttpParameterMap map = new HttpParameterMap(this);
		map.put("token", myApp.getToken().getContent());
		// selectedItem must be set before this runs, or getId throws a NullPointerException.
		map.put("userId", selectedItem.getId());

		final String url = myApp.getBaseUrl() + "/wxshop/user/switch?";

		HttpRequest request = new HttpRequest(url, map, true,
				new AccountChangeCallback(this));
		HttpManager.getInstance(this).get(request, AccountChangeBean.class);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.account_select_box){
			// Example: box 2 is selected and box 4 is tapped; box 2 goes back to unselected,
			// position becomes 4, box 4 shows selected and selectedItem becomes items.get(4).
			ImageView previousBox = checkBoxGroup.get(position);
			if (previousBox != null) {
				previousBox.setImageResource(R.drawable.unselected);
			}
			position  = (Integer) v.getTag();
			Integer[] set =checkBoxGroup.keySet().toArray(new Integer[0]);
			for(Integer i :set){
				if(i==position){
					checkBoxGroup.get(i).setImageResource(R.drawable.selected);
				}
			}
			selectedItem=items.get(position);
		}else if(v.getId()==R.id.commit){
			// The switch is submitted only after a row has been chosen; otherwise a toast asks the
			// user to pick one.
			if(null!=selectedItem){
				new ChangeAccountTask(this).execute();
			}else {
				Toast.makeText(getActivity(), "请选择用户", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
	

}
