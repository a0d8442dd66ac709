// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch. The Baidu map service
// can't be had, so this search knows no real places: it answers every search with one place
// computed from what it was given, named by the keyword, with the address "<city><keyword>" and a
// location inside China derived deterministically from the city and keyword (the same search
// always gives the same place). The answer goes to the listener on the calling thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        PoiInfo poi = new PoiInfo();
        poi.name = option.keyword;
        poi.address = option.city + option.keyword;
        // Latitude 18..53 and longitude 73..135 degrees from the two halves of the text's hash.
        int hash = (option.city + "|" + option.keyword).hashCode();
        poi.location = new LatLng(18 + (hash & 0xFFFF) * 35.0 / 0xFFFF,
                73 + (hash >>> 16) * 62.0 / 0xFFFF);
        listener.onGetPoiResult(new PoiResult(Collections.singletonList(poi)));
    }

    /** Forgets the listener; the search is not used after this. */
    public void destroy() {
        listener = null;
    }
}
