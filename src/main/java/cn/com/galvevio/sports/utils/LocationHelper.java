/*
 * Shares one LocationClient, built on the application context at the first getInstance, among all
 * callers. Each registerListener adds the listener, raises a count and starts the client. Each
 * unregisterListener lowers the count and stops the client when it reaches zero, so register and
 * unregister calls must come in pairs.
 */
package cn.com.galvevio.sports.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * The app's one location client: a registered listener hears the next location; the client
 * stops once no listener is left.
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final LocationClient client;
    private int listenerCount;

    private LocationHelper() {
        client = new LocationClient(SportsApp.getContext());
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
        listenerCount++;
        // start() is called on every registration, including when the client is already running.
        client.start();
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
        // The guard keeps the count from going below zero; the client is stopped only on the step
        // from one to zero.
        if (listenerCount > 0 && --listenerCount == 0) {
            client.stop();
        }
    }
}
