package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtil {

    /**
     * The image at this path in the app's assets, or null when it can't be read.
     */
    public static Bitmap loadAsset(String path) {
        try (InputStream in = App.get().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.log("loadAsset " + path + ": " + e);
            return null;
        }
    }
}
