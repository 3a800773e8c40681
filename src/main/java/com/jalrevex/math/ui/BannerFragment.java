/*
 * Shows one promotional banner image and routes taps on it to a destination chosen by the banner's
 * link type. The banner can be set before or after the view exists; whichever comes second calls
 * updateImage, and a resource id wins over an image URL. On attach, the parent fragment is taken
 * as an ActivityCallback, and onActivityResult uses it to check login before opening the lottery
 * page. The lottery URL carries a query string plus a key derived from that string and the stored
 * token.
 */
package com.jalrevex.math.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.analysis.DailyReportManager;
import com.jalrevex.math.module.Banner;
import com.umeng.analytics.MobclickAgent;
import com.zendeza.common.BaseFragment;
import com.zendeza.common.CommonUtils;

public class BannerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Data for the displayed banner; onClick reads it without a null check, so it must be set
     * before the image can be tapped.
     */
    private Banner banner;
    /**
     * Built in onAttach, so images loaded from a URL are only requested after the fragment is
     * attached.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Null until onViewCreated; setBanner uses that null to defer drawing.
     */
    private ImageView bannerImage;
    private ActivityCallback callback;

    /**
     * The banner is kept in a field, not in arguments, so it is not restored when the system
     * re-creates the fragment.
     */
    public static Fragment newInstance(Banner banner) {
        BannerFragment fragment = new BannerFragment();
        fragment.banner = banner;
        return fragment;
    }

    /**
     * Builds "actId=4&deviceId=…&channel=…" and then appends "&key=". The key is the trimmed
     * result of CommonUtils.encryptDes over the first three parameters, with the token as its
     * second argument. It is computed before key= is appended, so it never covers itself, and it
     * is URL-encoded so it can sit in the query.
     */
    private String buildUrl(String token) {
        StringBuilder builder = new StringBuilder();
        builder.append("actId=").append(4);
        builder.append("&").append("deviceId=").append(JalrevexApplication.getInstance().getDeviceIdentifier());
        builder.append("&").append("channel=").append(JalrevexApplication.getInstance().getChannel());
        String encrypt = CommonUtils.encryptDes(builder.toString(), token).trim();
        builder.append("&").append("key=").append(Uri.encode(encrypt, "utf-8"));

        return builder.toString();
    }

    /**
     * A non-zero resource id takes priority even when a URL is also set. A banner with neither one
     * throws IllegalArgumentException.
     */
    private void updateImage() {
        if (banner.imageResId != 0) {
            bannerImage.setImageResource(banner.imageResId);
        } else if (banner.imageUrl != null) {
            ImageLoader.getInstance().displayImage(banner.imageUrl, bannerImage, imageOptions);
        } else {
            throw new IllegalArgumentException("The banner has no drawable or image url !");
        }
    }

    /**
     * Does nothing when no token is stored, since the key in buildUrl needs the token. The page
     * opens in BrowserActivity without a share button, using the lottery title as its back text.
     */
    private void openLottery() {
        String token = getPreferences().getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            String url = "http://www.study-portal.example/activity/rip/4?";
            url += buildUrl(token);
            startActivity(new Intent(getActivityContext(), BrowserActivity.class)
                    .putExtra("url", url)
                    .putExtra("back_text", getString(R.string.lottery_title))
                    .putExtra("show_title", false)
                    .putExtra("not_show_share", true));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Passing the same instance again does nothing. A null banner, or a call made before the view
     * is created, only stores the value; onViewCreated draws it later.
     */
    public void setBanner(Banner banner) {
        if (banner == this.banner) {
            return;
        }

        this.banner = banner;
        if (this.banner == null || bannerImage == null) {
            return;
        }

        updateImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 opens the lottery only when the result is OK and the callback reports a
        // logged-in user. Every other result goes to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && callback.isLoggedIn()) {
            openLottery();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check is made against the parent fragment, not the activity, so this fragment must
        // be nested inside a fragment that implements ActivityCallback.
        if (!(getParentFragment() instanceof ActivityCallback)) {
            throw new IllegalArgumentException("The activity that contains BannerFragment should implements BannerFragment#Callback.");
        }

        callback = (ActivityCallback) getParentFragment();
        // Copies the simple defaults, then samples large images down by integer factors and
        // decodes them with the ALPHA_8 bitmap config.
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(DisplayImageOptions.createSimple())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .build();
    }

    @Override
    public void onClick(View v) {
        // The daily report record and both analytics events are logged on every tap, even for link
        // types that then do nothing.
        DailyReportManager.getInstance().getAppInfoCollector().record();
        MobclickAgent.onEvent(getActivityContext(), "homepage_button_all", "banner点击总数");
        MobclickAgent.onEvent(getActivityContext(), "homepage_banner");

        int linkType = banner.linkType;
        String linkUrl = banner.linkUrl;
        switch (linkType) {
            // Type 0 opens linkUrl in the in-app browser, with the title hidden, no share button
            // and the search-cheats string as back text.
            case 0: {
                Intent intent = new Intent(getActivityContext(), BrowserActivity.class);
                intent.putExtra("url", linkUrl);
                intent.putExtra("back_text", getString(R.string.setting_search_cheats));
                intent.putExtra("show_title", false);
                intent.putExtra("not_show_share", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            // Type 2 reads the title and "cont" query parameters from linkUrl and opens a topic in
            // DetailActivity. Opaque URIs (for example "mailto:x") return early because they have
            // no query to read, and getQueryParameter throws on them.
            case 2: {
                Uri uri = Uri.parse(linkUrl);
                if (uri.isOpaque()) {
                    return;
                }
                String title = uri.getQueryParameter("title");
                String content = uri.getQueryParameter("cont");

                startActivity(new Intent(getActivityContext(), DetailActivity.class)
                        .putExtra("args-topic", true)
                        .putExtra("title", title)
                        .putExtra("content", content)
                        .putExtra("search_key", "")
                        .putExtra("subjectID", 99)
                        .putExtra("srcUrl", linkUrl));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            // Type 3 hands linkUrl to any app that can view it, through an implicit ACTION_VIEW
            // intent. Any link type other than 0, 2 or 3 falls through the switch and does
            // nothing.
            case 3: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                try {
                    getActivityContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // no app here opens this link
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listener is attached here, once per created view. The banner is drawn now only
        // if setBanner or newInstance has already supplied one.
        bannerImage = (ImageView) findViewSafe(R.id.image);
        bannerImage.setOnClickListener(this);
        if (banner != null) {
            updateImage();
        }
    }

}
