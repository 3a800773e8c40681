/*
 * Home screen fragment that sizes a full-width banner pager, routes clicks from the header and
 * four action buttons, shows a guide overlay on the first visit, and starts loading banners.
 * Banners travel from ApiClient through BannerLoadListener into BannerPagerAdapter, and both of
 * those reach back through the package-visible bannerAdapter and bannerPager fields, so
 * onViewCreated must set those fields before loadBanners sends the request. The host activity
 * supplies camera availability, the new-label flag and header handling through HomeCallback.
 * Activity results are routed to child fragments by an index packed into the request code.
 */
package com.jalrevex.math.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.app.main.R;
import com.jalrevex.math.analysis.DailyReportManager;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.widget.AutoScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.zendeza.common.BaseFragment;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ActivityCallback {
    /**
     * Package-visible so BannerLoadListener and BannerPagerAdapter can reach them; both stay null
     * until onViewCreated runs.
     */
    BannerPagerAdapter bannerAdapter;
    AutoScrollViewPager bannerPager;
    private View drawerIcon, titleView, newLabel, searchPhotoButton, searchCompositionButton, favoriteButton, historyButton;
    /**
     * Kept so the pending request can be cancelled on reload and in onDestroy.
     */
    private com.android.volley.Request bannerRequest;
    private HomeCallback callback;
    /**
     * Set only on the first visit, when the guide stub is inflated; otherwise it stays null.
     */
    private View guideView;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    private void loadBanners() {
        // Cancels any earlier request before issuing a new one, so a reload does not deliver two
        // batches of banners to the adapter.
        if (bannerRequest != null) {
            bannerRequest.cancel();
        }
        bannerRequest = ApiClient.getInstance().requestBanners("", new BannerLoadListener(this));
        ApiClient.getInstance().getRequestQueue().add(bannerRequest);
    }

    /**
     * Each open method follows the same order: record the click in the daily report, send
     * analytics events, start the activity, then apply the slide transition, which must come right
     * after startActivity to take effect.
     */
    private void openCamera() {
        DailyReportManager.getInstance().getHomeReport().onCameraClick();
        DailyReportManager.getInstance().getCameraReport().onCameraStart();
        MobclickAgent.onEvent(getActivityContext(), "camera_all", "主页拍照按钮");
        MobclickAgent.onEvent(getActivityContext(), "homepage_button_all", "拍照搜题");
        MobclickAgent.onEvent(getActivityContext(), "homepage_camera");
        startActivity(new Intent(getActivityContext(), CameraActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openCompositionSearch() {
        DailyReportManager.getInstance().getHomeReport().onCompositionClick();
        MobclickAgent.onEvent(getActivityContext(), "input_homepage");
        MobclickAgent.onEvent(getActivityContext(), "homepage_button_all", "搜作文");
        MobclickAgent.onEvent(getActivityContext(), "homepage_zuowen");
        startActivity(new Intent(getActivityContext(), CompositionSearchActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openFavorites() {
        DailyReportManager.getInstance().getHomeReport().onFavoriteClick();
        MobclickAgent.onEvent(getActivityContext(), "homepage_button_all", "错题本");
        MobclickAgent.onEvent(getActivityContext(), "homepage_wrong");
        startActivity(new Intent(getActivityContext(), FavoriteActivity.class).putExtra("favorite", true).setAction(Intent.ACTION_SEND));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openHistory() {
        DailyReportManager.getInstance().getHomeReport().onHistoryClick();
        MobclickAgent.onEvent(getActivityContext(), "homepage_button_all", "历史记录");
        MobclickAgent.onEvent(getActivityContext(), "homepage_history");
        startActivity(new Intent(getActivityContext(), HistoryActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public boolean isCameraEnabled() {
        // Delegates to the host; callback is set in onAttach, so a call before attach throws
        // NullPointerException.
        return callback.isCameraEnabled();
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-empty token is stored; a missing key falls back to the empty
        // default and counts as logged out.
        return !getPreferences().getString("token", "").isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the upper bits carry the index of the child fragment that started the request
        int position = (requestCode >> 8);
        // Position 0 carries no child index, so the result goes to super; otherwise the stored
        // value is the index plus one. Example: requestCode 0x0203 gives position 2 and child
        // index 1, and that child receives code 3 from the low byte.
        if (position != 0) {
            position--;
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            // An index past the current child list falls through to super as well.
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onActivityResult(requestCode & 0xff, resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time rather than on the first callback use; onResume, onClick and
        // isCameraEnabled all depend on callback.
        if (activity instanceof HomeCallback) {
            this.callback = (HomeCallback) activity;
        } else {
            throw new IllegalArgumentException("The activity that contains this fragment should implements HomeFragment#Callback");
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for every wired view, matched by identity; a tap on the guide overlay hides
        // it.
        if (v == searchPhotoButton) {
            openCamera();
        } else if (v == searchCompositionButton) {
            openCompositionSearch();
        } else if (v == favoriteButton) {
            openFavorites();
        } else if (v == historyButton) {
            openHistory();
        } else if (v == titleView || v == drawerIcon) {
            callback.onHeaderClicked();
        } else if (v == guideView) {
            guideView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DailyReportManager.getInstance().onHomeDestroy();
        // Cancelling and clearing the request keeps a late response from reaching the listener and
        // this fragment's adapter after destruction.
        if (bannerRequest != null) {
            bannerRequest.cancel();
            bannerRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the label follows any change the host made while the
        // fragment was paused.
        newLabel.setVisibility(callback.shouldShowNewLabel() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View bannerZone = findViewSafe(R.id.banners);
        ViewGroup.LayoutParams layoutParams = bannerZone.getLayoutParams();
        // The banner area spans the screen width at a 680:400 ratio; e.g. 1080 px wide gives
        // 1080*400/680 = 635 px tall after integer division.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = layoutParams.width * 400 / 680;
        bannerZone.setLayoutParams(layoutParams);

        newLabel = findViewSafe(R.id.ab_new_label);
        drawerIcon = findViewSafe(R.id.ab_drawer_icon);
        titleView = findViewSafe(R.id.ab_title);
        titleView.setOnClickListener(this);
        drawerIcon.setOnClickListener(this);

        searchPhotoButton = findViewSafe(R.id.action_search_photo);
        searchCompositionButton = findViewSafe(R.id.action_search_composition);
        favoriteButton = findViewSafe(R.id.action_favorite);
        historyButton = findViewSafe(R.id.action_history);

        searchPhotoButton.setOnClickListener(this);
        searchCompositionButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);

        // The flag is written before the guide is inflated, so once it is true the guide is
        // skipped on every later visit.
        if (!getPreferences().getBoolean("isFirstTimeInMain", false)) {
            getPreferences().edit().putBoolean("isFirstTimeInMain", true).apply();
            guideView = ((ViewStub) findViewSafe(R.id.vs_guider)).inflate();
            guideView.setOnClickListener(this);
        }

        bannerPager = (AutoScrollViewPager) findViewSafe(R.id.pager);
        // Pages rotate every 4000 ms, and two pages on each side of the current one are kept
        // alive.
        bannerPager.setInterval(4000L);
        bannerPager.setOffscreenPageLimit(2);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewSafe(R.id.indicator);
        // The adapter must exist before loadBanners, because the listener adds into
        // homeFragment.bannerAdapter.
        bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        // setViewPager needs the pager to already have its adapter, so this binding follows
        // setAdapter.
        indicator.setViewPager(bannerPager);

        loadBanners();
    }
}
