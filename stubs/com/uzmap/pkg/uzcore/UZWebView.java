// Stand-in for the APICloud engine's page web view: it only carries the page's Activity.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {

    public final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }
}
