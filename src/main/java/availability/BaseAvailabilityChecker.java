package availability;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the platform services app is installed in at least a given version: 0 when it
 * is, 1 when it is missing, 2 when it must be updated.
 */
public class BaseAvailabilityChecker {
    public static final String SERVICES_PACKAGE = "com.google.android.gms";

    public int getAvailability(int minApkVersion, Context context) {
        try {
            long version = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0).getLongVersionCode();
            return version >= minApkVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
