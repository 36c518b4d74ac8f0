/*
 * Stand-in for WeChat's app-extension media object as ShareSDK hands it on (ShareSDK is not
 * published as a Maven package): it carries the extension's info text.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
