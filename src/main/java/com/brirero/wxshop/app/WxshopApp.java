/*
 * Application class that, at startup, reads the base and payment URLs from system properties with
 * defaults, registers the push click and message handlers, and initialises the chat client. The
 * chat client's UI provider is set up only if that initialisation succeeds. It also holds session
 * state shared across the app: the user profile, persisted as Gson JSON in the "OAuthJson"
 * preferences file, and the access token, persisted in default preferences and cached in memory
 * after the first load.
 */
package com.brirero.wxshop.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.brirero.baselib.app.App;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.umeng.message.PushAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public class WxshopApp extends App {

	private String baseUrl;
	private String payUrl;
	private String apiKey;

	private Token token;
	/**
	 * Name-to-Handler registry, created empty in onCreate and handed out by getHandlers; it is
	 * null before onCreate runs.
	 */
	private Map<String, Handler> handlers;
	
	
	   private UserCenterResult userCenterResult;

	@Override
	public void onCreate ()
	{
		super.onCreate();
		this.baseUrl = System.getProperty("wxshop.baseUrl", "https://m5.shop.example");
		this.payUrl = System.getProperty("wxshop.payUrl", "https://pay.shop.example");
		this.apiKey = "YOUR_API_KEY";
		this.handlers = new HashMap<String, Handler>();
		
        PushAgent mPushAgent = PushAgent.getInstance(this);
    	// Caps the number of push notifications shown at once at three.
    	mPushAgent.setDisplayNotificationNumber(3);
        
        mPushAgent.setNotificationClickHandler(new PushClickHandler(this));
        mPushAgent.setMessageHandler(new PushMessageHandler());

		ChatClient.Options options = new ChatClient.Options();
		options.setAppkey("YOUR_EASEMOB_APPKEY");
		options.setTenantId("YOUR_TENANT_ID");
		if (ChatClient.getInstance().init(this, options)) {
			UIProvider.getInstance().init(this);
		}
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}
	
	/**
	 * 用户信息保存
	 * @param context
	 */
	public void saveUserInfo(UserCenterResult userCenterResult,Activity context){
		SharedPreferences sp = context.getSharedPreferences("OAuthJson",
				Activity.MODE_PRIVATE);
		Gson gson = new Gson();
		String userInfo = gson.toJson(userCenterResult);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userInfo", userInfo);
		editor.commit();
		Log.i("userInfo", "存储成功");
		this.userCenterResult=userCenterResult;
	}
	
	public UserCenterResult loadUserInfo(Activity context){
		SharedPreferences sp=context.getSharedPreferences("OAuthJson", Activity.MODE_PRIVATE);
		String userInfo=sp.getString("userInfo", "");
		UserCenterResult userCenterResult=null;
		if (!StringUtils.isEmpty(userInfo)) {
			userCenterResult=new Gson().fromJson(userInfo, UserCenterResult.class);
		}
		// An empty or missing stored value leaves the cached profile null, overwriting any earlier
		// in-memory value.
		this.userCenterResult=userCenterResult;
		return this.userCenterResult;
	}
	
	
	public String getPayUrl()
	{
		return payUrl;
	}

	public Token getToken()
	{
		// Loads lazily from preferences; a missing token or a stored time of 0 keeps the token
		// null, so later calls re-read preferences until one is stored.
		if (token == null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String content = preferences.getString("token", null);
			Long time = preferences.getLong("token_time", 0L);
			if (content != null && time != 0L) {
				token = new Token(content, new Date(time));
			}
		}
		return token;
	}

	public void setToken(Token token)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (token != null) {
			preferences.edit().putString("token", token.getContent()).commit();
			// Stores the token's date as epoch milliseconds; getToken treats 0 as absent, which is
			// what the null branch writes to clear it.
			preferences.edit().putLong("token_time", token.getDate().getTime()).commit();
		} else {
			preferences.edit().putString("token", null).commit();
			preferences.edit().putLong("token_time", 0L).commit();
		}
		this.token = token;
	}

	public String getApiKey()
	{
		return apiKey;
	}

	public Map<String, Handler> getHandlers() {
		return handlers;
	}

}
