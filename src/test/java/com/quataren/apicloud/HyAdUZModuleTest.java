/*
 * Calls HyAdUZModule's JS methods with UZModuleContext objects whose callback writes each answer
 * into js, then checks what the JS side receives. Splash goes through an activity: runSplash runs
 * the started HyAdSplashActivity until it finishes, then passes its result to the module twice, so
 * tests can check that JS is answered only once. Reward and interstitial answer through the
 * callback directly, including the error answer for an empty ad id.
 */
package com.quataren.apicloud;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.drasazo.adcore.AdTestSupport;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.util.PrefsHelper;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module's JS methods as the APICloud engine calls them, and the splash activity it starts.
 */
public class HyAdUZModuleTest extends AdTestSupport {

    /** What reaches the JS callback: "ok " + ret or "error " + err. */
    final List<String> js = new CopyOnWriteArrayList<>();

    HyAdUZModule module() {
        // A new module for each call; tests share state only through js, the SDK's singletons and
        // the preferences.
        return new HyAdUZModule(new UZWebView(activity));
    }

    UZModuleContext call(String params) throws Exception {
        return new UZModuleContext(activity, new JSONObject(params), new UZModuleContext.JsCallback() {
            @Override
            public void call(JSONObject ret, JSONObject err) {
                // Each answer has either a result or an error, and the prefix records which one.
                js.add(ret != null ? "ok " + ret : "error " + err);
            }
        });
    }

    @Test
    public void initHyAdSdkInitialisesWithTheGivenOrDefaultKey() throws Exception {
        module().jsmethod_initHyAdSdk(call("{\"appKey\":\"demo-app-key\"}"));
        waitFor(() -> !PrefsHelper.getString("oneway_appkey").isEmpty());
        assertEquals("demo-app-key", ScreenInfo.appTag);
        // An empty appKey makes the module init with HyAdSdkConstant.APP_KEY instead.
        module().jsmethod_initHyAdSdk(call("{\"appKey\":\"\"}"));
        assertEquals(HyAdSdkConstant.APP_KEY, ScreenInfo.appTag);
    }

    /** Runs the activity that the module started, as the engine does, and hands back its result. */
    HyAdSplashActivity runSplash(HyAdUZModule module, String adId) throws Exception {
        module.jsmethod_showSplashAd(call("{\"adId\":\"" + adId + "\"}"));
        // The module starts the splash for a result, so Robolectric records the intent and request
        // code without running the activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HyAdSplashActivity.class.getName(), started.intent.getComponent().getClassName());
        HyAdSplashActivity splash = Robolectric.buildActivity(HyAdSplashActivity.class, started.intent).setup().get();
        assertNotNull(splash.findViewById(R.id.fl));
        waitFor(splash::isFinishing);
        module.onActivityResult(started.requestCode, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        // The same result is passed a second time, and the tests still expect a single JS answer.
        module.onActivityResult(started.requestCode, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        return splash;
    }

    @Test
    public void showSplashAdAnswersJsOnceWhenTheAdCloses() throws Exception {
        init();
        HyAdSplashActivity splash = runSplash(module(), "splash-1");
        assertNotNull(find(splash.findViewById(R.id.fl), "GDT"));
        assertEquals(1, js.size());
        assertEquals("ok {\"message\":\"onAdDismissed\"}", js.get(0));
    }

    @Test
    public void showSplashAdWithoutAdIdUsesTheDefaultAndReportsTheFailure() throws Exception {
        init();
        HyAdSplashActivity splash = runSplash(module(), "");
        // An empty adId becomes HyAdSdkConstant.AD_ID_SPLASH in the intent, and that id is not a
        // unit on the server, which gives H90004.
        assertEquals(HyAdSdkConstant.AD_ID_SPLASH, splash.getIntent().getStringExtra("adId"));
        assertEquals(1, js.size());
        assertTrue(js.get(0), js.get(0).contains("onAdFailed，code:H90004"));
    }

    @Test
    public void showRewardAdAnswersRewardAndVideoEnd() throws Exception {
        init();
        module().jsmethod_showRewardAd(call("{\"adId\":\"reward-1\"}"));
        // The two reward answers may come in either order, so contains is used.
        waitFor(() -> js.size() == 2);
        assertTrue(js.contains("ok {\"result\":\"onAdReward\"}"));
        assertTrue(js.contains("ok {\"result\":\"onVideoEnd\"}"));
    }

    @Test
    public void showInsertAdAnswersShowAndDismissed() throws Exception {
        init();
        module().jsmethod_showInsertAd(call("{\"adId\":\"insert-1\"}"));
        waitFor(() -> js.size() == 2);
        // Interstitial answers arrive in order: show, then dismissed.
        assertEquals("ok {\"result\":\"onAdShow\"}", js.get(0));
        assertEquals("ok {\"result\":\"onAdDismissed\"}", js.get(1));
    }

    @Test
    public void rewardAndInsertErrorsReachTheErrorCallback() throws Exception {
        init();
        // An empty adId here and a missing one below both give the same H90004 error.
        module().jsmethod_showRewardAd(call("{\"adId\":\"\"}"));
        waitFor(() -> js.size() == 1);
        module().jsmethod_showInsertAd(call("{}"));
        waitFor(() -> js.size() == 2);
        for (String each : js) {
            assertEquals("error {\"error\":\"code=H90004,msg=请输入正确的广告位id\"}", each);
        }
    }

    @Test
    public void splashConsumesBackAndClosesOnReturnAfterAClick() throws Exception {
        init();
        Intent intent = new Intent(activity, HyAdSplashActivity.class).putExtra("adId", "splash-1");
        ActivityController<HyAdSplashActivity> controller = Robolectric.buildActivity(HyAdSplashActivity.class, intent).setup();
        HyAdSplashActivity splash = controller.get();
        waitFor(() -> find(splash.findViewById(R.id.fl), "GDT") != null);
        // The back key is consumed, so the splash stays open.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Pausing and resuming before any click leaves the splash open.
        controller.pause().resume();
        assertFalse(splash.isFinishing());
        find(splash.findViewById(R.id.fl), "GDT").performClick();
        // After a click, coming back to the splash finishes it with RESULT_OK and the show message
        // as its result.
        controller.pause().resume();
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertEquals("{\"message\":\"onAdShow\"}", shadowOf(splash).getResultIntent().getStringExtra("result"));
    }
}
