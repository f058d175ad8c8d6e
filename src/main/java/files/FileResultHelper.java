package files;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bus.AppBus;

import java.util.List;

import kotlin.Pair;

/** Fragment and file-result helpers of the app's screens. */
public final class FileResultHelper {
    private FileResultHelper() {
    }

    /** Hands a picked file (data) on to the screen named target: the pair (target, data) goes to bus. */
    public static void dispatchFileResult(String target, Intent data, AppBus bus) {
        bus.post(new Pair<>(target, data));
    }

    /** The entry fromEnd places from the end of list (1: the last). */
    public static Object getListItem(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Takes the entry fromEnd places from the end of list (1: the last) out of it, and returns it. */
    public static Object removeListItem(List<?> list, int fromEnd) {
        return list.remove(list.size() - fromEnd);
    }

    /** A new transaction on fragmentManager. */
    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, FragmentManager host) {
        return fragmentManager.beginTransaction();
    }
}
