/*
 * Stand-in for the EnchantedViewPager library (com.tiagosantos.enchantedviewpager), which no
 * registry serves. The support library's pager; the library's scaling of the side pages is what
 * removeScale() turns off, and this stand-in never scales them.
 */
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EnchantedViewPager extends ViewPager {

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages are shown at full size. */
    public void removeScale() {
    }
}
