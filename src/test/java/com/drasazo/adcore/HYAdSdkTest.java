/*
 * Tests of HYAdSdk.initAdSdk against the ad server from AdTestSupport, or against a MockWebServer.
 * They check which network keys, package name and device id init stores in preferences, what it
 * removes or keeps, how it reports itself, and the toast it shows for an unknown app. The last
 * test checks how SdkUtils.pxToDp rounds.
 */
package com.drasazo.adcore;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Init against the ad server, the rules of what it keeps and stores, and SdkUtils' rules.
 */
public class HYAdSdkTest extends AdTestSupport {

    @Test
    public void initStoresEachNetworksKeyAndReports() throws Exception {
        init();
        for (int i = 0; i < NETWORKS.length; i++) {
            // The data's result array runs in the same order as NETWORKS, so entry i holds network
            // i's key.
            String key = server.data.getJSONObject("apps").getJSONObject("demo-app-key")
                    .getJSONArray("result").getJSONObject(i).getString("ad_key");
            assertEquals(key, PrefsHelper.getString(NETWORKS[i] + "_appkey"));
        }
        assertEquals("com.cybevo.luolitaquan", PrefsHelper.getString("HY_ADMIN_PACKAGE"));
        // The init report comes in asynchronously as adType 0 and type 0, with the app key and the
        // device id.
        waitFor(() -> reports(0, 0).size() == 1);
        assertEquals("demo-app-key", reports(0, 0).get(0).get("adUnitKey"));
        assertEquals(SdkUtils.getDeviceId(app), reports(0, 0).get(0).get("deviceId"));
    }

    @Test
    public void initKeepsForbidTimesAboveZeroAndTheImei() {
        SharedPreferences prefs = app.getSharedPreferences("AD_HUIYING_SP", Context.MODE_PRIVATE);
        // Forbid times above zero and the stored id survive init; the zero banner forbid time and
        // the old csj key are removed.
        prefs.edit().putInt("GDT_FORBID_SPLASH_TIME", 1000).putInt("GDT_FORBID_REWARD_TIME", 2000)
                .putInt("GDT_FORBID_BANNER_TIME", 0).putInt("GDT_FORBID_INSERT_TIME", 4000)
                .putString("HY_IMEI", "imei-1").putString("csj_appkey", "old").commit();
        // The checks that follow do not wait for the server's answer.
        HYAdSdk.getInstance().initAdSdk(app, "no-such-app");
        assertEquals(1000, prefs.getInt("GDT_FORBID_SPLASH_TIME", -1));
        assertEquals(2000, prefs.getInt("GDT_FORBID_REWARD_TIME", -1));
        assertEquals(4000, prefs.getInt("GDT_FORBID_INSERT_TIME", -1));
        assertFalse(prefs.contains("GDT_FORBID_BANNER_TIME"));
        assertFalse(prefs.contains("csj_appkey"));
        assertEquals("imei-1", SdkUtils.getDeviceId(app));
        // code 0 for an unknown app: the server's message as a toast
        waitFor(() -> "appKey不存在".equals(ShadowToast.getTextOfLatestToast()));
        // and OkHttp's thread is not left looping for it
        waitFor(() -> AdHttpClient.client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void initStoresNullPackageAndOnlyKeysOfInitialisedNetworks() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.start(InetAddress.getByName("127.0.0.1"), 0);
        AdHttpClient.baseUrl = "http://127.0.0.1:" + mock.getPort();
        // Three entries: an unknown keyword, a csj entry with an empty key and a bd entry with a
        // key. A second answer is queued for the request that follows.
        mock.enqueue(new MockResponse().setBody("{\"code\":1,\"result\":[{\"ad_keyword\":\"xyz\",\"ad_key\":\"k1\"},"
                + "{\"ad_keyword\":\"csj\",\"ad_key\":\"\"},{\"ad_keyword\":\"bd\",\"ad_key\":\"k3\"}]}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":1}"));
        HYAdSdk.getInstance().initAdSdk(app, "demo-app-key");
        waitFor(() -> !PrefsHelper.getString("bd_appkey").isEmpty());
        assertEquals("k3", PrefsHelper.getString("bd_appkey"));
        assertFalse(PrefsHelper.prefs.contains("xyz_appkey"));
        assertFalse(PrefsHelper.prefs.contains("csj_appkey"));
        // The answer has no package field, and the stored package becomes the text NULL.
        assertEquals("NULL", PrefsHelper.getString("HY_ADMIN_PACKAGE"));
        // The first request is the init, with the app key as a query parameter on the rewritten
        // host.
        assertEquals("/sdk/ad/init?appKey=demo-app-key", mock.takeRequest().getPath());
        mock.shutdown();
    }

    @Test
    public void deviceIdStaysOnceStored() {
        init();
        String id = SdkUtils.getDeviceId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, SdkUtils.getDeviceId(app));
        assertEquals(id, PrefsHelper.getString("HY_IMEI"));
    }

    @Test
    public void pxToDpRoundsToTheNearestDp() {
        // At density 3, 100 px is 33.3 dp and 101 px is 33.67 dp, so the results show rounding to
        // the nearest dp rather than truncation.
        app.getResources().getDisplayMetrics().density = 3f;
        assertEquals(33f, SdkUtils.pxToDp(app, 100), 0f);
        assertEquals(34f, SdkUtils.pxToDp(app, 101), 0f);
        assertTrue(SdkUtils.pxToDp(app, 0) == 0f);
    }
}
