/*
 * Stand-in for WeChat's media message as ShareSDK hands it on (ShareSDK is not published as a Maven
 * package). It travels in the intent that WeChat starts the entry activity with.
 */
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

    public interface IMediaObject extends Serializable {
    }

    public IMediaObject mediaObject;
}
