package com.xiaomi.ad.mediation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;

/** Stand-in for the ad network SDK's request handling (see MMAdSdk): what it serves and when it answers. */
public final class MMAdRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MMAdRequest() {
    }

    /** Answers on the main looper: an error for a request it cannot serve, else the ad that make builds. */
    public static <T> void answer(MMAdConfig config, Function<MMAdConfig, T> make,
                                  Consumer<T> loaded, Consumer<MMAdError> failed) {
        MAIN.post(() -> {
            MMAdError error = check(config);
            if (error != null) {
                failed.accept(error);
            } else {
                loaded.accept(make.apply(config));
            }
        });
    }

    /** A plain solid placeholder image, written once to the app's cache so that an image loader can read its URL. */
    public static MMAdImage placeholderImage(String name, int width, int height, int color) {
        if (MMAdSdk.getContext() == null) {
            return new MMAdImage(null, width, height);
        }
        File file = new File(MMAdSdk.getContext().getCacheDir(), name + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return new MMAdImage(null, width, height);
            }
        }
        return new MMAdImage(Uri.fromFile(file).toString(), width, height);
    }

    static MMAdError check(MMAdConfig config) {
        if (MMAdSdk.getContext() == null) {
            return new MMAdError(MMAdError.NOT_INITIALIZED, "sdk not initialized");
        }
        if (config.adPositionId == null) {
            return new MMAdError(MMAdError.NO_POSITION, "no ad position");
        }
        if (config.activity == null || config.activity.isFinishing() || config.activity.isDestroyed()) {
            return new MMAdError(MMAdError.NO_ACTIVITY, "no activity to show in");
        }
        return null;
    }
}
