package androidx.emoji2.text;

/**
 * Deferred call on the captured loader: ʎ 0 runs loadInternal, any other value runs
 * createMetadata.
 */
public final class ooO0OO00 implements Runnable {
    public final int ʎ;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader ܕ;

    public ooO0OO00(FontRequestEmojiCompatConfig.FontRequestMetadataLoader fontRequestMetadataLoader, int i) {
        this.ʎ = i;
        this.ܕ = fontRequestMetadataLoader;
    }

    @Override
    public final void run() {
        switch (this.ʎ) {
            case 0:
                this.ܕ.loadInternal();
                return;
            default:
                this.ܕ.createMetadata();
                return;
        }
    }
}
