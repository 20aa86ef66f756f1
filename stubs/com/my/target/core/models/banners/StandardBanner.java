// Stand-in for the myTarget SDK's banner of a standard (native slot) section: the texts, rating and
// click area a slide shows, and how long it stays (in seconds).
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

import com.my.target.AdBanner;
import com.my.target.ClickArea;

public final class StandardBanner extends AdBanner {
    @NonNull
    private String title = "";
    @NonNull
    private String description = "";
    @NonNull
    private String disclaimer = "";
    @NonNull
    private String ctaText = "";
    @NonNull
    private String ageRestrictions = "";
    @NonNull
    private String domain = "";
    @NonNull
    private String navigationType = "standard";
    private int votes;
    private float rating;
    private int timeout = 10;
    @NonNull
    private ClickArea clickArea = ClickArea.DEFAULT;

    @NonNull
    public static StandardBanner newBanner() {
        return new StandardBanner();
    }

    private StandardBanner() {
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    @NonNull
    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(@NonNull String disclaimer) {
        this.disclaimer = disclaimer;
    }

    @NonNull
    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(@NonNull String ctaText) {
        this.ctaText = ctaText;
    }

    @NonNull
    public String getAgeRestrictions() {
        return ageRestrictions;
    }

    public void setAgeRestrictions(@NonNull String ageRestrictions) {
        this.ageRestrictions = ageRestrictions;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    public void setDomain(@NonNull String domain) {
        this.domain = domain;
    }

    @NonNull
    public String getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(@NonNull String navigationType) {
        this.navigationType = navigationType;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @NonNull
    public ClickArea getClickArea() {
        return clickArea;
    }

    public void setClickArea(@NonNull ClickArea clickArea) {
        this.clickArea = clickArea;
    }
}
