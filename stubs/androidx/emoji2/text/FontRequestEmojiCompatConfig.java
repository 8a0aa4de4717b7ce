package androidx.emoji2.text;

import android.graphics.Typeface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for the part of androidx.emoji2's FontRequestEmojiCompatConfig that this app calls: the
 * metadata loader, which loads the emoji font on its executor and hands it to its callback.
 */
public class FontRequestEmojiCompatConfig {
    public static class FontRequestMetadataLoader {
        private final String fontFamily;
        private final Executor executor;
        private final Consumer<Typeface> callback;

        public FontRequestMetadataLoader(String fontFamily, Executor executor, Consumer<Typeface> callback) {
            this.fontFamily = fontFamily;
            this.executor = executor;
            this.callback = callback;
        }

        /** Starts the load: the metadata is created on the loader's executor. */
        void loadInternal() {
            executor.execute(new ooO0OO00(this, 1));
        }

        void createMetadata() {
            callback.accept(Typeface.create(fontFamily, Typeface.NORMAL));
        }
    }
}
