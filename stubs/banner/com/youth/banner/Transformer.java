/*
 * Stand-in for Banner 1.x (com.youth.banner): the page-turn animations the app names.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> RotateDown = RotateDownTransformer.class;

    /** Pages swing about their bottom edge as they turn. */
    public static class RotateDownTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight());
            page.setRotation(position * -15f);
        }
    }
}
