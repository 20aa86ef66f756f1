// Stand-in for the myTarget SDK's native view settings: the view type and the colours and bold
// flags of a native section's banners. Colours default to dark text on white with a blue button.
package com.my.target;

import android.support.annotation.NonNull;

public class NativeViewSettings {
    @NonNull
    private String type = "native";
    private int backgroundColor = 0xffffffff;
    private int backgroundTouchColor = 0xffe1e1e1;
    private int titleColor = 0xff0054a6;
    private int ageRestrictionsBackgroundColor = 0xffeeeeee;
    private int ageRestrictionsTextColor = 0xff999999;
    private int ageRestrictionsBorderColor = 0xff999999;
    private int descriptionColor = 0xff000000;
    private int domainColor = 0xff999999;
    private int votesColor = 0xff999999;
    private int disclaimerColor = 0xff999999;
    private int ctaButtonColor = 0xff5a93d6;
    private int ctaButtonTouchColor = 0xff3b6ea8;
    private int ctaButtonTextColor = 0xffffffff;
    private boolean titleBold;
    private boolean descriptionBold;
    private boolean domainBold;
    private boolean votesBold;
    private boolean disclaimerBold;
    private boolean ctaButtonTextBold;

    @NonNull
    public String getType() {
        return type;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundTouchColor() {
        return backgroundTouchColor;
    }

    public void setBackgroundTouchColor(int backgroundTouchColor) {
        this.backgroundTouchColor = backgroundTouchColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getAgeRestrictionsBackgroundColor() {
        return ageRestrictionsBackgroundColor;
    }

    public void setAgeRestrictionsBackgroundColor(int ageRestrictionsBackgroundColor) {
        this.ageRestrictionsBackgroundColor = ageRestrictionsBackgroundColor;
    }

    public int getAgeRestrictionsTextColor() {
        return ageRestrictionsTextColor;
    }

    public void setAgeRestrictionsTextColor(int ageRestrictionsTextColor) {
        this.ageRestrictionsTextColor = ageRestrictionsTextColor;
    }

    public int getAgeRestrictionsBorderColor() {
        return ageRestrictionsBorderColor;
    }

    public void setAgeRestrictionsBorderColor(int ageRestrictionsBorderColor) {
        this.ageRestrictionsBorderColor = ageRestrictionsBorderColor;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public int getDomainColor() {
        return domainColor;
    }

    public void setDomainColor(int domainColor) {
        this.domainColor = domainColor;
    }

    public int getVotesColor() {
        return votesColor;
    }

    public void setVotesColor(int votesColor) {
        this.votesColor = votesColor;
    }

    public int getDisclaimerColor() {
        return disclaimerColor;
    }

    public void setDisclaimerColor(int disclaimerColor) {
        this.disclaimerColor = disclaimerColor;
    }

    public int getCtaButtonColor() {
        return ctaButtonColor;
    }

    public void setCtaButtonColor(int ctaButtonColor) {
        this.ctaButtonColor = ctaButtonColor;
    }

    public int getCtaButtonTouchColor() {
        return ctaButtonTouchColor;
    }

    public void setCtaButtonTouchColor(int ctaButtonTouchColor) {
        this.ctaButtonTouchColor = ctaButtonTouchColor;
    }

    public int getCtaButtonTextColor() {
        return ctaButtonTextColor;
    }

    public void setCtaButtonTextColor(int ctaButtonTextColor) {
        this.ctaButtonTextColor = ctaButtonTextColor;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public boolean isDescriptionBold() {
        return descriptionBold;
    }

    public void setDescriptionBold(boolean descriptionBold) {
        this.descriptionBold = descriptionBold;
    }

    public boolean isDomainBold() {
        return domainBold;
    }

    public void setDomainBold(boolean domainBold) {
        this.domainBold = domainBold;
    }

    public boolean isVotesBold() {
        return votesBold;
    }

    public void setVotesBold(boolean votesBold) {
        this.votesBold = votesBold;
    }

    public boolean isDisclaimerBold() {
        return disclaimerBold;
    }

    public void setDisclaimerBold(boolean disclaimerBold) {
        this.disclaimerBold = disclaimerBold;
    }

    public boolean isCtaButtonTextBold() {
        return ctaButtonTextBold;
    }

    public void setCtaButtonTextBold(boolean ctaButtonTextBold) {
        this.ctaButtonTextBold = ctaButtonTextBold;
    }
}
