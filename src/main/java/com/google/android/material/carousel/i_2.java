package com.google.android.material.carousel;

/** The app's own keyline of a carousel (not part of Material): its position. */
public final class i_2 {
    public final float a;

    public i_2(float a) {
        this.a = a;
    }
}
