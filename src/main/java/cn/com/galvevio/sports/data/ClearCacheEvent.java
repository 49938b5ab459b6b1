package cn.com.galvevio.sports.data;

/**
 * Posted when the user clears the cache in the settings.
 */
public class ClearCacheEvent {
}
