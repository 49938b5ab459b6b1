/*
 * Volley request base that adds a finished flag, which this class changes only through setFinished
 * and never sets on its own.
 */
package com.rentarex;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class VolleyRequestWithFinishListener<T> extends Request<T> {

    /**
     * Starts false for each new request.
     */
    private boolean isFinished = false;

    public VolleyRequestWithFinishListener(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public VolleyRequestWithFinishListener(String url, Response.ErrorListener errorListener) {
        super(url, errorListener);
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }
}
