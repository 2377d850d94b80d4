package com.drasazo.adcore;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets the ad server stand-in with the shipped data, AdHttpClient pointed at it, a page
 * activity with a FrameLayout container, and helpers to run the main looper while the network
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {

    public static final String[] NETWORKS = {"yhl", "csj", "bd", "ks", "oneway"};
    /** The word on each network stand-in's placeholder, in the order of NETWORKS. */
    public static final String[] WORDS = {"GDT", "CSJ", "Baidu", "Kuaishou", "OneWay"};

    public AdServer server;
    public Application app;
    public Activity activity;
    public FrameLayout container;

    @Before
    public void startServer() throws Exception {
        server = new AdServer("stubs/adserver/ads.json");
        AdHttpClient.baseUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** initAdSdk with the data's app key, until every network has its app key. */
    public void init() {
        HYAdSdk.getInstance().initAdSdk(app, "demo-app-key");
        waitFor(() -> !PrefsHelper.getString("oneway_appkey").isEmpty());
    }

    /** Leaves only this network's app key, so that the waterfall tries it alone. */
    public static void only(String network) {
        for (String each : NETWORKS) {
            PrefsHelper.editor.remove(each + "_appkey");
        }
        PrefsHelper.editor.commit();
        PrefsHelper.putValue(network + "_appkey", "key");
    }

    /** Runs the main looper, 50 ms of its clock a step, until done, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The placeholder that shows this word, anywhere under root, or null. */
    public static TextView find(View root, String word) {
        if (root instanceof TextView && word.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tracking reports the server got with these adType and type. */
    public List<Map<String, String>> reports(int adType, int type) {
        List<Map<String, String>> found = new CopyOnWriteArrayList<>();
        for (Map<String, String> report : server.reports) {
            if (report.get("adType").equals(String.valueOf(adType)) && report.get("type").equals(String.valueOf(type))) {
                found.add(report);
            }
        }
        return found;
    }

    /** Records every callback of every ad type, in order. */
    public static class Events extends CopyOnWriteArrayList<String>
            implements HYSplashAdListener, HYBannerAdListener, HYInsertAdListener, HYRewardAdListener {

        @Override
        public void onAdLoaded() {
            add("loaded");
        }

        /** The code, marked when the call comes off the main thread. */
        @Override
        public void onAdFailed(String code, String message) {
            add(Looper.myLooper() == Looper.getMainLooper() ? code : code + " off the main thread");
        }

        @Override
        public void onAdShow() {
            add("show");
        }

        @Override
        public void onAdClicked() {
            add("click");
        }

        @Override
        public void onAdDismissed() {
            add("dismissed");
        }

        @Override
        public void onAdReward() {
            add("reward");
        }

        @Override
        public void onAdVideoEnd() {
            add("videoEnd");
        }
    }
}
