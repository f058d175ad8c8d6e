package unnamed;

import java.util.List;

/** List helpers of the listing screens. */
public final class FileResultHelper {
    private FileResultHelper() {
    }

    /** The item fromEnd places from the end of list (1: the last). */
    public static Object getListItem(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
