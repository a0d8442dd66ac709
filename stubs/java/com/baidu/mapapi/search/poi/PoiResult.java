// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiResult (the SDK can't be had):
// the places a PoiSearch found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /** The places found, or null when none (as the SDK answers). */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
