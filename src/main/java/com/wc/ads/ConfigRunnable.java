package com.wc.ads;

import com.android.support.sdk.Gs;

public class ConfigRunnable implements Runnable
{
    public final Gs.ConfigCallback callback;
    public final String value;
    public ConfigRunnable(Gs.ConfigCallback callback, String value)
    {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run()
    {
        callback.onResult(value);
    }
}
