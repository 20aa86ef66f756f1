/*
 * Data-binding adapters and a helper that put images into ImageViews. Both binding attributes
 * classify a string with one test: null or containing "/" means a Glide source, loaded with
 * 10-pixel rounded corners and bg_glide as placeholder and error image; any other string is a
 * drawable resource name, decoded and rounded through IdGenerator. loadImage instead chooses
 * rounded or circular cropping from an ImageStatus value.
 */
package com.nortano.game.adapter;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.melvonia.base.utils.IdGenerator;

public class ImageViewAttrAdapter {
    @BindingAdapter({"app:imageRoundUrl"})
    public static void loadRoundedImage(ImageView imageView, String url) {
        // Example: "img/a.png" contains "/" and goes to Glide, while "game_icon" has no slash and
        // is handed to loadImageByIdName, which repeats the test and takes its resource branch.
        if (url == null || url.contains("/")) {
            RoundedCorners rounedTransform = new RoundedCorners(10);
            RequestOptions requestOptions = new RequestOptions().transform(rounedTransform)
                    .placeholder(R.drawable.bg_glide)
                    .error(R.drawable.bg_glide);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            loadImageByIdName(imageView, url);
        }
    }

    @BindingAdapter({"app:srcByIdName"})
    public static void loadImageByIdName(ImageView imageView, String idName) {
        if (idName == null || idName.contains("/")) {
            RoundedCorners rounedTransform = new RoundedCorners(10);
            RequestOptions requestOptions = new RequestOptions().transform(rounedTransform)
                    .placeholder(R.drawable.bg_glide)
                    .error(R.drawable.bg_glide);
            Glide.with(imageView.getContext())
                    .load(idName)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            // Resolves idName to a drawable id, decodes it with BitmapFactory on the calling
            // thread and sets the rounded result directly, with no Glide placeholder or caching.
            int id = IdGenerator.getResId(imageView.getContext(),
                    "drawable",
                    idName);
            Bitmap bmp = BitmapFactory.decodeResource(imageView.getContext().getResources(), id);
            Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), IdGenerator.toRoundedBitmap(bmp));
            imageView.setImageDrawable(drawable);
        }
    }

    public static void loadImage(ImageView view, String url, ImageStatus status) {
        RequestOptions options;
        // Any status other than IMAGE_ROUNDED, null included, gets a circle crop.
        if (status == ImageStatus.IMAGE_ROUNDED) {
            RoundedCorners rounedTransform = new RoundedCorners(10);
            options = new RequestOptions().transform(rounedTransform)
                    .placeholder(R.drawable.bg_glide)
                    .error(R.drawable.bg_glide);
        } else {
            options = new RequestOptions().circleCrop()
                    .placeholder(R.drawable.bg_glide)
                    .error(R.drawable.bg_glide);
        }
        FrivApplication application = FrivApplication.getInstance();
        // Uses the Application instead of the view's context, so the request follows the
        // application lifecycle, and the options are applied as defaults on that application-wide
        // request manager.
        Glide.with(application)
                .applyDefaultRequestOptions(options)
                .load(url)
                .into(view);
    }

    public enum ImageStatus {
        IMAGE_ROUNDED,
        IMAGE_CIRCLE
    }
}
