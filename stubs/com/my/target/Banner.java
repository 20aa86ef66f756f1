// Stand-in for the myTarget SDK's native banner slide: the views a presenter fills and styles, and
// the slide's play state.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.my.target.core.models.banners.StandardBanner;

public interface Banner {
    @NonNull
    View getView();

    @NonNull
    TextView getTitleTextView();

    @Nullable
    TextView getDescriptionTextView();

    @Nullable
    TextView getDisclaimerTextView();

    @NonNull
    TextView getDomainTextView();

    @NonNull
    TextView getRatingTextView();

    @NonNull
    TextView getAgeRestrictionsView();

    @NonNull
    Button getCtaButton();

    @NonNull
    RatingBar getStarsRatingView();

    @NonNull
    BannerImageView getIconImage();

    @Nullable
    BannerImageView getMainImage();

    /** The image of a "banner" navigation type, where one is shown. */
    @Nullable
    BannerImageView getBannerImage();

    void setBackgroundColors(int color, int touchColor);

    void setBanner(@NonNull StandardBanner banner);

    /** bannerOnly: the whole slide takes the clicks, for a "banner" navigation type. */
    void setClickArea(@NonNull ClickArea clickArea, boolean bannerOnly, @NonNull View.OnClickListener listener);

    void prepare();

    void start();

    void stop();

    boolean isPlaying();
}
