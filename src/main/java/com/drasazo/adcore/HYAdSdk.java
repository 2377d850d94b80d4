/*
 * Initializes the ad SDK. It resets the private preferences file, keeping four GDT forbid times
 * and a stored device id, and records the app key and screen size in ScreenInfo. It then requests
 * the init endpoint for that key. On a code-1 response it sends one tracking report and posts each
 * result entry that has a non-empty ad_key to InitHandler. The handler initializes the matching
 * third-party network on its own thread and stores the key. The singleton, PrefsHelper's static
 * prefs and editor, and ScreenInfo's fields are process-wide static state set here.
 */
package com.drasazo.adcore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.qq.e.comm.managers.GDTADManager;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.loader.BaiduManager;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.GdtAdManager;
import com.drasazo.adcore.loader.KsAdManager;
import com.drasazo.adcore.loader.OneWayManager;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.oneway.export.Ad.OnewaySdk;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化
 */
public class HYAdSdk {

    /**
     * Public, so other code can read or replace the singleton directly without going through
     * getInstance.
     */
    public static HYAdSdk instance;
    /**
     * Defaults to true. In this class it is only written by setDebugMode and read by
     * getAdDebugStatus.
     */
    public boolean debugMode = true;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists, and
     * the inner test under the class lock keeps two threads that both saw null from making two
     * instances.
     */
    public static HYAdSdk getInstance() {
        if (instance == null) {
            synchronized (HYAdSdk.class) {
                if (instance == null) {
                    instance = new HYAdSdk();
                }
            }
        }
        return instance;
    }

    public void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public boolean getAdDebugStatus() {
        return debugMode;
    }


    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param adKey   appKey
     */
    public void initAdSdk(final Context context, String adKey) {
        // Each call rebinds PrefsHelper's static prefs and editor to the private AD_HUIYING_SP
        // file.
        PrefsHelper.prefs = context.getSharedPreferences("AD_HUIYING_SP", Context.MODE_PRIVATE);
        PrefsHelper.editor = PrefsHelper.prefs.edit();
        if (PrefsHelper.editor != null) {
            // 首先保存之前的设置值
            int splashForbidTime = PrefsHelper.prefs.getInt("GDT_FORBID_SPLASH_TIME", 0);
            int rewardForbidTime = PrefsHelper.prefs.getInt("GDT_FORBID_REWARD_TIME", 0);
            int bannerForbidTime = PrefsHelper.prefs.getInt("GDT_FORBID_BANNER_TIME", 0);
            int insertForbidTime = PrefsHelper.prefs.getInt("GDT_FORBID_INSERT_TIME", 0);
            String imei = PrefsHelper.prefs.getString("HY_IMEI", "");
            // The editor applies clear() before its puts on commit, whatever the call order, so
            // the values re-put below survive while every other key is wiped.
            PrefsHelper.editor.clear();

            // Only positive times are carried over. A missing key reads as the default 0 and stays
            // absent after the commit.
            if (splashForbidTime > 0) {
                PrefsHelper.editor.putInt("GDT_FORBID_SPLASH_TIME", splashForbidTime);
            }
            if (rewardForbidTime > 0) {
                PrefsHelper.editor.putInt("GDT_FORBID_REWARD_TIME", rewardForbidTime);
            }
            if (bannerForbidTime > 0) {
                PrefsHelper.editor.putInt("GDT_FORBID_BANNER_TIME", bannerForbidTime);
            }
            if (insertForbidTime > 0) {
                PrefsHelper.editor.putInt("GDT_FORBID_INSERT_TIME", insertForbidTime);
            }

            if (imei != "") {
                PrefsHelper.editor.putString("HY_IMEI", imei);
            }
            // commit writes synchronously on the calling thread, so the cleared file is stored
            // before the network callback below can write new values.
            PrefsHelper.editor.commit();//确保正常提交
        }


        // Width and height are captured once, in pixels. For example, a portrait 1080x2340 display
        // stores 1080 and 2340, and nothing here updates them if the orientation later changes.
        ScreenInfo.appTag = adKey;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        ScreenInfo.screenWidth = dm.widthPixels; //设置屏幕的宽度
        ScreenInfo.screenHeight = dm.heightPixels;//设置屏幕的高度

        // The no-argument Handler constructor binds to the calling thread's Looper. So initAdSdk
        // must run on a Looper thread such as the main thread, and every network init below runs
        // there.
        final InitHandler handler = new InitHandler(context);
        final String url = "https://ads.example/sdk/ad/init?appKey=" + adKey;
        // OkHttp runs these callbacks on a background thread, which is why UI work and SDK init
        // are handed to the handler.
        AdHttpClient.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure only logs. Nothing is retried, no report is sent, and the handler gets
                // no messages.
                SdkUtils.logError("SampleAd初始化请求网络失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A read failure here (IOException) or a parse failure (JSONException) lands
                    // in the catch below and is only logged.
                    String str = response.body().string();
                    SdkUtils.logDebug("str=" + str);
                    JSONObject parentObject = new JSONObject(str);
                    // optInt returns 0 for a missing or non-numeric code, which takes the else
                    // branch and shows the toast.
                    int respCode = parentObject.optInt("code");
                    String pkg = parentObject.optString("package");
                    // An absent or empty package is stored as the string "NULL", so the stored
                    // value is never empty.
                    PrefsHelper.putValue("HY_ADMIN_PACKAGE", TextUtils.isEmpty(pkg) ? "NULL" : pkg);
                    // Only code 1 counts as success. For example, code 0 or a missing code shows
                    // the server's message instead; if "message" is absent, optString gives an
                    // empty toast.
                    if (respCode == 1) {
                        JSONArray jsonArray = parentObject.optJSONArray("result");
                        // If result is missing or not an array, both the tracking report and all
                        // network initialization are skipped.
                        if (jsonArray != null) {
                            // 上报初始化接口使用
                            HashMap<String, Object> queryMap = new HashMap<>();
                            queryMap.put("deviceId", SdkUtils.getDeviceId(context));
                            queryMap.put("package", context.getPackageName());
                            PrefsHelper.putValue("HY_PACKAGE", context.getPackageName());
                            queryMap.put("adType", HYAdType.INIT.getType());
                            queryMap.put("type", 0);
                            queryMap.put("adUnitKey", adKey);
                            // Sent once per successful init response, before any network is
                            // initialized, with type 0.
                            AdHttpClient.report("https://ads.example/sdk/ad/tracking", queryMap);

                            // getJSONObject throws if an entry is not an object. That aborts the
                            // loop, so later entries are never posted.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                String key = itemObject.optString("ad_key");
                                if (!TextUtils.isEmpty(key)) {
                                    // Each entry becomes its own message, handled in array order
                                    // on the handler's thread. obj is the same JSONObject that was
                                    // read as itemObject.
                                    Message msg = new Message();
                                    msg.obj = jsonArray.get(i);
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        final String message = parentObject.optString("message");
                        // Shown on the handler's thread: OkHttp's thread has no Looper.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The toast uses the Context given to initAdSdk, which this
                                // Runnable holds strongly, unlike InitHandler's weak reference.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException | IOException e) {
                    SdkUtils.logError(e.getMessage());
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Inner class, so each handler also references its HYAdSdk instance. The weak context
     * reference means a queued message does not keep the context alive; if it has been collected,
     * messages are dropped silently.
     */
    public class InitHandler extends Handler {
        public WeakReference<Context> contextRef;

        public InitHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context != null) {
                // The cast relies on every message coming from onResponse with a JSONObject in
                // obj; msg.what is never checked.
                JSONObject jsonItem = (JSONObject) msg.obj;
                String keyword = jsonItem.optString("ad_keyword");
                String adKey = jsonItem.optString("ad_key");
                String adToken = jsonItem.optString("ad_token");
                if (TextUtils.isEmpty(adKey)) {
                    return;
                }
                // Stays true only when the network's classes are present and its init does not
                // throw. The key is stored only in that case.
                boolean flag = true;
                // optString never returns null, so the switch cannot throw on a null string. A
                // missing keyword arrives as "" and falls to default.
                switch (keyword) {
                    case "yhl":
                        // Class.forName runs first so that an SDK missing from the build raises
                        // ClassNotFoundException, which this catch handles. Touching the class
                        // directly would raise NoClassDefFoundError, an Error that catch
                        // (Exception) does not catch.
                        try {
                            // 广点通类名
                            Class.forName("com.qq.e.comm.managers.GDTADManager");
                            // 确保单例已创建
                            GdtAdManager.getInstance();
                            GDTADManager.getInstance().initWith(context, adKey);
                            SdkUtils.logDebug("初始化广点通完成-"
                                    + GDTADManager.getInstance().getPM().getPluginVersion());
                        } catch (Exception e) {
                            flag = false;
                        }
                        break;
                    case "csj":
                        try {
                            // 穿山甲类名
                            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                            CsjAdManager.getInstance().initSdk(context, adKey);
                        } catch (Exception e) {
                            flag = false;
                        }
                        break;
                    case "bd":
                        try {
                            // 百度类名
                            Class.forName("com.baidu.mobads.AdView");
                            // 确保单例已创建
                            BaiduManager.getInstance();
                            AdView.setAppSid(context, adKey);
                            SdkUtils.logDebug("初始化百度联盟完成");
                        } catch (Exception e) {
                            flag = false;
                        }
                        break;
                    case "ks":
                        try {
                            // 快手类名
                            Class.forName("com.kwad.sdk.api.KsAdSDK");
                            KsAdManager.getInstance().initSdk(context, adKey);
                        } catch (Exception e) {
                            flag = false;
                        }
                        break;
                    case "oneway":
                        try {
                            // OneWay类名
                            Class.forName("mobi.oneway.export.Ad.OnewaySdk");
                            // 确保单例已创建
                            OneWayManager.getInstance();
                            OnewaySdk.configure(context, adKey);
                            SdkUtils.logDebug("初始化OneWay完成-" + OnewaySdk.getVersion());
                        } catch (Exception e) {
                            flag = false;
                        }
                        break;
                    default:
                        // Unknown keywords initialize nothing and store no key.
                        flag = false;
                        break;
                }
                if (flag) {
                    // For example, keyword "csj" with ad_key "abc" stores "abc" under
                    // "csj_appkey". A second entry with the same keyword re-runs that network's
                    // init and overwrites the stored key.
                    PrefsHelper.putValue(keyword + "_appkey", adKey);
                }
            }
        }

    }


    public String getSdkVersion() {
        return "21.7.1";
    }


}
