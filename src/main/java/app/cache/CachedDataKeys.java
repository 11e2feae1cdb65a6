/*
 * Holds the seven known cached-data key strings in one shared array; six of them have a matching
 * section in CacheValidationCallback.
 */
package app.cache;

public abstract class CachedDataKeys {
    public static final String[] cacheKeys = new String[]{
            "key_priorities",
            "key_softwares",
            "key_staffs",
            "key_hot_keys",
            "key_staff_groups",
            "key_signatures",
            "key_file_types_validation_info"
    };
}
