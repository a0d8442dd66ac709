// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo (the SDK can't be had):
// a place found by the POI search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
