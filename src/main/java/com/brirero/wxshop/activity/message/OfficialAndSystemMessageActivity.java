/*
 * Lists either official or system messages, chosen by the "message" extra (0 or 1). onCreate sets
 * the title and list for that kind, prepares a loading view, and starts LoadMessagesTask, which
 * checks the token and fetches page 1. Each fetch sends the token, page and page size 5, and hands
 * the reply to OfficialMessageCallback or SystemMessageCallback. The scroll listeners later
 * request the next page from the last stored reply, showing the loading animation meanwhile.
 */
package com.brirero.wxshop.activity.message;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.OfficialMessageAdapter;
import com.brirero.wxshop.adapter.SystemMessageAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.message.OfficialMessageBean;
import com.brirero.wxshop.bean.message.OfficialMessageListBean;
import com.brirero.wxshop.bean.message.SystemMessageBean;
import com.brirero.wxshop.bean.message.SystemMessageListBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

@ContentView(layoutId=R.layout.activity_official_system_message)
public class OfficialAndSystemMessageActivity extends CommonTitleActivity
{
  private AnimationDrawable anim;

  @ViewId(viewId=R.id.offical_message_activity_blankLayout)
  RelativeLayout mBlankMsg;

  @ViewId(viewId=R.id.offical_message_activity_ListView)
  ListView mListView;
  private ImageView mLoadingImg;
  int mLoadingTime;
  /**
   * -1 means no valid kind arrived; then neither list is created and LoadMessagesTask requests
   * nothing.
   */
  int mMessageFW = -1;

  OfficialMessageAdapter mOfficialAdapter;
  ArrayList<OfficialMessageListBean> mOfficialList;
  SystemMessageAdapter mSystemAdapter;
  ArrayList<SystemMessageListBean> mSystemList;
  LinearLayout LoadingView;
  RelativeLayout mInnerLayout;
  /**
   * The latest official reply; OfficialMessageScrollListener reads its page number to request the
   * next page.
   */
  OfficialMessageBean result;
  private View view;
  /**
   * The latest system reply, read the same way by SystemMessageScrollListener.
   */
  SystemMessageBean sresult;
  /**
   * While true, the scroll listeners do not load more when the list rests at its top.
   */
  boolean isScrollTop;
  /**
   * Offsets recorded by the scroll listeners each time the list comes to rest.
   */
  long scrolledX;
  long scrolledY;

  public void startAnimation()
  {
    this.mLoadingImg.setBackgroundResource(R.drawable.message_loading_anim);
    // The animation is read back from the background just set, so the drawable must be assigned
    // before start.
    this.anim = ((AnimationDrawable)this.mLoadingImg.getBackground());
    this.anim.start();
  }

  public void stopAnimation() {
    // anim is null until startAnimation has run, so this may be called first.
    if (anim != null) {
      anim.stop();
    }
    mLoadingImg.setBackgroundResource(R.drawable.message_loading_still);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PushAgent.getInstance(this).onAppStart();
    Intent intent = getIntent();
    if (intent.hasExtra("message")) {
      mMessageFW = intent.getIntExtra("message", -1);
      if (mMessageFW == 0) {
        commonTitleBarInit("官方消息");
        mOfficialList = new ArrayList<OfficialMessageListBean>();
      } else if (mMessageFW == 1) {
        commonTitleBarInit("系统消息");
        mSystemList = new ArrayList<SystemMessageListBean>();
      }
    }
    // Inflated against mListView only for layout params and not attached; LoadingView and
    // mInnerLayout point into this same tree.
    view = LayoutInflater.from(getActivity()).inflate(R.layout.official_message_loading_view, this.mListView, false);
    this.mLoadingImg = ((ImageView)this.view.findViewById(R.id.loading_image));
    this.mInnerLayout = ((RelativeLayout)this.view.findViewById(R.id.rl_loading));
    this.LoadingView = ((LinearLayout)view);
    // The dialog is shown before the background load begins.
    showLoadingDialog(getActivity());
    new LoadMessagesTask(this).execute(new Integer[]{100});
  }

  final void getOfficialMessageList(int page) {
    WxshopApp app = (WxshopApp)getApplicationContext();
    HttpParameterMap map = new HttpParameterMap(this);
    // The token comes from the app, so LoadMessagesTask runs ensureValidToken before calling this.
    map.put("token", app.getToken().getContent());
    map.put("page", String.valueOf(page));
    // For example, page 2 sends page=2 and pageSize=5 along with the token.
    map.put("pageSize", "5");
    HttpManager.getInstance(this).get(new HttpRequest(app.getBaseUrl() + "/wxshop/message/official?", map, true, new OfficialMessageCallback(this)), OfficialMessageBean.class);
  }

  final void getSystemMessageList(int page) {
    WxshopApp app = (WxshopApp)getApplicationContext();
    HttpParameterMap map = new HttpParameterMap(this);
    map.put("token", app.getToken().getContent());
    map.put("page", String.valueOf(page));
    map.put("pageSize", "5");
    // Same as the official request, but with the system path and reply class.
    HttpManager.getInstance(this).get(new HttpRequest(app.getBaseUrl() + "/wxshop/message/system?", map, true, new SystemMessageCallback(this)), SystemMessageBean.class);
  }
}
