// Stand-in for the myTarget SDK's banner image view: shows an ImageData's loaded bitmap.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.my.target.common.models.ImageData;

public final class BannerImageView extends ImageView {
    public BannerImageView(@NonNull Context context) {
        super(context);
    }

    public void setImageData(@NonNull ImageData imageData) {
        setImageBitmap(imageData.getBitmap());
    }
}
