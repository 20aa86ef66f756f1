// Stand-in for the Appodeal SDK's native ad base (com.appodeal.ads.BaseNativeAd): holds an ad's texts
// and images, and walks the attached view's tree to register or unregister each view with the
// network, as a network's subclass decides.
package com.appodeal.ads;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNativeAd implements NativeAd {
    protected final int position;
    protected final NativeAdLoader loader;
    private final String title;
    private final String description;
    private final String callToAction;
    private final String imageUrl;
    private final String iconUrl;
    private NativeAdView attachedView;

    public BaseNativeAd(int position, NativeAdLoader loader, String title, String description,
                        String callToAction, String imageUrl, String iconUrl) {
        this.position = position;
        this.loader = loader;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void attachToView(NativeAdView view) {
        attachedView = view;
    }

    /** Unregisters each view under the attached one. */
    @Override
    public void detachFromView() {
        if (attachedView != null) {
            walk(attachedView, false);
            attachedView = null;
        }
    }

    /** Registers the group and each view under it. */
    protected void registerViews(ViewGroup group) {
        walk(group, true);
    }

    private void walk(View view, boolean register) {
        if (register) {
            registerView(view);
        } else {
            unregisterView(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), register);
            }
        }
    }

    protected abstract void registerView(View view);

    protected abstract void unregisterView(View view);
}
