// Stand-in for the Umeng analytics agent under its obfuscated method names (no analytics service here): every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    /** 设置统计场景 */
    public static void a(Context context, EScenarioType type) {
    }

    /** 页面暂停 */
    public static void a(Context context) {
    }

    /** 页面恢复 */
    public static void b(Context context) {
    }

    /** 进程退出前保存统计 */
    public static void c(Context context) {
    }
}
