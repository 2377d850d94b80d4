/*
 * Runs the ad SDK and the HyAdUZModule bridge from a line-based script inside a Robolectric test,
 * playing in turn the APICloud engine, an app that embeds a banner, and WeChat answering the wxapi
 * activities. main runs the @Test method run through JUnitCore. run starts a local AdServer and
 * points AdHttpClient at it, then builds one plain Activity as the shared page and one module on a
 * UZWebView over that page. It then sends each script line to js, banner or wx. Those three steps
 * use the page and module fields, so run must set both before any step. Each step pumps the main
 * looper with run(long) so that callbacks posted there reach the printed output.
 */
package com.quataren.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cybevo.luolitaquan.wxapi.WXEntryActivity;
import com.cybevo.luolitaquan.wxapi.WXPayEntryActivity;
import com.drasazo.adcore.ads.HYBannerAd;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.util.AdHttpClient;
import com.quataren.apicloud.HyAdSplashActivity;
import com.quataren.apicloud.HyAdUZModule;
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
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import adserver.AdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the hosts' part under Robolectric. As the APICloud engine it opens a page, loads
 * HyAdUZModule on it and calls its jsmethod_* for each "js" step; as an app it loads a banner for
 * each "banner" step; as WeChat it delivers each "wx" step to the wxapi activities. It prints every
 * callback, JS result and broadcast that comes out, and each report that reaches the ad server.
 *
 * Usage: HyAdExample, with -Dscript=FILE and -Ddata=FILE (the ad server stand-in's data).
 */
@RunWith(RobolectricTestRunner.class)
public class HyAdExample {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(HyAdExample.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Both fields are assigned at the start of run and shared by every step: the one Activity
     * acting as the host page, and the module under test bound to a web view on that page.
     */
    Activity page;
    HyAdUZModule module;

    @Test
    public void run() throws Exception {
        // The server is started before any step and stopped after the last script line, so its
        // URL, stored in the static AdHttpClient.baseUrl, stays set for every step in between.
        AdServer server = new AdServer(System.getProperty("data", "stubs/adserver/ads.json"));
        AdHttpClient.baseUrl = server.url();
        // Sends Robolectric's android.util.Log output to stdout, so SDK log lines appear between
        // the printed callbacks.
        ShadowLog.stream = System.out;
        // setup() drives the Activity through create, start and resume, leaving a live page that
        // later steps can start activities from and register receivers on.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new HyAdUZModule(new UZWebView(page));
        // Prints each broadcast matching the filter below. The filter accepts only the two actions
        // built from the page's package name; for example, package com.example.app gives
        // com.example.app.weixinshare and com.example.app.weixinpay.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("  broadcast " + intent.getAction() + " " + extras(intent));
            }
        };
        IntentFilter filter = new IntentFilter(page.getPackageName() + ".weixinshare");
        filter.addAction(page.getPackageName() + ".weixinpay");
        page.registerReceiver(receiver, filter);

        String script = System.getProperty("script", "src/example/script.txt");
        // Each line that is neither blank nor a # comment is one step, KIND NAME JSON. The split
        // limit of 3 keeps spaces inside the JSON intact, so js foo {"k": "a b"} yields js, foo
        // and the whole object.
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] step = line.split("\\s+", 3);
            // The JSON is read only from the third field. When that field is missing, params is an
            // empty object, so the later optString and optInt calls return "" or 0.
            JSONObject params = new JSONObject(step.length > 2 ? step[2] : "{}");
            // An unknown kind is printed and skipped, so a bad line does not stop the run.
            // Malformed JSON throws from the JSONObject constructor and fails the test.
            switch (step[0]) {
                case "js":
                    js(step[1], params);
                    break;
                case "banner":
                    banner(params.optString("adId"));
                    break;
                case "wx":
                    wx(step[1], params);
                    break;
                default:
                    System.out.println("  unknown step " + step[0]);
            }
        }
        server.stop();
    }

    /** As the APICloud engine: a JS call to the module, and the activity it starts for a result. */
    void js(String method, JSONObject params) throws Exception {
        // The callback prints whichever of ret or err is non-null. ret is tested first, so a call
        // that passes both prints only the success.
        UZModuleContext context = new UZModuleContext(page, params, new UZModuleContext.JsCallback() {
            @Override
            public void call(JSONObject ret, JSONObject err) {
                System.out.println(ret != null ? "  JS success " + ret : "  JS error " + err);
            }
        });
        // Reflection picks the public module method named jsmethod_ plus the step name, taking one
        // UZModuleContext, as the engine does for a JS call. A name with no such method throws
        // NoSuchMethodException and fails the test.
        HyAdUZModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        // Pumps the looper for about 1.5 s of real time, so network replies and posted callbacks
        // land before the started activities are examined.
        run(1500);
        ShadowActivity.IntentForResult started;
        // Drains every activity the page started for a result. Only intents aimed at
        // HyAdSplashActivity are run; all others are dropped.
        while ((started = shadowOf(page).getNextStartedActivityForResult()) != null) {
            if (!new ComponentName(page, HyAdSplashActivity.class).equals(started.intent.getComponent())) {
                continue;
            }
            ActivityController<HyAdSplashActivity> controller =
                    Robolectric.buildActivity(HyAdSplashActivity.class, started.intent).setup();
            HyAdSplashActivity activity = controller.get();
            // Gives the splash up to 50 calls of run(100), about 5 s of real time, to finish
            // itself. The loop stops early as soon as isFinishing turns true.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                run(100);
            }
            System.out.println("  " + activity.getLocalClassName() + (activity.isFinishing() ? " finished" : " still open"));
            ShadowActivity shadow = shadowOf(activity);
            // Hands the splash's result code and result intent back to the module the way the
            // engine forwards onActivityResult. This happens even when the splash is still open.
            module.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            // Moves the splash through pause, stop and destroy, so its teardown code runs before
            // the next started intent is handled.
            controller.pause().stop().destroy();
        }
    }

    /** As an app calling the SDK: a banner in a FrameLayout of the page. */
    void banner(String adId) {
        // Each banner step puts a new container in place of the page content, so the child count
        // printed in onAdShow covers only this banner's views.
        FrameLayout container = new FrameLayout(page);
        page.setContentView(container);
        // Every listener callback only prints, so the output shows which callbacks the SDK calls
        // and in what order.
        HYBannerAd.getInstance().loadAd(page, container, adId, new HYBannerAdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("  banner onAdLoaded");
            }

            @Override
            public void onAdFailed(String code, String message) {
                System.out.println("  banner onAdFailed " + code + " " + message);
            }

            @Override
            public void onAdShow() {
                System.out.println("  banner onAdShow, views in the container: " + container.getChildCount());
            }

            @Override
            public void onAdClicked() {
                System.out.println("  banner onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                System.out.println("  banner onAdDismissed");
            }
        });
        run(1500);
    }

    /** As WeChat: a response (or a ShowMessageFromWX request) sent through the SDK's own channel. */
    void wx(String kind, JSONObject params) {
        // The bundle ends up holding either a ShowMessageFromWX request or a response, plus the
        // token entry, and is handed to MMessageActV2.send.
        Bundle bundle = new Bundle();
        // Every kind except pay is delivered to WXEntryActivity; pay switches the target to
        // WXPayEntryActivity.
        Class<? extends Activity> entry = WXEntryActivity.class;
        if (kind.equals("show") || kind.equals("subscribe")) {
            // UzWx.miniToApp is a static field. It is replaced here with a context whose callback
            // prints, so anything later delivered to it appears in the output.
            UzWx.miniToApp = new UZModuleContext(page, new JSONObject(), new UZModuleContext.JsCallback() {
                @Override
                public void call(JSONObject ret, JSONObject err) {
                    System.out.println("  UzWx.miniToApp " + ret);
                }
            });
            // extInfo travels in a WXAppExtendObject whose file data is null.
            WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject(params.optString("extInfo"), (byte[]) null));
            if (kind.equals("subscribe")) {
                // WeChat answers a subscribe message with a ShowMessageFromWX whose messageExt
                // carries the response's fields
                message.messageExt = new Uri.Builder().scheme("weixin").authority("resp")
                        .appendQueryParameter("wx_internal_resptype", "subscribemessage")
                        .appendQueryParameter("ret", params.optString("errCode", "0"))
                        .appendQueryParameter("openid", params.optString("openId"))
                        .appendQueryParameter("template_id", params.optString("templateID"))
                        .appendQueryParameter("scene", params.optString("scene"))
                        .appendQueryParameter("action", params.optString("action"))
                        .appendQueryParameter("reserved", params.optString("reserved")).build().toString();
            }
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = message;
            req.toBundle(bundle);
        } else {
            BaseResp resp;
            if (kind.equals("auth")) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = params.optString("code");
                resp = auth;
            } else if (kind.equals("miniprogram")) {
                WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
                launch.extMsg = params.optString("extMsg");
                resp = launch;
            } else if (kind.equals("pay")) {
                resp = new PayResp();
                entry = WXPayEntryActivity.class;
            } else {
                // Any kind not matched above is sent as a SendMessageToWX response.
                resp = new SendMessageToWX.Resp();
            }
            // errCode defaults to 0 and errStr to null when the step's JSON leaves them out.
            resp.errCode = params.optInt("errCode");
            resp.errStr = params.optString("errStr", null);
            resp.toBundle(bundle);
        }
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = page.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(page, args);
        // Robolectric records the start instead of running it, so the intent is read back from the
        // application's shadow and the entry activity is built from it with setup().
        Intent intent = shadowOf(page.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(entry, intent).setup();
        // A short pump lets broadcasts and callbacks posted by the entry activity run.
        run(100);
    }

    /** Lets the main looper run for about ms of real time, while the network answers. */
    static void run(long ms) {
        // Real time bounds the loop, while each round moves the looper clock forward by 100 ms and
        // sleeps about 10 ms. Scheduled delays therefore pass roughly ten times faster than wall
        // time: run(1500) gives about 150 rounds, or about 15 s of looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /**
     * Formats every extra as key=value inside braces, adding a comma only after the first entry.
     * For example, extras errCode=0 and type=pay print as {errCode=0, type=pay}, in the Bundle's
     * key-set order.
     */
    static String extras(Intent intent) {
        StringBuilder out = new StringBuilder("{");
        for (String key : intent.getExtras().keySet()) {
            out.append(out.length() > 1 ? ", " : "").append(key).append('=').append(intent.getExtras().get(key));
        }
        return out.append('}').toString();
    }
}
