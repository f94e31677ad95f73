// Stand-in for the Umeng analytics agent under the real SDK's names (com.umeng.analytics:analytics; the real agent reports to its servers, which are not reached from here): every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    /** 设置统计场景 */
    public static void setScenarioType(Context context, EScenarioType type) {
    }

    /** 页面暂停 */
    public static void onPause(Context context) {
    }

    /** 页面恢复 */
    public static void onResume(Context context) {
    }

    /** 进程退出前保存统计 */
    public static void onKillProcess(Context context) {
    }
}
