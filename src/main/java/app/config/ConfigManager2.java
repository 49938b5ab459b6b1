/*
 * Eager singleton holding one BaseIdentityProvider. init stores it under the instance lock, and
 * getUserId reads it without locking, turning a missing provider or a null id into an empty
 * string.
 */
package app.config;

import android.content.Context;

/**
 * The identity hub of the analytics setup: the app registers its BaseIdentityProvider, and
 * identity questions are answered from it.
 */
public class ConfigManager2 {

    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private BaseIdentityProvider provider;

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the app's provider; a later call replaces it.
     */
    public synchronized void init(Context context, String versionName, int versionCode, BaseIdentityProvider provider) {
        this.provider = provider;
    }

    /**
     * The provider's user id; "" before init.
     */
    public String getUserId() {
        // The field is read once into a local, so a concurrent init cannot swap it between the
        // null check and the call.
        BaseIdentityProvider current = provider;
        String userId = current == null ? null : current.getUserId();
        return userId == null ? "" : userId;
    }
}
