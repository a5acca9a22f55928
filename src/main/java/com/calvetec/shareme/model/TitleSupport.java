package com.calvetec.shareme.model;

import android.content.Context;

/**
 * Takes a Context so the label can be resolved from resources.
 */
public interface TitleSupport {
    /**
     * Supply a label to use for this spinner item.
     */
    public abstract CharSequence getTitle(Context context);
}
