/*
 * Wraps one of two FontRequestMetadataLoader calls in a Runnable so it can be scheduled later; the
 * selector given at construction decides which call runs.
 */
package androidx.emoji2.text;

/**
 * Deferred call on the captured loader: selector 0 runs loadInternal, any other value runs
 * createMetadata.
 */
public final class ooO0OO00 implements Runnable {
    public final int selector;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader;

    public ooO0OO00(FontRequestEmojiCompatConfig.FontRequestMetadataLoader fontRequestMetadataLoader, int selector) {
        this.selector = selector;
        this.loader = fontRequestMetadataLoader;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                this.loader.loadInternal();
                return;
            // Every selector other than 0 runs createMetadata, not only 1.
            default:
                this.loader.createMetadata();
                return;
        }
    }
}
