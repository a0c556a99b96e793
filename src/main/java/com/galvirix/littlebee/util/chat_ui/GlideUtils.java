/*
 * Thin wrappers over Glide. Two of them load a URL or a file into an ImageView with Glide's
 * default caching. The third loads a URL with both memory and disk caches turned off.
 */
package com.galvirix.littlebee.util.chat_ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * 不经缓存直接加载，同一地址每次取到新图片（如图形验证码）
     */
    public static void justLoadUrlImage(Context context, String url, ImageView imageView) {
        // With both caches off, the same URL is fetched again on every call instead of reusing an
        // earlier image.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
