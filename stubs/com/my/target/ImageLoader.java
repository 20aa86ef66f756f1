// Stand-in for the myTarget SDK's image loader. Ad services are not rebuilt and nothing is fetched
// from the network: it decodes images whose url is a local file, and keeps those marked for the
// cache in memory.
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.LruCache;

import com.my.target.common.models.ImageData;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class ImageLoader {
    @NonNull
    private static final LruCache<String, Bitmap> cache = new LruCache<>(30);
    @NonNull
    private final List<ImageData> images;

    @NonNull
    public static ImageLoader forImages(@NonNull List<ImageData> images) {
        return new ImageLoader(images);
    }

    @NonNull
    public static ImageLoader forImage(@NonNull ImageData image) {
        return new ImageLoader(Collections.singletonList(image));
    }

    private ImageLoader(@NonNull List<ImageData> images) {
        this.images = images;
    }

    /** Sets each image's bitmap; an image that cannot be read keeps none. */
    public void load(@NonNull Context context) {
        for (ImageData image : images) {
            Bitmap bitmap = cache.get(image.getUrl());
            Uri uri = Uri.parse(image.getUrl());
            if (bitmap == null && "file".equals(uri.getScheme()) && new File(uri.getPath()).isFile()) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
                if (bitmap != null && image.isUseCache()) {
                    cache.put(image.getUrl(), bitmap);
                }
            }
            image.setBitmap(bitmap);
        }
    }
}
