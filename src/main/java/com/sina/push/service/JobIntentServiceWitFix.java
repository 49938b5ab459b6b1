/*
 * Abstract Android Service base for subclasses; apart from a static initializer and a constructor
 * that checks for platform levels below 26, it defines nothing.
 */
package com.sina.push.service;

import android.app.Service;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JobIntentServiceWitFix extends Service {

    static {
        new HashMap<>();
    }

    public JobIntentServiceWitFix() {
        if (Build.VERSION.SDK_INT < 26) {
            new ArrayList<>();
        }
    }
}
