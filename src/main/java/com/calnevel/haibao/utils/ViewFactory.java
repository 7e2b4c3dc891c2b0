/*
 * Builds banner ImageViews: each call inflates R.layout.view_banner, whose root must be an
 * ImageView for the cast, then gives the view and the url to Universal Image Loader. The loader
 * fills in the picture asynchronously, and the view is returned at once.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.calnevel.haibao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {

    static private int[] imageSrc = {R.drawable.ad_one, R.drawable.ad_two,
            R.drawable.ad_three, R.drawable.ad_four};

    /**
     * Shared by all calls and rebuilt on each call to getImageView.
     */
    private static DisplayImageOptions defaultDisplayImageOptions;

    /**
     * 获取ImageView视图的同时加载显示url
     */

    public static ImageView getImageView(final Context context, final String url) {

        ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.view_banner, null);

        Log.e("image", url);
        // ARGB_4444 uses two bytes per pixel instead of four; with disk caching on and memory
        // caching off, repeat displays are decoded again from the disk cache.
        defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
                .cacheInMemory(false).build();

        ImageLoader.getInstance().displayImage(url, imageView,
                defaultDisplayImageOptions);

        return imageView;
    }

}
