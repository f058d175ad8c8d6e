package unnamed;

import android.content.Intent;

import com.squareup.picasso.w_2;

import java.util.List;

import kotlin.Pair;

/** Helpers of the file attachment screens. */
public final class FileResultHelper {
    private FileResultHelper() {
    }

    /** Hands a picked file (data) on to the screen named target: the pair (target, data) goes to bus. */
    public static void dispatchFileResult(String target, Intent data, w_2 bus) {
        bus.a(new Pair<>(target, data));
    }

    /** The entry fromEnd places from the end of list (1: the last). */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
