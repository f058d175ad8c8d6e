package kotlin.collections.unsigned;

/**
 * The app's own marker type (not part of the Kotlin library). Robolectric loads kotlin.* classes
 * outside its sandbox, so this class holds no code that touches the app or Android.
 */
public final class a_2 {
    private a_2() {
    }
}
