/*
 * A settings row with a left label and a right side that shows either text or an image, inflated
 * from item_preference. Values come from three styleable attributes at construction or from the
 * chained setters. Each setter stores its value and updates the child views only once they have
 * been found. onFinishInflate finds the children and replays the stored values, so values set
 * earlier are kept. Setting the right text hides the image and setting an image hides the text, so
 * the last call decides what shows.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.djcud.djiuee.R;
import com.jalrevex.math.StyleableIds;

public class PreferenceItem extends RelativeLayout {
    private int imageResId;
    private String leftText;
    private String rightText;
    private String imageUrl;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView rightImageView;

    public PreferenceItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PreferenceItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public PreferenceItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle);
    }

    private PreferenceItem setLeftTextResource(int leftTextResId) {
        String leftText;
        // A zero or negative id becomes an empty string instead of a resource lookup.
        if (leftTextResId > 0) {
            leftText = getResources().getString(leftTextResId);
        } else {
            leftText = "";
        }
        return setLeftText(leftText);
    }

    private PreferenceItem setRightTextResource(int rightTextResId) {
        String rightText;
        if (rightTextResId > 0) {
            rightText = getResources().getString(rightTextResId);
        } else {
            rightText = "";
        }
        return setRightText(rightText);
    }

    public PreferenceItem setImageResId(int resId) {
        this.imageResId = resId;
        if (!(this.rightImageView == null || this.rightTextView == null)) {
            this.rightImageView.setImageResource(resId);
            this.rightImageView.setVisibility(View.VISIBLE);
            this.rightTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public PreferenceItem setLeftText(String leftText) {
        this.leftText = leftText;
        if (this.leftTextView != null) {
            this.leftTextView.setText(leftText);
        }
        return this;
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.item_preference, this, true);
        // Attributes are read by position 0, 1 and 2: left text, right text, then image. A
        // resource id of 0 means unset and is skipped.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PreferenceItem, defStyle, 0);
        int resourceId = a.getResourceId(0, 0);
        if (resourceId > 0) {
            setLeftTextResource(resourceId);
        }
        int rightTextResId = a.getResourceId(1, 0);
        if (rightTextResId > 0) {
            setRightTextResource(rightTextResId);
        }
        int imageResId = a.getResourceId(2, 0);
        if (imageResId > 0) {
            setImageResId(imageResId);
        }
        // recycle must follow the last read from the array.
        a.recycle();
    }

    public PreferenceItem setRightText(String rightText) {
        this.rightText = rightText;
        if (!(this.rightTextView == null || this.rightImageView == null)) {
            this.rightTextView.setText(rightText);
            this.rightTextView.setVisibility(View.VISIBLE);
            this.rightImageView.setVisibility(View.GONE);
        }
        return this;
    }

    public PreferenceItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // A null or empty URL leaves the views unchanged, but it is still stored.
        if (!(TextUtils.isEmpty(imageUrl) || this.rightImageView == null || this.rightTextView == null)) {
            // Based on the simple defaults, the image is subsampled by an integer factor and
            // decoded as ALPHA_8. Uri.decode removes percent-encoding before loading.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(DisplayImageOptions.createSimple()).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            ImageLoader.getInstance().displayImage(Uri.decode(imageUrl), this.rightImageView, options);
            this.rightImageView.setVisibility(View.VISIBLE);
            this.rightTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public String getLeftText() {
        // Never returns null; text that was never set reads as empty.
        if (this.leftText == null) {
            return "";
        }
        return this.leftText;
    }

    public String getRightText() {
        if (this.rightText == null) {
            return "";
        }
        return this.rightText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs when this item itself is inflated from XML; until then the setters only store their
        // values. imageUrl is not replayed here.
        this.leftTextView = (TextView) findViewById(R.id.tv_left);
        this.rightTextView = (TextView) findViewById(R.id.tv_right);
        this.rightImageView = (ImageView) findViewById(R.id.iv_right);
        // Replays in this order, so the image wins whenever imageResId is set; without one the
        // right text stays.
        setLeftText(this.leftText);
        setRightText(this.rightText);
        if (this.imageResId > 0) {
            setImageResId(this.imageResId);
        }
    }
}
