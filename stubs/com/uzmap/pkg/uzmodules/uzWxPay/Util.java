// Stand-in for APICloud's WeChat Pay module helper: the same WeChat app id as the WeChat module's.
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

public class Util {

    public static String getAppId(Context context) {
        return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
    }
}
