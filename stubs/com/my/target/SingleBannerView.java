// Stand-in for the myTarget SDK's single banner slide: its views in a column, built in code. It has
// nothing to play.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.my.target.core.models.banners.StandardBanner;

public class SingleBannerView extends LinearLayout implements Banner {
    @NonNull
    private final BannerImageView iconImage;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final BannerImageView mainImage;
    @NonNull
    private final TextView domainView;
    @NonNull
    private final TextView ageRestrictionsView;
    @NonNull
    private final RatingBar starsView;
    @NonNull
    private final TextView ratingView;
    @NonNull
    private final TextView disclaimerView;
    @NonNull
    private final Button ctaButton;
    @Nullable
    private StandardBanner banner;

    public SingleBannerView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconImage = new BannerImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        mainImage = new BannerImageView(context);
        domainView = new TextView(context);
        ageRestrictionsView = new TextView(context);
        starsView = new RatingBar(context);
        ratingView = new TextView(context);
        disclaimerView = new TextView(context);
        ctaButton = new Button(context);
        View[] views = {iconImage, titleView, descriptionView, mainImage, domainView, ageRestrictionsView,
                starsView, ratingView, disclaimerView, ctaButton};
        for (View view : views) {
            addView(view);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public TextView getTitleTextView() {
        return titleView;
    }

    @Nullable
    @Override
    public TextView getDescriptionTextView() {
        return descriptionView;
    }

    @Nullable
    @Override
    public TextView getDisclaimerTextView() {
        return disclaimerView;
    }

    @NonNull
    @Override
    public TextView getDomainTextView() {
        return domainView;
    }

    @NonNull
    @Override
    public TextView getRatingTextView() {
        return ratingView;
    }

    @NonNull
    @Override
    public TextView getAgeRestrictionsView() {
        return ageRestrictionsView;
    }

    @NonNull
    @Override
    public Button getCtaButton() {
        return ctaButton;
    }

    @NonNull
    @Override
    public RatingBar getStarsRatingView() {
        return starsView;
    }

    @NonNull
    @Override
    public BannerImageView getIconImage() {
        return iconImage;
    }

    @Nullable
    @Override
    public BannerImageView getMainImage() {
        return mainImage;
    }

    @Nullable
    @Override
    public BannerImageView getBannerImage() {
        return mainImage;
    }

    @Override
    public void setBackgroundColors(int color, int touchColor) {
        ViewUtils.setColorSelector(this, color, touchColor);
    }

    @Override
    public void setBanner(@NonNull StandardBanner banner) {
        this.banner = banner;
    }

    @Override
    public void setClickArea(@NonNull ClickArea clickArea, boolean bannerOnly,
            @NonNull View.OnClickListener listener) {
        setOnClickListener(bannerOnly || clickArea.has(ClickArea.BANNER) ? listener : null);
        setPartClick(titleView, clickArea, ClickArea.TITLE, bannerOnly, listener);
        setPartClick(descriptionView, clickArea, ClickArea.DESCRIPTION, bannerOnly, listener);
        setPartClick(iconImage, clickArea, ClickArea.ICON, bannerOnly, listener);
        setPartClick(mainImage, clickArea, ClickArea.IMAGE, bannerOnly, listener);
        setPartClick(domainView, clickArea, ClickArea.DOMAIN, bannerOnly, listener);
        setPartClick(ratingView, clickArea, ClickArea.RATING, bannerOnly, listener);
        setPartClick(ctaButton, clickArea, ClickArea.CTA, bannerOnly, listener);
    }

    private static void setPartClick(@NonNull View view, @NonNull ClickArea clickArea, int part,
            boolean bannerOnly, @NonNull View.OnClickListener listener) {
        if (!bannerOnly && clickArea.has(part)) {
            view.setOnClickListener(listener);
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
