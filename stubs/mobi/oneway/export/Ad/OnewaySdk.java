// Stand-in for the OneWay SDK class of the same name: plain local behaviour, no network, no real ads.
package mobi.oneway.export.Ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class OnewaySdk {

    // app id recorded by configure; null until then (read by the other OneWay stand-ins)
    static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    public static String getVersion() {
        return "stub-1.0";
    }

    // The one placeholder view every OneWay stand-in ad shows.
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("OneWay");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
