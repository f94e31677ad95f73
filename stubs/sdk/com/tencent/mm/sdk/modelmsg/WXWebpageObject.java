// Stand-in for the WeChat SDK's WXWebpageObject (no SDK here): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
