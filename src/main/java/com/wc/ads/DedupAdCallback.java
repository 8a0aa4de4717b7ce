package com.wc.ads;

import com.android.gs.mi.AdCallback;

/**
 * Wraps an AdCallback so that result 6 is delivered at most once, and result 8
 * is sent once on results 3 or 7 if 6 has not been delivered.
 */
public class DedupAdCallback extends AdCallback {

    public final AdCallback delegate;
    public boolean resultSent = false;
    public boolean fallbackSent = false;

    public DedupAdCallback(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void result(int id) {
        try {
            AdCallback callback = this.delegate;
            if (callback != null) {
                if (6 == id) {
                    if (!this.resultSent) {
                        this.resultSent = true;
                        this.fallbackSent = true;
                        callback.result(id);
                    }
                } else {
                    callback.result(id);
                }

                if (1 == id) {
                    if (!this.resultSent) {
                        this.resultSent = true;
                        this.fallbackSent = true;
                        this.delegate.result(6);
                    }
                } else if (4 != id && (3 == id || 7 == id) && !this.fallbackSent) {
                    this.resultSent = true;
                    this.fallbackSent = true;
                    this.delegate.result(8);
                }
            }
        } catch (Throwable th) {
            // Swallow to avoid breaking ad callback flow
        }
    }
}
