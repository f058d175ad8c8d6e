package androidx.camera.camera2.internal.compat;

/** The app's own string helper (not part of CameraX). */
public final class w_2 {
    private w_2() {
    }

    public static String D(String first, String second, String third) {
        return first + second + third;
    }

    /** Removes the item fromEnd places from the end of list (1: the last). */
    public static void B(java.util.List<?> list, int fromEnd) {
        list.remove(list.size() - fromEnd);
    }
}
