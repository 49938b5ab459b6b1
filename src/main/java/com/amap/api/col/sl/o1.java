/*
 * Schedules work on y.d() that takes an h1 configuration from p1.a, using the weak reference o1.a,
 * and passes it to j1.a. The two record methods serialize one n1 or a list of them into bytes and
 * pass them with a generated key. The Context-only method fills in g, h, i and f on the h1 and
 * passes the h1 alone. Each task catches every Throwable and reports it through y.c with a short
 * tag rather than throwing.
 */
package com.amap.api.col.sl;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class o1 {
    private static WeakReference<h1> a;

    /**
     * Returns at once. statRecord.a() is only called later inside the task, so the record must
     * still be usable when the task runs.
     */
    public static synchronized void a(final n1 statRecord, final Context context) {
        synchronized (o1.class) {
            y.d().submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Holding the o1.class lock across encode-and-pass means tasks from this
                        // method and the list method do this step one at a time.
                        synchronized (o1.class) {
                            byte[] data = statRecord.a();
                            h1 config = p1.a(o1.a);
                            p1.a(context, config, w.f, 1000, 307200, "2");
                            if (config.e == null) {
                                config.e = new r();
                            }
                            // nextInt(100) gives 0 to 99, and the nanoTime digits are appended.
                            // For example, 7 and 5012345678 give "75012345678". The key has no
                            // fixed length, and its uniqueness is not checked.
                            String num = Integer.toString(new Random().nextInt(100));
                            String time = Long.toString(System.nanoTime());
                            try {
                                // A failure here is logged with tag wts, and the outer catch is
                                // not reached.
                                j1.a(num + time, data, config);
                            } catch (Throwable e) {
                                y.c(e, "stm", "wts");
                            }
                        }
                    } catch (Throwable e2) {
                        y.c(e2, "stm", "as");
                    }
                }
            });
        }
        return;
    }

    public static synchronized void a(final List<n1> list, final Context context) {
        synchronized (o1.class) {
            // A null or empty list returns without scheduling anything. If size() itself throws,
            // the error is swallowed and the task is still scheduled.
            if (list != null) {
                try {
                    if (list.size() == 0) {
                        return;
                    }
                } catch (Throwable e) {
                }
                y.d().submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            synchronized (o1.class) {
                                // Starts as a zero-length array. If any record's a() throws,
                                // toByteArray is skipped, and this empty payload is still passed
                                // to j1.a.
                                byte[] bytes = new byte[0];
                                ByteArrayOutputStream stream = null;
                                try {
                                    stream = new ByteArrayOutputStream();
                                    for (n1 statRecord : list) {
                                        // Null entries are skipped. The other records' bytes are
                                        // concatenated in list order with no separator.
                                        if (statRecord != null) {
                                            stream.write(statRecord.a());
                                        }
                                    }
                                    bytes = stream.toByteArray();
                                } catch (Throwable e) {
                                    y.c(e, "stm", "aStB");
                                } finally {
                                    if (stream != null) {
                                        try {
                                            stream.close();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                h1 config = p1.a(o1.a);
                                p1.a(context, config, w.f, 1000, 307200, "2");
                                if (config.e == null) {
                                    config.e = new r();
                                }
                                String num = Integer.toString(new Random().nextInt(100));
                                String time = Long.toString(System.nanoTime());
                                try {
                                    j1.a(num + time, bytes, config);
                                } catch (Throwable e) {
                                    y.c(e, "stm", "wts");
                                }
                            }
                        } catch (Throwable e) {
                            y.c(e, "stm", "apb");
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike the record methods, this task does not take the o1.class lock.
     */
    public static void a(final Context context) {
        y.d().submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    h1 config = p1.a(o1.a);
                    p1.a(context, config, w.f, 1000, 307200, "2");
                    // g and f are built only once per h1; later calls reuse them.
                    if (config.g == null) {
                        u1 contextSource = new u1(context, new r1(new v1(new x1())));
                        config.g = new q1(contextSource);
                    }
                    // 3600000 ms is one hour. It is set before f is created, because b2 receives
                    // config.h and config.i.
                    config.h = 3600000;
                    if (TextUtils.isEmpty(config.i)) {
                        config.i = "cKey";
                    }
                    if (config.f == null) {
                        config.f = new b2(context, config.h, config.i, new y1(30, config.a, new d2(context)));
                    }
                    j1.a(config);
                } catch (Throwable e) {
                    y.c(e, "stm", "usd");
                }
            }
        });
    }
}
