package com.wc.ads;

import com.android.gs.mi.AdCallback;

public class CallbackWrapper extends AdCallback {
    public final AdCallback delegate;
    public boolean finished = false;
    public boolean errorSent = false;


    public CallbackWrapper(AdCallback callback) {
        delegate = callback;
    }


    @Override
    public void result(int arg) {
        try {
            if (delegate != null) {
                // result 6 is passed on only once
                if (6 == arg) {
                    if (!finished) {
                        finished = true;
                        errorSent = true;
                        delegate.result(arg);
                    }
                } else {
                    delegate.result(arg);
                }

                // after 3, 2 or 7 a single 8 follows, unless already sent
                if ((3 == arg || 2 == arg || 7 == arg) && !errorSent) {
                    finished = true;
                    errorSent = true;
                    delegate.result(8);
                }
            }
        } catch (Throwable e) {
        }
    }
}
