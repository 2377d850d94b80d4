/*
 * Waterfall tests for splash, banner, interstitial and reward ads. load picks the loader by an
 * index into TYPES, and TYPES, UNITS and FORBID line up by that index. eachNetworkShows goes
 * through every network a unit lists, leaving only that network's app key each time, and checks
 * the placeholder on screen, the click, the show and click reports and the closing callbacks.
 * Other tests make GDT fail by clearing GDTADManager.appId, move its stored forbid time, or point
 * AdHttpClient at servers that give bad answers, to check the H9000x codes.
 */
package com.drasazo.adcore.ads;

import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drasazo.adcore.AdTestSupport;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.TouTiaoRewardInteractionListener;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.qq.e.comm.managers.GDTADManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four ad types through their waterfalls, with each network's ad on screen and its show and
 * click reported, then the waterfalls' rules and errors.
 */
public class WaterfallTest extends AdTestSupport {

    /**
     * Index 0 to 3 in each of these three arrays stands for the same ad type.
     */
    static final HYAdType[] TYPES = {HYAdType.SPLASH, HYAdType.BANNER, HYAdType.INSERT, HYAdType.REWARD};
    static final String[] UNITS = {"splash-1", "banner-1", "insert-1", "reward-1"};
    static final String[] FORBID = {"GDT_FORBID_SPLASH_TIME", "GDT_FORBID_BANNER_TIME", "GDT_FORBID_INSERT_TIME", "GDT_FORBID_REWARD_TIME"};

    Events load(int type, String adId) {
        Events events = new Events();
        // Splash and banner are drawn into the page container; interstitial and reward get only
        // the activity.
        switch (TYPES[type]) {
            case SPLASH:
                HYSplashAd.getInstance().loadAd(activity, container, adId, events);
                break;
            case BANNER:
                HYBannerAd.getInstance().loadAd(activity, container, adId, events);
                break;
            case INSERT:
                HYInsertAd.getInstance().loadAd(activity, adId, events);
                break;
            default:
                HYRewardVideoAd.getInstance().loadAd(activity, adId, events);
        }
        return events;
    }

    /**
     * Each network that the unit lists, tried alone: its ad shows in the container or over the
     * activity, a tap is a click, both are reported with the ad type and the network's key, and
     * the ad plays to its end.
     */
    void eachNetworkShows(int type, String... ends) throws Exception {
        init();
        // key(type, i) below reads entry i as network i's key, so this check expects the unit to
        // list its networks in NETWORKS order.
        int count = server.data.getJSONObject("units").getJSONArray(UNITS[type]).length();
        for (int i = 0; i < count; i++) {
            // With one app key left, the waterfall can succeed only on this network.
            only(NETWORKS[i]);
            container.removeAllViews();
            // Clearing the reports limits the counts below to this one load.
            server.reports.clear();
            Events events = load(type, UNITS[type]);
            waitFor(() -> events.contains("show"));
            // The search starts at the decor view because interstitial and reward ads show over
            // the activity, outside the container.
            TextView placeholder = find(activity.getWindow().getDecorView(), WORDS[i]);
            assertNotNull(WORDS[i] + " on screen", placeholder);
            placeholder.performClick();
            // The first two events must be show and then click, ahead of any closing callbacks.
            assertEquals(WORDS[i], Arrays.asList("show", "click"), events.subList(0, 2));
            int adType = TYPES[type].getType();
            // Type 1 is the show report and type 2 the click report; both must carry this
            // network's ad key.
            waitFor(() -> reports(adType, 1).size() == 1 && reports(adType, 2).size() == 1);
            String key = key(type, i);
            assertEquals(key, reports(adType, 1).get(0).get("adUnitKey"));
            assertEquals(key, reports(adType, 2).get(0).get("adUnitKey"));
            // One report of type 0 must come with each load.
            assertEquals(1, reports(adType, 0).size());
            waitFor(() -> events.containsAll(Arrays.asList(ends)));
        }
    }

    @Test
    public void splashShowsEachNetwork() throws Exception {
        // Splash must end with dismissed; the banner call below passes no closing event to wait
        // for.
        eachNetworkShows(0, "dismissed");
    }

    @Test
    public void bannerShowsEachNetwork() throws Exception {
        eachNetworkShows(1);
    }

    @Test
    public void interstitialShowsEachNetwork() throws Exception {
        eachNetworkShows(2, "dismissed");
    }

    @Test
    public void rewardVideoShowsEachNetworkAndRewards() throws Exception {
        eachNetworkShows(3, "reward", "videoEnd", "dismissed");
    }

    /** Loads this type's unit and answers the key of the network whose show was reported. */
    String shownKey(int type) {
        server.reports.clear();
        Events events = load(type, UNITS[type]);
        int adType = TYPES[type].getType();
        // Both the show callback and the show report must arrive before the report's key is read.
        waitFor(() -> events.contains("show") && reports(adType, 1).size() == 1);
        return reports(adType, 1).get(0).get("adUnitKey");
    }

    String key(int type, int entry) throws Exception {
        return server.data.getJSONObject("units").getJSONArray(UNITS[type]).getJSONObject(entry).getString("ad_key");
    }

    /**
     * GDT failing moves each waterfall on to the next network and blocks GDT for an hour from the
     * stored time; after the hour GDT is tried again.
     */
    @Test
    public void failureMovesOnAndGdtWaitsAnHour() throws Exception {
        init();
        for (int type = 0; type < TYPES.length; type++) {
            // With no appId, GDT fails, so the second entry shows and GDT's forbid time is stored.
            GDTADManager.appId = null;
            assertEquals(key(type, 1), shownKey(type));
            int forbid = PrefsHelper.getInt(FORBID[type]);
            // The stored time is in epoch seconds, within 10 s of now.
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - forbid) < 10);

            GDTADManager.appId = "1110000001";
            assertEquals("GDT skipped in its hour", key(type, 1), shownKey(type));

            // Moving the stored time back by 3600 s puts it an hour in the past, so the first
            // entry, GDT, shows again.
            PrefsHelper.putValue(FORBID[type], forbid - 3600);
            assertEquals("GDT again after the hour", key(type, 0), shownKey(type));
        }
    }

    /**
     * Entries skipped for GDT's hour or for an empty ad key move the position on too, so a network
     * that fails after them is tried once.
     */
    @Test
    public void skippedEntriesDoNotRetryAFailedNetwork() throws Exception {
        init();
        TTAdSdk.init(app, new TTAdConfig.Builder().build());
        // skip-1 lists GDT first, then a bd entry with an empty key, then csj, then bd with a key.
        server.data.getJSONObject("units").put("skip-1", new JSONArray("[{\"ad_keyword\":\"yhl\",\"ad_key\":\"4000000001\"},"
                + "{\"ad_keyword\":\"bd\",\"ad_key\":\"\"},{\"ad_keyword\":\"csj\",\"ad_key\":\"887000001\"},"
                + "{\"ad_keyword\":\"bd\",\"ad_key\":\"7000001\"}]"));
        for (int type = 0; type < TYPES.length; type++) {
            // A forbid time of now blocks GDT for the rest of the test, so its entry is skipped.
            PrefsHelper.putValue(FORBID[type], (int) (System.currentTimeMillis() / 1000));
            ShadowLog.clear();
            Events events = load(type, "skip-1");
            waitFor(() -> events.contains("show"));
            // Failures are logged under HYAdSdk with messages starting "code:C"; a count of one
            // means CSJ's entry was not tried a second time after the skipped entries.
            assertEquals(TYPES[type] + " CSJ failures", 1, ShadowLog.getLogsForTag("HYAdSdk").stream()
                    .filter(log -> log.msg.startsWith("code:C")).count());
        }
    }

    /** CSJ's reward check answered false credits nothing. */
    @Test
    public void unverifiedCsjRewardIsNotCredited() {
        Events events = new Events();
        new TouTiaoRewardInteractionListener(CsjAdManager.getInstance(), "946000031", activity, events)
                .onRewardVerify(false, 3, "金币", 0, "");
        // Idling the main looper lets any callback posted by onRewardVerify run before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void exhaustedListEndsInH90003() {
        init();
        only("yhl");
        // Only GDT is left, and it fails, so every waterfall runs out of networks.
        GDTADManager.appId = null;
        for (int type = 0; type < TYPES.length; type++) {
            Events events = load(type, UNITS[type]);
            waitFor(() -> events.contains("H90003"));
        }
    }

    @Test
    public void unknownUnitIsH90004AndNoServerIsH90001() {
        init();
        for (int type = 0; type < TYPES.length; type++) {
            Events events = load(type, "no-such-unit");
            waitFor(() -> events.contains("H90004"));
        }
        // Nothing is expected to listen on port 1, so the unit request fails and gives H90001.
        AdHttpClient.baseUrl = "http://127.0.0.1:1";
        for (int type = 0; type < TYPES.length; type++) {
            Events events = load(type, UNITS[type]);
            waitFor(() -> events.contains("H90001"));
        }
    }

    @Test
    public void badJsonIsH90002AndRefusalIsH90005() throws Exception {
        init();
        MockWebServer bad = new MockWebServer();
        bad.start(InetAddress.getByName("127.0.0.1"), 0);
        AdHttpClient.baseUrl = "http://127.0.0.1:" + bad.getPort();
        for (int type = 0; type < TYPES.length; type++) {
            // A body that is not JSON gives H90002; one answer is queued for each load.
            bad.enqueue(new MockResponse().setBody("<html>"));
            Events events = load(type, UNITS[type]);
            waitFor(() -> events.contains("H90002"));
        }
        for (int type = 0; type < TYPES.length; type++) {
            ShadowToast.reset();
            // Code 0 is a refusal: the listener gets H90005 and nothing else, and the server's
            // message shows as a toast.
            bad.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"请不要刷量\"}"));
            Events events = load(type, UNITS[type]);
            waitFor(() -> events.contains("H90005") && "请不要刷量".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Collections.singletonList("H90005"), events);
        }
        // no OkHttp thread is left looping for a refusal
        waitFor(() -> AdHttpClient.client.dispatcher().runningCallsCount() == 0);
        bad.shutdown();
    }

    @Test
    public void packageMismatchShowsToastAndStillLoads() {
        init();
        // A stored package that differs from the app's gives the toast during loadAd itself, and
        // the load still goes on to show an ad.
        PrefsHelper.putValue("HY_ADMIN_PACKAGE", "com.other.app");
        for (int type = 0; type < TYPES.length; type++) {
            ShadowToast.reset();
            Events events = load(type, UNITS[type]);
            assertEquals("后台填写的包名和当前app包名不一致！", ShadowToast.getTextOfLatestToast());
            waitFor(() -> events.contains("show"));
        }
    }
}
