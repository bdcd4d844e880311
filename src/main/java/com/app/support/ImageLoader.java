package com.app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.base.core.util.Logger;
import app.base.core.util.TaskExecutors;

import com.common.base.utils.Utils;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its address in the background and shows it in the view. An empty address
 * leaves the view as it is.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * @param owner what the image is shown for; the view only shows it while attached
     * @param round whether a round image was asked for (the view's own shape applies)
     */
    public static void load(Object owner, String url, ImageView view, boolean round) {
        if (Utils.isEmpty(url)) {
            return;
        }
        TaskExecutors.background.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Logger.error("image " + url + ": " + e);
            }
        });
    }
}
