/*
 * Loads images from a URL into ImageViews with Glide, either as they are or with rounded corners.
 */
package com.welrofen.jjread.hreader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * A corner radius in pixels of the decoded bitmap, not in dp.
     */
    private static final int ROUND_RADIUS = 16;

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRoundImageView(Context context, String url, ImageView imageView) {
        // bitmapTransform rounds the bitmap itself, so the corners keep their shape whatever the
        // view's background.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(ROUND_RADIUS))).into(imageView);
    }
}
