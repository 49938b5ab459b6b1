/*
 * Saves crash reports through the LogManager singleton and later sends all stored crashes to a
 * server as one JSON document on a background thread. The upload thread first waits on
 * LogManager's Lock, then reads CrashTable into a body with a crash array, adds LogManager's
 * header plus sdk_version, and passes the text to uploadGZIpData. The table is cleared only when
 * that upload reports success.
 */
package cn.com.galvevio.crash;

import android.util.Log;

import cn.com.galvevio.locallog.db.CrashTable;
import cn.com.galvevio.locallog.manager.LogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashManager {
    private final String sdk_version = "1.0.0";

    private String crashServerUrl = "https://m.beacon.example/minfo";

    interface Callback {
        /**
         * 回调函数
         * 
         * @param result
         */
        void onReturned(boolean result);
    }

    public CrashManager() {
    }

    /**
     * Returns true only when LogManager exists and addCrashReport returns a positive count; a
     * missing singleton or a zero or negative count gives false.
     */
    public Boolean writeCrashInfo2DB(CrashItem ci) {
        LogManager lm = LogManager.getInstance();
        if (lm != null) {
            if (lm.addCrashReport(ci.getDate(), ci.getTime(), ci.getReport()) > 0)
                return true;
        }
        return false;
    }

    public void setCrashServerUrl(String crashServerUrl) {
        this.crashServerUrl = crashServerUrl;
    }

    public void uploadCrashInfo2Server() {
        new Thread() {
            public void run() {
                LogManager lm = LogManager.getInstance();
                if (lm != null) {
                    synchronized (lm.Lock) {
                        try {
                            // Blocks until another thread calls notify on lm.Lock; an interrupt
                            // ends the wait early and the upload still goes ahead.
                            lm.Lock.wait();
                        } catch (InterruptedException e) {

                        }
                    }
                    String json = getJsonReportFromDB();
                    // Appending an empty string lets a null report, meaning no crash rows, be
                    // logged as text.
                    Log.i("Crash", json + "");
                    if (lm.uploadGZIpData(json, crashServerUrl)) {
                        try {
                            // Rows are deleted only after a successful upload, so a failed send
                            // keeps them for a later attempt; any exception from the delete is
                            // ignored.
                            CrashTable.delete();
                        } catch (Exception e) {

                        }
                    }

                }
            }
        }.start();

    }

    /**
     * Returns null when there are no crash rows, so no header is built then; on a JSONException
     * the fields added so far are still returned as text.
     */
    private String getJsonReportFromDB() {
        JSONObject jsonObject = new JSONObject();
        try {
            Object body = getBody();
            if (body == null)
                return null;
            jsonObject.put("body", body);
            jsonObject.put("header", getHeader());
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }

    /**
     * Null means CrashTable returned no array or an empty one.
     */
    private Object getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray eventArray = CrashTable.getCrash();
        if (eventArray != null && eventArray.length() >= 1) {
            jsonObject.put("crash", eventArray);
        } else
            jsonObject = null;
        return jsonObject;
    }

    /**
     * Returns null when LogManager is unavailable; otherwise returns LogManager's header object
     * with sdk_version added to it.
     */
    private Object getHeader() {
        JSONObject jsonObject = null;
        LogManager lm = LogManager.getInstance();
        if (lm != null) {
            jsonObject = lm.getHeader();
            try {
                jsonObject.put("sdk_version", sdk_version);
            } catch (JSONException e) {

            }
        }
        return jsonObject;
    }
}
