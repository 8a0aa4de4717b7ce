/*
 * Fetches a bitmap from a URL on one shared background thread and posts it to the view on the main
 * looper, so loads run one at a time in the order they were asked for.
 */
package com.adlib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image from its URL off the main thread and sets it on the view on the main thread. */
public class ImageLoader {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    /**
     * The context is not kept; every loader shares the same executor and main handler.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public void load(ImageView view, String url) {
        // Null or empty URL: nothing is queued and the view keeps its current image.
        if (url == null || url.isEmpty()) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            // decodeStream gives null for data it cannot decode, which leaves the view unchanged.
            if (bitmap != null) {
                MAIN.post(() -> view.setImageBitmap(bitmap));
            }
        });
    }
}
