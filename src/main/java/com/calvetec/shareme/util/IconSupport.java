package com.calvetec.shareme.util;

import androidx.annotation.DrawableRes;

public interface IconSupport {

    /**
     * Supply an icon to use for this spinner item.
     *
     * @return The drawable
     */
    @DrawableRes
    int getIconRes();

}
