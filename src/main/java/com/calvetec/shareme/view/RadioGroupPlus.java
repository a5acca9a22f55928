package com.calvetec.shareme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The premium screen's plan group (rg_premium in activity_premium). The screen puts no plan rows in
 * it and reads nothing from it, so it is a plain container.
 */
public class RadioGroupPlus extends LinearLayout {

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
