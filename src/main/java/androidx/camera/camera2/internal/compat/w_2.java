package androidx.camera.camera2.internal.compat;

/** The app's own string helper (not part of CameraX). */
public final class w_2 {
    private w_2() {
    }

    public static String D(String first, String second, String third) {
        return first + second + third;
    }
}
