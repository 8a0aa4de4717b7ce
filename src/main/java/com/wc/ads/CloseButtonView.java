package com.wc.ads;

import android.content.Context;

/** The floating icon's close control: the same drawn close mark. */
public class CloseButtonView extends CloseIconView {
    public CloseButtonView(Context context) {
        super(context);
    }
}
