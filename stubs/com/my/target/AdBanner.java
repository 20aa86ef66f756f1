// Stand-in for the myTarget SDK's banner base: what every banner of a response has.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

public abstract class AdBanner {
    @NonNull
    private String id = "";
    @NonNull
    private String type = "";
    @Nullable
    private ImageData image;
    @Nullable
    private ImageData icon;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }

    @Nullable
    public ImageData getImage() {
        return image;
    }

    public void setImage(@Nullable ImageData image) {
        this.image = image;
    }

    @Nullable
    public ImageData getIcon() {
        return icon;
    }

    public void setIcon(@Nullable ImageData icon) {
        this.icon = icon;
    }
}
