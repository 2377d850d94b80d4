// Stand-in for APICloud's WeChat module: only the JS context that waits for mini-program launches.
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {

    public static UZModuleContext miniToApp;
}
