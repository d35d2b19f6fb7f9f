package com.belsavo.domuscliente.utilis;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for a ViewPager that shrinks and fades pages as they move from the center, and
 * hides pages more than one width away.
 */
public class ZoomOutTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.3f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0f);

        } else if (position <= 1) { // [-1,1]

            // Scale and alpha fall with distance but stop at their minimums: at position 0.5 the
            // scale is 0.65, since 0.5 is below the floor, and alpha is 0.5.
            float scaleX = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float scaleY = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float alpha = Math.max(MIN_ALPHA, 1 - Math.abs(position));

            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
            page.setAlpha(alpha);
        }else{
            // (1,+Infinity]
            // This page is way off-screen to the right.
        page.setAlpha(0);
        }
}
}
