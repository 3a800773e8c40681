/*
 * Volley listener that turns a banner-list JSON response into Banner objects and passes them to
 * the home fragment's pager adapter.
 */
package com.jalrevex.math.ui;

import com.jalrevex.math.module.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerLoadListener implements com.android.volley.RequestListener {
    final HomeFragment homeFragment;

    BannerLoadListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void parseBanners(JSONObject json) {
        // Only code 1 is processed; any other code, or a missing one (optInt gives 0), leaves the
        // adapter untouched.
        int code = json.optInt("code");
        if (code == 1) {
            JSONArray array = json.optJSONArray("banners");
            ArrayList<Banner> banners = new ArrayList<Banner>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String bannerUrl = item.optString("imageUrl");
                int linkType = item.optInt("linkType");
                String linkUrl = item.optString("linkUrl");
                // The second argument is 0 here, whereas the adapter's placeholder banner passes a
                // drawable resource in that slot.
                banners.add(new Banner(linkType, 0, linkUrl, bannerUrl));
            }
            homeFragment.bannerAdapter.addBanners(banners);
        }
    }

    /**
     * Errors are ignored, so the pager keeps only the banners it already has.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {

    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONObject; any other type fails this cast.
        parseBanners((JSONObject) response);
    }
}
