/*
 * Stand-in for WeChat's app-extension media object, as ShareSDK hands it on (not served by the
 * reachable registries).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
