package com.nortano.game.adapter;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.resource.bitmap.r;
import com.bumptech.glide.request.e;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.melvonia.base.utils.IdGenerator;

/**
 * Data binding adapters that load images into an ImageView from a location or a drawable name.
 */
public class ImageViewAttrAdapter {
    @BindingAdapter({"app:imageRoundUrl"})
    public static void loadRoundedImage(ImageView imageView, String url) {
        // Null or any value containing "/" goes through the request chain below. Any other value
        // is treated as a drawable resource name.
        if (url == null || url.contains("/")) {
            r rounedTransform = new r(10);
            e requestOptions = new e().a(rounedTransform)
                    .a(R.drawable.bg_glide)
                    .b(R.drawable.bg_glide);
            c_2.b(imageView.getContext())
                    .a(url)
                    .a(requestOptions)
                    .a(imageView);
        } else {
            // loadImageByIdName repeats the same check, so only its drawable-name branch is
            // reached from here.
            loadImageByIdName(imageView, url);
        }
    }

    @BindingAdapter({"app:srcByIdName"})
    public static void loadImageByIdName(ImageView imageView, String idName) {
        if (idName == null || idName.contains("/")) {
            r rounedTransform = new r(10);
            e requestOptions = new e().a(rounedTransform)
                    .a(R.drawable.bg_glide)
                    .b(R.drawable.bg_glide);
            c_2.b(imageView.getContext())
                    .a(idName)
                    .a(requestOptions)
                    .a(imageView);
        } else {
            // The name must match a drawable resource of this app.
            int id = IdGenerator.getResId(imageView.getContext(),
                    "drawable",
                    idName);
            // decodeResource decodes synchronously on the calling thread, normally the UI thread
            // during binding.
            Bitmap bmp = BitmapFactory.decodeResource(imageView.getContext().getResources(), id);
            Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), IdGenerator.toRoundedBitmap(bmp));
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Any status other than IMAGE_ROUNDED, including IMAGE_CIRCLE and null, takes the else branch.
     * The chain starts from the application instance, not the view's context.
     */
    public static void loadImage(ImageView view, String url, ImageStatus status) {
        e options;
        if (status == ImageStatus.IMAGE_ROUNDED) {
            r rounedTransform = new r(10);
            options = new e().a(rounedTransform)
                    .a(R.drawable.bg_glide)
                    .b(R.drawable.bg_glide);
        } else {
            options = new e().g()
                    .a(R.drawable.bg_glide)
                    .b(R.drawable.bg_glide);
        }
        FrivApplication application = FrivApplication.getInstance();
        c_2.b(application)
                .b(options)
                .a(url)
                .a(view);
    }

    public static enum ImageStatus {
        IMAGE_ROUNDED,
        IMAGE_CIRCLE
    }
}
