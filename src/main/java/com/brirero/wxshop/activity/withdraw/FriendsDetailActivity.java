/*
 * Shows one fan's profile, taken from the UserCenterResult passed in the "item" extra. onCreate
 * stores that object. Each onResume then calls initView, which fills the avatar, the shortened
 * nickname, the member ID and the level icon, and starts a FriendDetailTask. getFriendInfo sends a
 * GET request with the login token for this fan's detail, and FriendDetailCallback receives it as
 * a FriendDetailBean. Every header step and the request are skipped when no fan object was passed
 * in.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.FriendDetailBean;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

/**
 * Description: 粉丝详情
 */
@ContentView(layoutId = R.layout.activity_friends_detail)
public class FriendsDetailActivity extends CommonTitleActivity {
	@ViewId(viewId = R.id.friends_img)
	private ImageView mFriendsImg;
	@ViewId(viewId = R.id.friends_name)
	private TextView mFriendsName;
	@ViewId(viewId = R.id.friends_id)
	private TextView mFriendsID;
	@ViewId(viewId = R.id.friends_account_level)
	private ImageView mFriendsAccountLevel;
	@ViewId(viewId = R.id.week_date)
	TextView mWeekDate;
	@ViewId(viewId = R.id.week_total_price)
	TextView mWeekTotalPrice;
	@ViewId(viewId = R.id.month_date)
	TextView mMonthDate;
	@ViewId(viewId = R.id.month_total_price)
	TextView mMonthTotalPrice;
	@ViewId(viewId = R.id.week_date1)
	TextView mWeekDate1;
	@ViewId(viewId = R.id.week_fans_amount)
	TextView mWeekFansAmount;
	@ViewId(viewId = R.id.month_date1)
	TextView mMonthDate1;
	@ViewId(viewId = R.id.month_fans_amount)
	TextView mMonthFansAmount;
	/**
	 * Set only in onCreate and read by initView and getFriendInfo; null when the "item" extra is
	 * absent.
	 */
	private UserCenterResult mUserCenterResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		if(intent!=null){
			// getSerializableExtra returns null for a missing key, and casting null succeeds, so a
			// missing extra leaves the field null rather than throwing.
			mUserCenterResult = (UserCenterResult) intent.getSerializableExtra("item");
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Because initView runs here rather than in onCreate, the header is redrawn and the detail
		// task restarted each time the screen returns to the foreground.
		initView();
	}
	
	private void initView()
	{
		commonTitleBarInit("粉丝详情");
		if(mUserCenterResult!=null){
			ImageLoader.loadDirect(FriendsDetailActivity.this, mUserCenterResult.getHeadImg(), mFriendsImg);
			if (!StringUtils.isEmpty(mUserCenterResult.getNickname())) {
				// Nicknames longer than 5 characters are cut: "abcdefg" becomes "abcde...", while
				// "abcde" is shown whole.
				if(mUserCenterResult.getNickname().length()<=5){
					mFriendsName.setText(mUserCenterResult.getNickname());
				}else {
					mFriendsName.setText(mUserCenterResult.getNickname().substring(0,5)+"...");
				}
			}else {
				Toast.makeText(FriendsDetailActivity.this, "获取粉丝详情失败！", Toast.LENGTH_SHORT).show();
				// finish() only asks for the activity to close, so the remaining lines of this
				// call still run, including starting the detail task.
				finish();
			}
			
			mFriendsID.setText("会员ID："+mUserCenterResult.getId());
			
			// The identity codes "0", "-2" and "-3" get no icon. Any code not listed in these
			// branches also leaves the icon's background as it was.
			if ("0".equals(mUserCenterResult.getIdentity())|| "-2".equals(mUserCenterResult.getIdentity())|| "-3".equals(mUserCenterResult.getIdentity())) {
				// 这些身份不显示等级图标
			}else if ("1".equals(mUserCenterResult.getIdentity())|| "3".equals(mUserCenterResult.getIdentity())) {
				mFriendsAccountLevel.setBackgroundResource(R.drawable.friend_level_identity_1_3);
			}else if ("2".equals(mUserCenterResult.getIdentity())) {
				mFriendsAccountLevel.setBackgroundResource(R.drawable.friend_level_identity_2);
			}else if ("-1".equals(mUserCenterResult.getIdentity())) {
				mFriendsAccountLevel.setBackgroundResource(R.drawable.friend_level_identity_neg1);
			}
			// Started only when a fan object is present, so getFriendInfo's dereference of
			// mUserCenterResult has a value in this path.
			new FriendDetailTask(FriendsDetailActivity.this).execute();
		}
		
	}
	
	final void getFriendInfo()
	{
		// The token and the base URL come from the application object, so the user must be logged
		// in for getToken() to hold content.
		WxshopApp wxshopApp = (WxshopApp)  getApplicationContext();
		HttpParameterMap params=new HttpParameterMap(this);
		params.put("token", wxshopApp.getToken().getContent());
		// For fan id 42 the path ends in "/wxshop/user/friend/detail/42?", and the parameter map
		// supplies the token query.
		String url=wxshopApp.getBaseUrl() + "/wxshop/user/friend/detail/"+mUserCenterResult.getId()+"?";
		HttpManager.getInstance(FriendsDetailActivity.this).get(
				new HttpRequest(url, params, true, new FriendDetailCallback(FriendsDetailActivity.this)), FriendDetailBean.class);
	}
	
}
