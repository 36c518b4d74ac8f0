/*
 * Robolectric tests that start WXEntryActivity with an intent built like one from WeChat's
 * handler: a command-type extra and, optionally, a WXMediaMessage. A get-message command starts
 * the app's launch intent only when a message is present. A show-message command toasts extInfo
 * only when the media object is a WXAppExtendObject.
 */
package com.beldedor.yjk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * A media object of another type, used to show that it gives no toast.
     */
    static class TextObject implements WXMediaMessage.IMediaObject {
    }

    /**
     * With withMessage false the message extra is left out entirely, which differs from sending a
     * message whose media object is null.
     */
    private static WXEntryActivity fromWeChat(int command, WXMediaMessage.IMediaObject media, boolean withMessage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND_TYPE, command);
        if (withMessage) {
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = media;
            intent.putExtra(WechatHandlerActivity.EXTRA_MESSAGE, msg);
        }
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aGetMessageRequestStartsTheAppsLaunchIntent() {
        WXEntryActivity activity = fromWeChat(WechatHandlerActivity.COMMAND_GETMESSAGE_FROM_WX, null, true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is the launcher's: MainActivity with ACTION_MAIN.
        assertEquals("com.beldedor.yjk.MainActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());

        // Without the message extra, no activity is started.
        assertNull(shadowOf(fromWeChat(WechatHandlerActivity.COMMAND_GETMESSAGE_FROM_WX, null, false)).getNextStartedActivity());
    }

    @Test
    public void aShowMessageRequestToastsOnlyAnAppExtendObjectsExtInfo() {
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "room=42";
        fromWeChat(WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX, ext, true);
        assertEquals("room=42", ShadowToast.getTextOfLatestToast());

        fromWeChat(WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX, new TextObject(), true);
        fromWeChat(WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX, null, true);
        fromWeChat(WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX, null, false);
        // Only the first of the four starts showed a toast; the other media object, the null one
        // and the missing message showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
