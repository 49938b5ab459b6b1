/*
 * Builds a shared h1 configuration on a task submitted to y.d() and hands it to j1.a. The body
 * runs under the k1.class lock, so concurrent calls don't interleave their null checks. g and f
 * are created only when null, so repeated calls keep the first instances, while h is reset on
 * every call.
 */
package com.amap.api.col.sl;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class k1 {
    static WeakReference<h1> a;

    public static void a(final Context context) {
        y.d().submit(new Runnable() {
            @Override
            public final void run() {
                synchronized (k1.class) {
                    h1 sInstru = p1.a(k1.a);
                    p1.a(context, sInstru, w.h, 50, 102400, "10");
                    // Each fallback runs only when the previous result is empty; if all four are
                    // empty, the value from f.g is used as it is.
                    if (sInstru.g == null) {
                        // first non-empty device identifier
                        String deviceId = f.A(context);
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = f.m(context);
                        }
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = f.r(context);
                        }
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = f.g(context);
                        }
                        sInstru.g = new t1(new s1(context, new x1(), new o(new s(new q())), "WImFwcG5hbWUiOiIlcyIsInBrZyI6IiVzIiwiZGl1IjoiJXMi", b_2.b(context), b_2.c(context), deviceId));
                    }
                    // 14400000 ms is four hours. It is set before f is built, because b2 receives
                    // sInstru.h and sInstru.i.
                    sInstru.h = 14400000;
                    if (TextUtils.isEmpty(sInstru.i)) {
                        sInstru.i = "eKey";
                    }
                    if (sInstru.f == null) {
                        sInstru.f = new b2(context, sInstru.h, sInstru.i, new y1(5, sInstru.a, new d2(context)));
                    }
                    j1.a(sInstru);
                }
            }
        });
    }
}
