/*
 * Runs after native parsing and acts only when the section's view type is native. It then loads
 * every banner's icon and image in one ImageLoader batch and removes banners of type banner whose
 * image has no bitmap. Other view types pass through unchanged. If the removals leave no banners,
 * null is returned.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.NativeBanner;

import java.util.ArrayList;

public final class NativeImagePostProcessor extends ResultProcessor {

    @Override
    @Nullable
    public final SettingsListener process(@NonNull SettingsListener curData,
            @NonNull StatTracker tracker, @NonNull Context context) {
        NativeSectionData data = (NativeSectionData) curData;
        // Any other view type, such as html, skips image loading and filtering and keeps all its
        // banners.
        if (!"native".equals(data.getViewSettings().getType())) {
            return data;
        }
        ArrayList<ImageData> imagesList = new ArrayList<>();
        for (NativeBanner banner : data.getBanners()) {
            ImageData img = banner.getIcon();
            if (img != null) {
                imagesList.add(img);
            }
            img = banner.getImage();
            if (img != null) {
                imagesList.add(img);
            }
        }
        if (imagesList.size() > 0) {
            // The bitmap check below reads whatever this load set on the images.
            ImageLoader.forImages(imagesList).load(context);
        }

        // banners of type "banner" without a loaded image are dropped
        for (NativeBanner banner : data.getBanners()) {
            // Teaser and html banners are kept even when their images have no bitmap.
            if (!"banner".equals(banner.getType())) {
                continue;
            }
            ImageData image = banner.getImage();
            if (image == null || image.getBitmap() == null) {
                data.removeBanner(banner);
            }
        }
        // The native factory treats a section whose banners were all dropped the same as an empty
        // response.
        if (data.getBannerCount() == 0) {
            return null;
        }

        return data;
    }

    @NonNull
    public static NativeImagePostProcessor create() {
        return new NativeImagePostProcessor();
    }

    private NativeImagePostProcessor() {
    }
}
