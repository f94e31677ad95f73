/*
 * Shows one message image in a web view and lets the user save it. The image URL comes from the
 * "imageUrl" extra. Tapping the download icon runs SaveImageTask, which posts message 10000 to
 * ImageHandler after a successful write. The handler, on the main thread, confirms with a toast
 * and hides the download controls.
 */
package com.brirero.wxshop.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.springframework.util.StringUtils;

@ContentView(layoutId=R.layout.activity_message_image_view)
public class MessageImageViewActivity extends CommonTitleWebActivity
{

  @ViewId(viewId=R.id.official_message_list_item_bottomLayout)
  private RelativeLayout mBottomLayout;

  @ViewId(viewId=R.id.official_message_list_item_download)
  private ImageView mDownload;
  /**
   * Package-visible so SaveImageTask can read it; without the extra it stays null, and then
   * nothing loads and taps on the icon do nothing.
   */
  String mImageUrl;

  /**
   * Left empty; nothing happens when the base class calls this or afterLoadShare.
   */
  protected void afterLoadSetTitle(String title)
  {
  }

  protected void afterLoadShare(String url)
  {
  }

  protected String getUrlTag()
  {
    return "null";
  }

  protected int getWebViewId()
  {
    return R.id.official_message_list_item_Img;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    PushAgent.getInstance(this).onAppStart();
    // A black backdrop behind the image.
    this.webView.setBackgroundColor(Color.parseColor("#000000"));
    Intent intent = getIntent();
    if (intent.hasExtra("imageUrl"))
      this.mImageUrl = intent.getStringExtra("imageUrl");
    if (!StringUtils.isEmpty(this.mImageUrl))
      loadUrl(this.mImageUrl);
    // Created on the main thread, so its messages are handled there even though SaveImageTask
    // sends them from a background thread.
    final ImageHandler imageHandler = new ImageHandler(this);
    this.mDownload.setVisibility(View.VISIBLE);
    this.mDownload.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (!StringUtils.isEmpty(MessageImageViewActivity.this.mImageUrl))
          new SaveImageTask(MessageImageViewActivity.this, imageHandler).execute(new Integer[0]);
      }
    });
  }

  protected void onDestroy()
  {
    ((ViewGroup)getWindow().getDecorView()).removeAllViews();
    super.onDestroy();
  }

  static final class ImageHandler extends Handler
  {
    /**
     * A weak reference, so a pending message does not keep a destroyed activity alive;
     * handleMessage drops messages once it is gone.
     */
    private final WeakReference<MessageImageViewActivity> activity;

    ImageHandler(MessageImageViewActivity activity)
    {
      this.activity = new WeakReference(activity);
    }

    public final void handleMessage(Message msg)
    {
      MessageImageViewActivity activity = (MessageImageViewActivity)this.activity.get();
      if (activity == null)
        return;
      // Only what == 10000, the code SaveImageTask sends after a successful write, falls through
      // to the toast; any other value returns.
      switch (msg.what)
      {
      default:
        return;
      case 10000:
      }
      Toast.makeText(activity, "已保存手机相册", Toast.LENGTH_SHORT).show();
      activity.mDownload.setVisibility(View.GONE);
      activity.mBottomLayout.setVisibility(View.GONE);
    }
  }
}
