package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jalnoren.app.App;

public class UIUtil {

    /**
     * Runs at once on the UI thread, or is posted to it from any other thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * dp to pixels for this screen's density.
     */
    public static int scale(int dp) {
        return Math.round(dp * App.get().getResources().getDisplayMetrics().density);
    }

    /**
     * A string resource looked up by its name.
     */
    public static String getString(String name) {
        App app = App.get();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    public static void setAssetImage(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
