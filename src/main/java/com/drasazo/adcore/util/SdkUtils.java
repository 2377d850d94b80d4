/*
 * Helpers for px-to-dp conversion, a persisted device identifier and logging gated by the HYAdSdk
 * debug flag.
 */
package com.drasazo.adcore.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.drasazo.adcore.HYAdSdk;

import java.util.UUID;

/**
 * sdk所需要的工具类
 */
public class SdkUtils {

    /**
     * 将像素Px转换dp
     *
     * @param context 当前的Activity
     * @param pxValue 像素值
     * @return dp单位
     */
    public static float pxToDp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest whole dp: 301 px at density 2.0 gives
        // 150.5 + 0.5 = 151.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取设备ID，用于广告埋点上报
     *
     * @param context 当前的Activity
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        // Once stored, the id is returned as is on later calls.
        String id = PrefsHelper.getString("HY_IMEI");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String deviceId;
        // Android 10 and later read ANDROID_ID. Older versions ask TelephonyManager, where a
        // missing service or any exception leaves the id null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android 10
            deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
            } catch (Exception e) {
                deviceId = null;
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            // When no platform id is available, a random UUID without dashes (32 hex characters)
            // is used and stored.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        PrefsHelper.putValue("HY_IMEI", deviceId);
        return deviceId;
    }

    /**
     * 打印调试日志
     *
     * @param sourceMsg 需要打印的日志
     */
    public static void logDebug(String sourceMsg) {
        if (HYAdSdk.getInstance().getAdDebugStatus()) {
            Log.d("HYAdSdk", sourceMsg);
        }
    }

    /**
     * 打印错误日志
     *
     * @param sourceMsg 需要打印的日志
     */
    public static void logError(String sourceMsg) {
        // Errors are printed only when the debug status is on, so with debug off nothing is logged
        // here.
        if (HYAdSdk.getInstance().getAdDebugStatus()) {
            Log.e("HYAdSdk", sourceMsg);
        }
    }
}
