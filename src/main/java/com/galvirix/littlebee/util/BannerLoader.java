/*
 * Supplies the banner widget's image loader, which passes each path object to Glide to load into
 * the given ImageView.
 */
package com.galvirix.littlebee.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
