// Stand-in for the WeChat SDK's BaseReq (no SDK here): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** 请求的标识，随回应带回 */
    public String transaction;

    /** 请求类型（见 ConstantsAPI.COMMAND_*） */
    public abstract int getType();
}
