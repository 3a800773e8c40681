/*
 * Feeds banner pages to the home pager, one fragment per Banner, starting with a built-in
 * placeholder followed by the banners appended on each load. setPrimaryItem pushes the current
 * page's Banner into its fragment whenever the visible page changes, and addBanners refreshes the
 * pager and starts auto-scroll.
 */
package com.jalrevex.math.ui;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.app.main.R;
import com.jalrevex.math.module.Banner;
import com.zendeza.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private final List<Banner> banners = CollectionUtils.newArrayList();
    /**
     * -1 matches no real position, so the first setPrimaryItem call always binds a banner.
     */
    private int currentPosition = -1;
    final HomeFragment homeFragment;

    public BannerPagerAdapter(HomeFragment fragment) {
        super(fragment.getChildFragmentManager());
        this.homeFragment = fragment;
        // The placeholder uses a local drawable and no image URL, so the pager has one page before
        // any network response.
        banners.add(new Banner(0, R.drawable.tips_place_holder, "http://www.homework-app.example/html/app-capture-help.html", ""));
    }

    @Override
    public Fragment getItem(int i) {
        // Called by FragmentStatePagerAdapter to create a page, built from the Banner at that
        // index.
        return BannerFragment.newInstance(banners.get(i));
    }

    /**
     * Appends, never replaces, so each load adds to the list; notifyDataSetChanged() refreshes the pager before
     * auto-scroll starts.
     */
    void addBanners(ArrayList<Banner> loaded) {
        banners.addAll(loaded);
        notifyDataSetChanged();

        // Auto-scroll restarts on each load with 4000 ms, the same value the fragment sets as the
        // interval.
        homeFragment.bannerPager.startAutoScroll(4000);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Skips rebinding while the same page stays primary, because this callback repeats during
        // layout and scrolling.
        if (this.currentPosition != position) {
            this.currentPosition = position;

            Banner banner = banners.get(position);
            ((BannerFragment) object).setBanner(banner);
        }
    }
}
