// Stand-in for the OneWay SDK class of the same name: plain local behaviour, no network, no real ads.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {

    // app id recorded by configure; null until then (read by the other OneWay stand-ins)
    static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    public static String getVersion() {
        return "stub-1.0";
    }
}
