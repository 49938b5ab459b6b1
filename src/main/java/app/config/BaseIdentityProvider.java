/*
 * Abstract source of four identity strings; ConfigManager2 keeps the registered instance and asks
 * it for the user id.
 */
package app.config;

/**
 * What the app tells ConfigManager2 about the user and the install; an app hands one
 * implementation to ConfigManager2.init.
 */
public abstract class BaseIdentityProvider {

    public abstract String getUserId();

    public abstract String getAppVersion();

    public abstract String getChannel();

    public abstract String getDeviceId();
}
