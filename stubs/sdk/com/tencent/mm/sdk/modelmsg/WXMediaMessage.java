// Stand-in for the WeChat SDK's WXMediaMessage (no SDK here): a shared message with title, description, thumbnail and its media object.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    /** 分享的内容对象（如网页） */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
