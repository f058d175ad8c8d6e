package reports;

import java.io.File;
import java.io.FilenameFilter;

/** The filter of session files (".session"). */
public final class SessionFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".session");
    }
}
