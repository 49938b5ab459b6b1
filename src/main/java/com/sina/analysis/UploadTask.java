/*
 * Sends stored analytics in the background as gzip-compressed JSON and deletes what the server
 * accepted. The log payload holds the header plus arrays of terminate, event and launch rows,
 * leaving out rows of the session id it was given. The crash payload holds the header plus every
 * crash row. Each payload is posted on its own, and its rows are deleted only after a 200 reply.
 * It reaches the database through LogManager, so LogManager.init must have run.
 */
package com.sina.analysis;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.stats.analysis.model.CrashRecord;
import com.sina.analysis.data.EventData;
import com.sina.analysis.data.HeaderData;
import app.stats.analysis.model.SessionRecord;
import app.stats.analysis.model.SessionDurationRecord;
import com.sina.analysis.db.CrashTable;
import com.sina.analysis.db.EventTable;
import com.sina.analysis.db.LaunchTable;
import com.sina.analysis.db.TerminateTable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Session id whose rows are skipped when building the log arrays; it is also passed to the
     * table deletes.
     */
    private final String mCurrSessionId; // 会话id
    private final HeaderData mHeaderData; // 头部信息
    private final String tag = "UploadTask";
    /**
     * Set at the start of doInBackground and used by the row readers that follow.
     */
    private SQLiteDatabase db;
    /**
     * Endpoint for the session log payload.
     */
    private String URL_LOG = "https://m.beacon.galvevio.com.cn/mstat";
    /**
     * Endpoint for the crash payload.
     */
    private String URL_CRASH = "https://m.beacon.galvevio.com.cn/minfo";

    /**
     * Both values are fixed at construction; LogManager passes its current session id and header.
     */
    public UploadTask(String currSessionId, HeaderData mHeader) {
        this.mCurrSessionId = currSessionId;
        this.mHeaderData = mHeader;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With no helper yet, nothing is read or sent.
        if (null != LogManager.getInstance().getHelper()) {
            db = LogManager.getInstance().getHelper().getWritableDatabase();
            // The log upload runs only when LaunchTable.isEmpty returns false for this session id.
            boolean missLog = LaunchTable.isEmpty(db, mCurrSessionId);
            if (!missLog) {
                String jasonStr = getLogOfString();
                boolean resulet = uploadGZIpData(jasonStr, URL_LOG);
                // On any failure the rows stay in place for a later attempt.
                if (resulet) {
                    LaunchTable.detele(db, mCurrSessionId);
                    TerminateTable.detele(db, mCurrSessionId);
                    EventTable.detele(db, mCurrSessionId);
                }
            }

            // Crashes are sent whether or not the log upload worked.
            boolean missCrash = CrashTable.isEmpty(db);
            if (!missCrash) {
                String str = getCrashOfString();
                boolean resulet = uploadGZIpData(str, URL_CRASH);
                if (resulet) {
                    CrashTable.detele(db);
                }
            }
        }
        return null;
    }

    /**
     * Header and log body combined into one JSON text for the log endpoint.
     */
    private String getLogOfString() {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("header", mHeaderData.toJSONObject());
            dataJson.put("body", getBodyOfLog());
        } catch (JSONException e) {
            // An empty string here makes uploadGZIpData skip the request and return false, so no
            // rows are deleted.
            return "";
        }
        return dataJson.toString();
    }

    private String getCrashOfString() {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("header", mHeaderData.toJSONObject());
            dataJson.put("body", getBodyOfCrash());
        } catch (JSONException e) {
            return "";
        }
        return dataJson.toString();
    }

    private JSONObject getBodyOfLog() {
        JSONObject json = new JSONObject();
        try {
            // A failed put leaves the later keys out, but the partial body is still sent.
            json.put("terminate", getTerminate());
            json.put("event", getEvent());
            json.put("launch", getLaunch());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject getBodyOfCrash() {
        JSONObject json = new JSONObject();
        try {
            json.put("crash", getCrash());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONArray getTerminate() {
        JSONArray array = new JSONArray();
        Cursor cur = TerminateTable.getCursor(db, mCurrSessionId);
        while (cur.moveToNext()) {
            SessionDurationRecord data = new SessionDurationRecord();
            data.readCursor(cur);
            // Rows of the session id given to this task are left out; the same check applies in
            // getEvent and getLaunch.
            if (!mCurrSessionId.equals(data.getSessionId())) {
                array.put(data.toJson());
            }
        }
        cur.close();
        return array;
    }

    /**
     * @return 返回 埋点数据
     */
    private JSONArray getEvent() {
        JSONArray array = new JSONArray();
        Cursor cur = EventTable.getCursor(db, mCurrSessionId);
        while (cur.moveToNext()) {
            EventData data = new EventData();
            data.parse(cur);
            if (!mCurrSessionId.equals(data.getSession_id())) {
                array.put(data.toJSONObject());
            }
        }
        cur.close();
        return array;
    }

    private JSONArray getLaunch() {
        JSONArray array = new JSONArray();
        Cursor cur = LaunchTable.getCursor(db, mCurrSessionId);
        while (cur.moveToNext()) {
            SessionRecord data = new SessionRecord();
            data.readCursor(cur);
            if (!mCurrSessionId.equals(data.getSessionId())) {
                array.put(data.toJson());
            }
        }
        cur.close();
        return array;
    }

    private JSONArray getCrash() {
        JSONArray array = new JSONArray();
        Cursor cur = CrashTable.getCursor(db);
        while (cur.moveToNext()) {
            CrashRecord data = new CrashRecord();
            data.readCursor(cur);
            // Every crash row is sent, with no session filter.
            array.put(data.toJson());
        }
        cur.close();
        return array;
    }

    /**
     * 通过流的方式上传，同时对内容进行gzip压缩
     *
     * @param json
     * @return
     */
    private Boolean uploadGZIpData(String json, String URI) {
        // Starts false, so every early exit reports failure.
        Boolean result = false;
        URL url = null;
        InputStream input = null;
        BufferedReader read = null;

        // An empty payload or address returns false without opening a connection.
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(URI)) {
            HttpURLConnection httpsURLCon = null;
            try {
                url = new URL(URI);

                httpsURLCon = (HttpURLConnection) url.openConnection();
                // POST with output enabled so the compressed body can be written; redirects are
                // followed and caches bypassed.
                httpsURLCon.setRequestMethod("POST");
                httpsURLCon.setDoOutput(true);// 发送POST请求必须设置允许输出
                httpsURLCon.setDoInput(true);// 发送POST请求必须设置允许输入
                httpsURLCon.setUseCaches(false);// 不使用缓存
                httpsURLCon.setInstanceFollowRedirects(true);
                httpsURLCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpsURLCon.setRequestProperty("Connection", "Keep-Alive");
                httpsURLCon.setRequestProperty("Charset", "UTF-8");

                // The body is the UTF-8 bytes of the JSON, gzip-compressed to match the
                // Content-Encoding header.
                byte[] data = json.getBytes("utf-8");

                httpsURLCon.setRequestProperty("Content-Encoding", "gzip");
                httpsURLCon.setRequestProperty("Accept-Encoding", "gzip");

                data = compress(data);
                OutputStream os = httpsURLCon.getOutputStream();
                os.write(data);
                os.flush();

                int code = httpsURLCon.getResponseCode();
                Log.i(tag, "ResponseCode:" + code);
                // Only 200 counts as success; other codes read the error stream just to log it.
                if (code != 200) {
                    input = httpsURLCon.getErrorStream();
                } else {
                    result = true;
                    input = httpsURLCon.getInputStream();
                }
                if (input != null) {
                    read = new BufferedReader(new InputStreamReader(
                            input));
                    String result_content = "";
                    String inputLine = "";
                    // Lines are joined without separators, only for the log line below.
                    while ((inputLine = read.readLine()) != null) {
                        result_content = result_content + inputLine;
                    }
                    Log.i(tag, "ResponseContent:" + result_content);
                }
            } catch (Exception e) {
                // This also covers a 200 reply whose body fails to read, turning the result back
                // to false.
                result = false;
            } finally {
                // Streams and the connection are released whether the post worked or not.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (read != null) {
                    try {
                        read.close();
                    } catch (IOException e) {
                    }
                }
                if (httpsURLCon != null) {
                    httpsURLCon.disconnect();
                }
            }
        }
        return result;
    }

    /**
     * byte数组压缩,使用gzip
     *
     * @param data 需要压缩的原始byte数组
     * @return 使用gzip算法压缩过的byte数组
     */
    private byte[] compress(byte[] data) throws IOException {
        byte[] resultArray = null;
        // Null or empty input is returned unchanged; here the payload is never empty, because
        // uploadGZIpData checks the string first.
        if (data != null && data.length != 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // Closing the gzip stream writes its trailer, so toByteArray must come after it.
            gzip.close();
            baos.flush();
            resultArray = baos.toByteArray();
            baos.close();
        } else {
            resultArray = data;
        }
        return resultArray;
    }

}
