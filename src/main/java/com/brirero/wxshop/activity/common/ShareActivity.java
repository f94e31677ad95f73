/*
 * Reads share parameters from the launching intent according to an integer shareType, then shares
 * a link to WeChat, either as a chat message (friends icon) or to the timeline (circle icon).
 * onCreate copies the extras into fields once, and both click listeners later read those fields to
 * build shareWXUrl. The URL is built from the QR-code prefix, the logged-in user's id, or the
 * "uid" saved in default shared preferences. A successful share finishes the activity. If WeChat
 * is missing or the timeline is unsupported, a toast is shown and the screen stays open.
 */
package com.brirero.wxshop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.wxapi.WeChatApi;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.util.StringUtils;

/**
 * 分享到微信好友或朋友圈，分享内容由 shareType 决定
 */
@ContentView(layoutId = R.layout.layout_share)
public class ShareActivity extends BaseLibActivity {

	/**
	 * onCreate sets a listener on each of these three views right after super.onCreate, so they
	 * must already be bound by then or a NullPointerException follows.
	 */
	@ViewId(viewId = R.id.iv_share_wechatfriends)
	private ImageView mShareWeChatFriends;

	@ViewId(viewId = R.id.iv_share_wechatcircle_friends)
	private ImageView mShareWeCharFriendCircle;

	@ViewId(viewId = R.id.tv_share_bank)
	private TextView mCancelBtn;

	// 商品详情的id
	String id;
	// 商品分享的标题
	String title;
	// 分享商品时的图片
	String imageUrl;
	// 分享商品的类型
	String type;
	// 商品分享的url(商品分享传过来的值)
	String productUrl;
	// 二维码前半部分 让于拼接二维码
	String mQRCodeUrl = "https://shop.example/static/share/app_share/share.html?uid=";
	// 分享的链接(shareType 为 3、4 时传过来的值)
	String url;

	// 朋友传过来的ID呢
	String mUid;

	/**
	 * -1 means no type was given; both share listeners then do nothing, so only the cancel button
	 * has an effect.
	 */
	int shareType = -1;

	// 微信分享的链接
	String shareWXUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟推送
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		// A missing extra yields -1, which skips every case of the switch below and every branch
		// in the listeners.
		shareType = intent.getIntExtra("shareType", -1);

		// Type 2 carries no extras and falls into default; its link is built purely from the
		// stored user info at click time.
		switch (shareType) {
		case 0:
			// Either all five extras are read or none are; if any is absent the fields stay null,
			// and the case 0 click branches fall back to the invitation share.
			if (intent.hasExtra("title") & intent.hasExtra("id")
					& intent.hasExtra("imageUrl") & intent.hasExtra("type")
					& intent.hasExtra("productUrl")) {
				id = intent.getStringExtra("id");
				title = intent.getStringExtra("title");
				imageUrl = intent.getStringExtra("imageUrl");
				type = intent.getStringExtra("type");
				productUrl = intent.getStringExtra("productUrl");
			}

			break;
		case 1:
			if (intent.hasExtra("uid") && !StringUtils.isEmpty("uid")) {
				mUid = intent.getStringExtra("uid");
			}

			break;
		case 3:
			// Type 3 needs imageUrl, title and url together; with any one missing all three stay
			// null.
			if (intent.hasExtra("imageUrl") && intent.hasExtra("title") && intent.hasExtra("url")) {
				title = intent.getStringExtra("title");
				imageUrl = intent.getStringExtra("imageUrl");
				url = intent.getStringExtra("url");
			}
			break;
		case 4:
			// Type 4 reads only title and url; imageUrl is not set for this type.
			if (intent.hasExtra("title") && intent.hasExtra("url")) {
				title = intent.getStringExtra("title");
				url = intent.getStringExtra("url");
			}
			break;
		default:
			break;
		}

		// Cancelling just closes the screen without sharing anything.
		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mShareWeChatFriends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh WeChatApi is created on every click rather than kept in a field.
				WeChatApi mapi = new WeChatApi(getActivity(), "YOUR_WECHAT_APP_ID");
				WxshopApp mApp = (WxshopApp) getApplicationContext();
				// The switch below assumes onCreate has already filled the fields that match
				// shareType.
				if (shareType != -1) {
					switch (shareType) {
					// 个人二维码分享--好友
					case 1:
						// With a friend uid present, the title names mUid while the link carries
						// the logged-in user's id, e.g. id "42" gives the prefix followed by "42".
						if (!StringUtils.isEmpty(mUid) && !StringUtils.isEmpty(mApp.loadUserInfo(getActivity())) && !StringUtils.isEmpty(mApp.loadUserInfo(getActivity()).getId())) {
							// 我的二维码分享的连接
							shareWXUrl = mQRCodeUrl
									+ (mApp.loadUserInfo(getActivity())).getId();
							if (mapi.isWxAppInstalled()) {
								mapi.shareWebpageToSession("【您收到一封来自"
										+ mUid + "的示例商城邀请函】", mApp.getBaseUrl() + "/wxshop/images/logo.png", shareWXUrl,"2", "1", "缘自质真，盈在分享!");
								finish();
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Without mUid, the id is appended only when user info and its id are
							// non-empty; otherwise the bare prefix is shared.
							if (!StringUtils.isEmpty(mApp.loadUserInfo(getActivity())) && !StringUtils.isEmpty(mApp.loadUserInfo(getActivity()).getId())) {
								// 我的二维码分享的连接
								shareWXUrl = mQRCodeUrl
										+ (mApp.loadUserInfo(getActivity())).getId();
							} else {
								shareWXUrl = mQRCodeUrl;
							}
							if (mapi.isWxAppInstalled()) {
								// Cutting the prefix length off shareWXUrl recovers just the
								// appended id, so the title shows "42", or nothing when the bare
								// prefix was used.
								mapi.shareWebpageToSession("【您收到一封来自"
										+ shareWXUrl.substring(mQRCodeUrl.length()) + "的示例商城邀请函】", mApp.getBaseUrl() + "/wxshop/images/logo.png", shareWXUrl, "2", "1", "缘自质真，盈在分享!");
								finish();
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
						}

						break;
					//首页分享
					case 2:
						// The home-page share follows the same rules as the type 1 branch without
						// a friend uid.
						if (!StringUtils.isEmpty(mApp.loadUserInfo(getActivity()))
								&& !StringUtils.isEmpty((mApp
								.loadUserInfo(getActivity())).getId())) {
							// 首页分享的连接
							shareWXUrl = mQRCodeUrl
									+ (mApp.loadUserInfo(getActivity())).getId();

						} else {
							shareWXUrl = mQRCodeUrl;
						}
						if (mapi.isWxAppInstalled()) {
							mapi.shareWebpageToSession("【您收到一封来自"
									+ shareWXUrl.substring(mQRCodeUrl.length()) + "的示例商城邀请函】", mApp.getBaseUrl() + "/wxshop/images/logo.png", shareWXUrl, "2", "1", "缘自质真，盈在分享!");
							finish();
						} else {
                            Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
						}
						break;
					//商品详情分享
					case 0:
						// Because & binds tighter than &&, the three null checks combine first;
						// mUid must be empty, and for type 0 it is never set, so it stays null.
						if (id != null & title != null & imageUrl != null
								&& StringUtils.isEmpty(mUid)
								&& !StringUtils.isEmpty(type)) {
							// Yields "" when no uid was ever stored in preferences.
							String u = PreferenceManager
									.getDefaultSharedPreferences(getActivity())
									.getString("uid", "");
							// The stored uid is attached only for users whose activate flag is
							// "1"; others get an empty uid. Since "&" is appended, productUrl is
							// expected to already carry a query string, e.g. "...?pid=7" becomes
							// "...?pid=7&uid=42&isapp=0".
							if (mApp != null && mApp.loadUserInfo(getActivity())!=null 
									&& "1".equals(mApp.loadUserInfo(getActivity())
									.getActivate())) {
								shareWXUrl = productUrl + "&uid=" + u + "&isapp=0";
							} else {
								shareWXUrl = productUrl + "&uid=" + "&isapp=0";
							}
							try {
								// 单独的 % 先转义，避免解码出错
								title=title.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
								title = URLDecoder.decode(title, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							if (mapi.isWxAppInstalled()) {
								// The description uses the user's nickname when one is stored,
								// otherwise a generic sentence.
								if (StringUtils.isEmpty(mApp
										.loadUserInfo(getActivity()))
										|| StringUtils.isEmpty(mApp
										.loadUserInfo(getActivity())
										.getNickname())) {
									mapi.shareWebpageToSession(title,
											imageUrl, shareWXUrl, "1", "1",
											"您的好友把优质商品分享给您，赶快来看看吧!");
								} else {
									mapi.shareWebpageToSession(
											title,
											imageUrl,
											shareWXUrl,
											"1",
											"1",
											mApp
													.loadUserInfo(getActivity())
													.getNickname()
													+ "把优质商品分享给您，赶快来看看吧!");
								}
								finish();
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Incomplete product data falls back to the invitation share,
							// appending the user's id whenever user info exists.
							shareWXUrl = mQRCodeUrl;
							if (mApp.loadUserInfo(getActivity()) != null) {
								shareWXUrl = mQRCodeUrl
										+ (mApp.loadUserInfo(getActivity())).getId();
							}
							if (mapi.isWxAppInstalled()) {
								mapi.shareWebpageToSession("【您收到一封来自"
										+ shareWXUrl.substring(mQRCodeUrl.length()) + "的示例商城邀请函】",
										(mApp.getBaseUrl() + "/wxshop/images/logo.png"),
										shareWXUrl, "2", "1", "缘自质真，盈在分享!");

								finish();
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
						}
						break;
						//首页签到分享
					case 3:
						// Preference uid, "" when absent, used the same way as in the product
						// share.
						String u = PreferenceManager
								.getDefaultSharedPreferences(getActivity())
								.getString("uid", "");
						if (mApp != null
								&& (mApp.loadUserInfo(getActivity())!=null)
								&& "1".equals(mApp
										.loadUserInfo(getActivity())
										.getActivate())) {
							// Here "?uid=" starts the query, so url is expected to have none, e.g.
							// ".../sign" becomes ".../sign?uid=42&isapp=0".
							shareWXUrl = url + "?uid=" + u + "&isapp=0";
						} else {
							shareWXUrl = url + "?uid=" + "&isapp=0";
						}
						if (mapi.isWxAppInstalled()) {
							// Check-in shares go through shareSignToSession, which takes a
							// description but no type flags.
							mapi.shareSignToSession(title, imageUrl, shareWXUrl,"缘自质真，盈在分享!");
							finish();
						}else{
                            Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
						}
						break;
					case 4:
						// Type 4 shares url unchanged, with the site logo as the image.
						shareWXUrl=url;
							if (mapi.isWxAppInstalled()) {
								mapi.shareWebpageToSession(title, (mApp.getBaseUrl() + "/wxshop/images/logo.png"), shareWXUrl, "2", "1", "缘自质真，盈在分享!");
								finish();
							}else{
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
						break;

					default:
						break;
					}
				}
			}
		});

		// The whole timeline handler is wrapped in a catch of Exception, so any runtime failure is
		// only printed and the screen stays open.
		mShareWeCharFriendCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					WeChatApi mapi = new WeChatApi(getActivity(), "YOUR_WECHAT_APP_ID");
					WxshopApp mApp = (WxshopApp) getApplicationContext();
					if (shareType != -1) {
						switch (shareType) {
						// 个人二维码分享--朋友圈
						case 1:

							// Unlike the friends listener, a non-empty mUid alone selects this
							// branch; the user id is still appended only when available.
							if (!StringUtils.isEmpty(mUid)) {

								if (!StringUtils.isEmpty(mApp.loadUserInfo(getActivity())) && !StringUtils.isEmpty(mApp.loadUserInfo(getActivity()).getId())) {
									// 我的二维码分享的连接
									shareWXUrl = mQRCodeUrl
											+ (mApp.loadUserInfo(getActivity()))
											.getId();
								} else {
									shareWXUrl = mQRCodeUrl;
								}
								if (mapi.isWxAppInstalled()) {
									// Timeline support is checked only after confirming WeChat is
									// installed, so each failure shows its own toast.
									if (mapi.isTimelineSupported()) {
										mapi.shareWebpageToTimeline(
												"【您收到一封来自" + mUid
														+ "的示例商城邀请函】",
												(mApp.getBaseUrl() + "/wxshop/images/logo.png"),
												shareWXUrl, "2", "1");
										finish();
									} else {
                                        Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
									}
								} else {
                                    Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
								}
							} else {
								if (!StringUtils.isEmpty(mApp.loadUserInfo(getActivity())) && !StringUtils.isEmpty(mApp.loadUserInfo(getActivity()).getId())) {
									// 我的二维码分享的连接
									shareWXUrl = mQRCodeUrl
											+ (mApp.loadUserInfo(getActivity()))
											.getId();
								} else {
									shareWXUrl = mQRCodeUrl;
								}
								if (mapi.isWxAppInstalled()) {
									if (mapi.isTimelineSupported()) {
										mapi.shareWebpageToTimeline(
												"【您收到一封来自"
														+ shareWXUrl.substring(mQRCodeUrl.length())
														+ "的示例商城邀请函】",
												(mApp.getBaseUrl() + "/wxshop/images/logo.png"),
												shareWXUrl, "2", "1");
										finish();
									} else {
                                        Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
									}
								} else {
                                    Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
								}
							}
							break;

						// 首页分享
						case 2:
							if (!StringUtils.isEmpty(mApp
									.loadUserInfo(getActivity()))
									&& !StringUtils.isEmpty(mApp
											.loadUserInfo(getActivity()).getId())) {
								// 首页分享的连接
								shareWXUrl = mQRCodeUrl
										+ mApp.loadUserInfo(getActivity()).getId();
							} else {
								shareWXUrl = mQRCodeUrl;
							}
							if (mapi.isWxAppInstalled()) {
								if (mapi.isTimelineSupported()) {
									mapi.shareWebpageToTimeline(
											"【您收到一封来自"
													+ shareWXUrl.substring(mQRCodeUrl.length())
													+ "的示例商城邀请函】",
											(mApp.getBaseUrl() + "/wxshop/images/logo.png"),
											shareWXUrl, "2", "1");
									finish();
								} else {
                                    Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
								}
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
							break;

						// 商品详情的分享
						case 0:
							// Same gate as the friends product share: all three fields non-null,
							// no friend uid, and a non-empty type.
							if (id != null & title != null & imageUrl != null
                                    && StringUtils.isEmpty(mUid)
                                    && !StringUtils.isEmpty(type)) {
								String u1 = PreferenceManager
										.getDefaultSharedPreferences(
												getActivity()).getString(
										"uid", "");
								if (mApp != null && (mApp.loadUserInfo(getActivity())!=null)
										&& "1".equals(mApp.loadUserInfo(
										getActivity()).getActivate())) {
									shareWXUrl = productUrl + "&uid="
											+ u1+"&isapp=0";
								} else {
									shareWXUrl = productUrl + "&uid="+"&isapp=0";
								}

								
								try {
									// 单独的 % 先转义，避免解码出错
									title=title.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
									title = URLDecoder.decode(title, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

								if (mapi.isWxAppInstalled()) {
									if (mapi.isTimelineSupported()) {

										// Timeline shares take no description text, unlike the
										// session share.
										mapi.shareWebpageToTimeline(title,
												imageUrl, shareWXUrl, "1", "1");
										finish();
									} else {
                                        Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
									}
								} else {
                                    Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
								}
							} else {

								// Starts from the bare prefix and appends the id only when user
								// info exists.
								shareWXUrl = mQRCodeUrl;
								if (mApp.loadUserInfo(getActivity()) != null) {
									shareWXUrl = mQRCodeUrl
											+ mApp.loadUserInfo(getActivity()).getId();
								}

								// 当作首页分享处理
								if (mapi.isWxAppInstalled()) {
									if (mapi.isTimelineSupported()) {
										mapi.shareWebpageToTimeline(
												"【您收到一封来自"
														+ shareWXUrl.substring(mQRCodeUrl.length())
														+ "的示例商城邀请函】",
												(mApp.getBaseUrl() + "/wxshop/images/logo.png"),
												shareWXUrl, "2", "1");
										finish();
									} else {
                                        Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
									}
								} else {
                                    Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
								}

							}
							break;
						//首页签到分享
						case 3:
							// Built the same way as the friends check-in link, with the uid only
							// for activated users.
							String u1 = PreferenceManager
									.getDefaultSharedPreferences(getActivity())
									.getString("uid", "");
							if (mApp != null && (mApp.loadUserInfo(getActivity())!=null)
									&& "1".equals(mApp.loadUserInfo(getActivity()).getActivate())) {
								shareWXUrl = url + "?uid=" + u1+"&isapp=0";
							} else {
								shareWXUrl = url + "?uid="+"&isapp=0";
							}
							if (mapi.isWxAppInstalled()) {
								if (mapi.isTimelineSupported()) {
									// The timeline check-in variant takes title, image and link
									// only.
									mapi.shareSignToTimeline(title, imageUrl,shareWXUrl);
									finish();
								} else {
                                    Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
								}
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
							break;
						case 4:
							// The link is shared unchanged, through the same check-in timeline
							// call as type 3.
							shareWXUrl=url;
							if (mapi.isWxAppInstalled()) {
								if (mapi.isTimelineSupported()) {
									mapi.shareSignToTimeline(title, imageUrl,shareWXUrl);
									finish();
								} else {
                                    Toast.makeText(getActivity(), "您的微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
								}
							} else {
                                Toast.makeText(getActivity(), "您未安装微信客户端,请安装后重试。", Toast.LENGTH_SHORT).show();
							}
							break;

						default:
							break;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

}
