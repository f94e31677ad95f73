package com.brirero.baselib.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brirero.baselib.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * 主页Activity入口， 再按一次退出应用功能
 */

public class BaseMainActivity extends BaseLibActivity {

  private int backCount = 0;

  private long lastBackTime = 0;

  /** 两次返回键的最大间隔（毫秒），与 Toast.LENGTH_SHORT 的显示时长一致 */
  private static final long EXIT_INTERVAL = 2000;

  /**
   * 监听到返回键被点击，判断是否连续两次点击
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    boolean state;
    // Only the first event of a press counts; key repeats from a held key are consumed. backCount
    // restarts when the second press comes later than EXIT_INTERVAL after the previous one.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
      if (event.getRepeatCount() > 0) {
        return true;
      }
      if (event.getEventTime() - lastBackTime > EXIT_INTERVAL) {
        backCount = 0;
      }
      lastBackTime = event.getEventTime();
      backCount++;
      if (backCount == 2) {
        App context = (App) getApplicationContext();
        Set<Activity> activitySets = context.getActivitySet();
        for (Activity activity : activitySets) {
          if (activity != null) {
            activity.finish();
          }
        }
        MobclickAgent.onKillProcess(this);
        // Runs after every activity registered in App has been finished.
        System.exit(0);
      } else {
        Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
      }
      state = true;
    } else {
      state = super.dispatchKeyEvent(event);
    }
    return state;
  }
}
