// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (the SDK and its map service
// can't be had). The stand-in's POI search (search.poi.PoiSearch) works offline, so there is
// nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
