/*
 * Process-wide screen size and tag values, read by the ad loaders.
 */
package com.drasazo.adcore.display;

public class ScreenInfo {

    public static int screenWidth;
    public static int screenHeight;

    public static String appTag = "";

}
