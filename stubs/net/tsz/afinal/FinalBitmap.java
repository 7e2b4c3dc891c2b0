// Stand-in for afinal's FinalBitmap image loader. The app only configures it (it loads images with
// Universal Image Loader), so this keeps the settings and loads nothing.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {
    private static FinalBitmap instance;

    private int loadThreadSize = 1;
    private int loadingImage;

    private FinalBitmap() {
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    public FinalBitmap configBitmapLoadThreadSize(int size) {
        loadThreadSize = size;
        return this;
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }
}
