/*
 * Robolectric tests that hand WeChat SDK bundles to WXEntryActivity and WXPayEntryActivity through
 * MMessageActV2. They then check the broadcast each activity sends to the app's own package: its
 * action and its extras. deliver does the sending, starts the activity and reads the result;
 * respond and show first turn a BaseResp or a ShowMessageFromWX request into a bundle for it. One
 * test checks that a mini program's extInfo reaches the JS callback in UzWx.miniToApp, not a
 * broadcast.
 */
package com.cybevo.luolitaquan.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's responses and requests, sent through the WeChat SDK's own channel to the wxapi
 * activities, and the broadcasts that come out.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the bundle to the activity as WeChat does, and answers the broadcast it sends. */
    Intent deliver(Class<? extends Activity> entry, Bundle bundle) {
        // The SDK's token is added here, so that every caller's bundle carries it.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send asks the application to start the target activity; Robolectric only records that
        // start, so the next line takes the recorded intent and runs the activity through setup.
        assertTrue(MMessageActV2.send(app, args));
        Activity activity = Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup().get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Null means the activity broadcast nothing, as when a message goes to the mini program
        // listener instead.
        if (sent.isEmpty()) {
            return null;
        }
        // The last broadcast is taken because earlier deliveries in the same test leave theirs in
        // the list.
        assertTrue(activity.isFinishing());
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        return sent.get(sent.size() - 1);
    }

    Intent respond(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, its type among them, in the SDK's bundle format.
        resp.toBundle(bundle);
        return deliver(WXEntryActivity.class, bundle);
    }

    /** WeChat's ShowMessageFromWX, whose messageExt may carry an internal response. */
    Intent show(String extInfo, String messageExt) {
        WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject(extInfo, (byte[]) null));
        message.messageExt = messageExt;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return deliver(WXEntryActivity.class, bundle);
    }

    @Test
    public void responsesAreBroadcastWithTheirOwnFields() {
        // Every response from WXEntryActivity is broadcast with this action: the app's package
        // plus ".weixinshare".
        String action = app.getPackageName() + ".weixinshare";
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code-1";
        Intent sent = respond(auth);
        assertEquals(action, sent.getAction());
        // The type extra holds the response's SDK type: 1 for this auth response, 19 for the mini
        // program launch and 18 for the subscribe message below.
        assertEquals(1, sent.getIntExtra("type", 0));
        assertEquals(0, sent.getIntExtra("errCode", -9));
        assertEquals("code-1", sent.getStringExtra("code"));

        WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
        launch.extMsg = "ext-1";
        sent = respond(launch);
        assertEquals(19, sent.getIntExtra("type", 0));
        assertEquals("ext-1", sent.getStringExtra("extMsg"));

        // The query fields become extras: template_id becomes templateId, openid becomes openId,
        // and scene is parsed as an int.
        sent = show("", "weixin://resp?wx_internal_resptype=subscribemessage&ret=0&openid=o-1"
                + "&template_id=t-1&scene=1000&action=confirm&reserved=r-1");
        assertEquals(18, sent.getIntExtra("type", 0));
        assertEquals("t-1", sent.getStringExtra("templateId"));
        assertEquals("confirm", sent.getStringExtra("action"));
        assertEquals("o-1", sent.getStringExtra("openId"));
        assertEquals("r-1", sent.getStringExtra("reserved"));
        assertEquals(1000, sent.getIntExtra("scene", 0));

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        share.errStr = "cancelled";
        sent = respond(share);
        // A share response carries just these three extras, with errStr renamed msg.
        assertEquals(new HashSet<>(Arrays.asList("errCode", "type", "msg")), sent.getExtras().keySet());
        assertEquals(-2, sent.getIntExtra("errCode", 0));
        assertEquals("cancelled", sent.getStringExtra("msg"));
    }

    @Test
    public void showMessageFromWxHandsExtInfoToTheMiniProgramListener() {
        final List<JSONObject> received = new ArrayList<>();
        // miniToApp is a static field, so this listener replaces any earlier one for the whole
        // process.
        UzWx.miniToApp = new UZModuleContext(app, new JSONObject(), new UZModuleContext.JsCallback() {
            @Override
            public void call(JSONObject ret, JSONObject err) {
                received.add(ret);
            }
        });
        show("page=home", null);
        assertEquals(1, received.size());
        // The extInfo arrives in a single callback call, under app_params.
        assertEquals("page=home", received.get(0).optString("app_params"));
    }

    @Test
    public void payResultIsBroadcastWithItsErrCode() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent sent = deliver(WXPayEntryActivity.class, bundle);
        // Pay results use their own action, the package plus ".weixinpay", and pass ERR_COMM on as
        // -1.
        assertEquals(app.getPackageName() + ".weixinpay", sent.getAction());
        assertEquals(-1, sent.getIntExtra("errCode", 0));
    }
}
