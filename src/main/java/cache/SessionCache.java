/*
 * Keeps session values as public static strings, null until set. clear() resets them by reflection
 * over public fields, so any public static field added here is wiped too.
 */
package cache;

/**
 * The signed-in session's values held in memory. The settings stores fill it and read it before
 * the persistent store.
 */
public class SessionCache {
    public static String accessToken;
    public static String alertBackgroundColor;
    public static String alertTextColor;
    public static String appName;
    public static String baseUrl;
    public static String baseUrlInternalLink;
    public static String brandColor;
    public static String bundleCode;
    public static String clientId;
    public static String confluenceCustomKBName;
    public static String coveoOrgId;
    public static String csec;
    public static String darkPrimaryColor;
    public static String facebookAppId;
    public static String fcmToken;
    public static String feedMode;
    public static String feedPlaceholder;
    public static String globalSearchBaseUrl;
    public static String headerBackgroundColor;
    public static String headerPreset;
    public static String instanceUrl;
    public static String microServiceUrl;
    public static String myDepartment;
    public static String orgIdFromEmail;
    public static String orgName;
    public static String orgSfInstanceUrl;
    public static String packageVersion;
    public static String peopleCategoryNameSingular;
    public static String peopleId;
    public static String primaryColor;
    public static String refreshToken;
    public static String restServicesBaseUrl;
    public static String segmentAttributeValue;
    public static String segmentColumnName;
    public static String segmentId;
    public static String sfUserId;
    public static String smallPhotoUrl;
    public static String splashImgUrl;
    public static String userActive;
    public static String userName;
    public static String zeusMicroServiceUrl;

    /** Forgets every value, as at sign-out. */
    public static void clear() {
        // getFields lists public fields only. Every field here is static, so no instance is needed
        // to set them.
        for (java.lang.reflect.Field field : SessionCache.class.getFields()) {
            try {
                // A null receiver is allowed for static fields. Each String goes back to null, so
                // readers see it as unset rather than seeing the old session's value.
                field.set(null, null);
            } catch (IllegalAccessException e) {
                // If this is reached, fields earlier in the loop are already null while later ones
                // are unchanged; the unchecked exception makes that partial reset visible.
                throw new IllegalStateException(e);
            }
        }
    }
}
