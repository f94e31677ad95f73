// Stand-in for the Umeng push message class under its obfuscated name a.a_2 (no push service here): s holds the message's custom key/value extras.
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    /** 推送附带的自定义键值 */
    public Map<String, String> s = new HashMap<String, String>();

    public a_2() {
    }

    public a_2(Map<String, String> extra) {
        if (extra != null) {
            s.putAll(extra);
        }
    }
}
