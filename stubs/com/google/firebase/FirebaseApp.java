// Stand-in for the Firebase core SDK (not served by any registry here). No Firebase backend is
// reached: initializeApp keeps one app object for the application context and hands it back.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Reads no options and always returns an app, unlike Firebase, which returns null when the
     * resources hold none.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
