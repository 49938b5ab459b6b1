/*
 * Background job that sends stored statistics and crash reports to two HTTP endpoints and removes
 * them from the local database once the server answers 200. doInBackground takes the database from
 * the shared StatManager's helper. The load methods then read rows through cursors into JSON
 * arrays, and the build methods wrap them as a header from baseInfo plus a body. postJson gzips
 * and POSTs each payload. Rows of the session id given at construction are skipped and kept, while
 * crash rows are sent regardless of session. The two uploads are independent, and a failed one
 * leaves its rows for a later task.
 */
package app.stats;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.database.CrashTable;
import app.database.DatabaseHelper;
import app.database.EventTable;
import app.database.LaunchTable;
import app.database.TerminateTable;

import app.model.BaseInfo;
import app.stats.analysis.model.CrashRecord;
import app.stats.analysis.model.EventRecord;
import app.stats.analysis.model.SessionDurationRecord;
import app.stats.analysis.model.SessionRecord;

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

/**
 * 用来封装数据给服务器
 */
public class UploadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Target of the launch, event and terminate payload; infoUrl below receives the crash payload.
     */
    private String statUrl = "https://stats.example/mstat";
    private String infoUrl = "https://stats.example/minfo";

    private final String sessionId;
    private final BaseInfo baseInfo;
    /**
     * Set at the start of doInBackground; every load method reads through it, so none may run
     * before that.
     */
    private SQLiteDatabase database;
    /**
     * sessionId must be non-null because the load loops call equals on it; StatManager always
     * passes generateSessionId(), which never returns an empty id.
     */
    public UploadTask(String sessionId, BaseInfo baseInfo) {
        this.sessionId = sessionId;
        this.baseInfo = baseInfo;
    }

    private JSONArray loadEvents() {
        JSONArray array = new JSONArray();
        Cursor cursor = EventTable.queryExceptSession(database, sessionId);
        while (cursor.moveToNext()) {
            EventRecord record = new EventRecord();
            record.readCursor(cursor);
            // The current session is filtered out here as well, whatever rows the query returns,
            // so only other sessions' events are sent.
            if (!sessionId.equals(record.getSessionId())) {
                JSONObject object = record.toJson();
                array.put(object);
            }
        }
        cursor.close();
        return array;
    }//利用游标Cursor遍历所有记录，将非当前sessionId的事件封装成JSONArray

    private JSONArray loadLaunches() {
        JSONArray array = new JSONArray();
        Cursor cursor = LaunchTable.queryExceptSession(database, sessionId);
        while (cursor.moveToNext()) {
            SessionRecord record = new SessionRecord();
            record.readCursor(cursor);
            // Same filter as for events: the current session's launch row stays out of the
            // payload.
            if (!sessionId.equals(record.getSessionId())) {
                JSONObject object = record.toJson();
                array.put(object);
            }
        }
        cursor.close();
        return array;
    }//利用游标Cursor遍历所有记录，将非当前sessionId的记录封装成JSONArray

    private JSONArray loadTerminates() {
        JSONArray array = new JSONArray();
        Cursor cursor = TerminateTable.queryExceptSession(database, sessionId);
        while (cursor.moveToNext()) {
            SessionDurationRecord record = new SessionDurationRecord();
            record.readCursor(cursor);
            if (!sessionId.equals(record.getSessionId())) {//getSessionId()从读取的数据record中得到sessionId
                JSONObject object = record.toJson();//将record转换成记录中的单个JSONObject
                array.put(object);//将读到的计时信息封装成JSONArray

            }
        }
        cursor.close();
        return array;
    }//利用游标Cursor遍历所有记录，将非当前sessionId的记录封装成JSONArray

    private JSONArray loadCrashes() {
        JSONArray array = new JSONArray();
        // Crashes are not filtered by session, so every stored crash is sent.
        Cursor cursor = CrashTable.queryAll(database);
        while (cursor.moveToNext()) {
            CrashRecord record = new CrashRecord();
            record.readCursor(cursor);
            JSONObject object = record.toJson();
            array.put(object);
        }
        cursor.close();
        return array;
    }//利用游标Cursor遍历所有记录，将所有记录封装成JSONArray

    /**
     * 构建上传数据的body部分
     */
    private JSONObject buildStatBody() {
        // A JSONException keeps whatever arrays were put before it, so the body may lack the later
        // keys instead of failing.
        JSONObject object = new JSONObject();
        try {
            object.put("terminate", loadTerminates()); //退出记录
            object.put("event", loadEvents());//事件记录
            object.put("launch", loadLaunches()); //启动记录
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 构建crash上传数据
     */
    private JSONObject buildCrashBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("crash", loadCrashes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 构建统计相关上传数据
     */
    private String buildStatPayload() {
        JSONObject object = new JSONObject();
        try {
            // If building throws JSONException, an empty string is returned; postJson rejects it,
            // so nothing is deleted.
            object.put("header", baseInfo.toJson());
            object.put("body", buildStatBody());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }

    /**
     * 构建crash相关上传数据
     */
    private String buildCrashPayload() {
        JSONObject object = new JSONObject();
        try {
            object.put("header", baseInfo.toJson());
            object.put("body", buildCrashBody());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }

    /**
     * 发起网络请求的方法
     */
    private Boolean postJson(String postData, String upload_url) {//postData 上传用，封装的JSON，upload_url是上传用url
        // Returns false without opening a connection when either the payload or the URL is empty.
        if (!TextUtils.isEmpty(postData)) {//判断要提交的JSON不为空时
            if (TextUtils.isEmpty(upload_url)) {//url为空时
                return false;
            }
        } else {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        Boolean success = false;
        try {
            URL url = new URL(upload_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("Charset", "UTF-8");


            // The JSON is encoded as UTF-8 and then gzip-compressed; the Content-Encoding header
            // tells the server to inflate the body.
            byte[] data = postData.getBytes("utf-8");
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            byte[] gzipData = gzip(data);
            OutputStream os = connection.getOutputStream();
            os.write(gzipData);
            os.flush();
            // getResponseCode sends the request and waits for the answer; only 200 counts as
            // success, so any other code, 204 included, leaves the rows in place.
            int responseCode = connection.getResponseCode();
            Log.i("UploadTask", "ResponseCode:" + String.valueOf(responseCode));
            if(responseCode==200) {
                success = true;
                inputStream = connection.getInputStream();
            }else {
                success=false;
                // For non-200 answers the error stream is read, which may be null, so the body is
                // logged only when present.
                inputStream=connection.getErrorStream();
            }
            if(inputStream!=null){
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String tempLine = null;
                StringBuffer resultBuffer = new StringBuffer();
                while ((tempLine = reader.readLine()) != null) {
                    resultBuffer.append(tempLine);
                }
                String postResult = resultBuffer.toString();
                Log.i("UploadTask", "ResponseContent:" + postResult);
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a connection or read error, makes the result
            // false.
            e.printStackTrace();
            // 出现异常时视为上传失败
            success = false;
        } finally {
            // Cleanup runs on every path, and the stream, reader and connection are each closed
            // only if they were created.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return success;
    }

    private byte[] gzip(byte[] data) throws IOException {
        byte[] b = data;
        // Null or empty input is returned unchanged; postJson never passes either, since its
        // payload is a non-empty string.
        if (data != null && data.length != 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close writes the gzip trailer, so the bytes must be taken from bos only after it.
            gzip.close();
            bos.flush();
            b = bos.toByteArray();
            bos.close();
        }
        return b;
    }


    @Override
    protected Void doInBackground(Void... params) {//在外部调用execute()后于后台线程执行
        // A null helper means StatManager.init never ran, so there is nothing to read and the task
        // ends.
        DatabaseHelper helper = StatManager.getInstance().getDbHelper();
        if(helper == null){
            return null;
        }
        database = StatManager.getInstance().getDbHelper().getWritableDatabase();//获取到写权限（SQL)
        // Stats are sent only when the launch table holds rows outside the current session.
        if (!LaunchTable.isTableEmpty(database, sessionId)) {//当还有除当前sessionId以外的记录时执行
            // NOTE:首先把[统计]信息，上传到服务器。如果上传失败，则不删除数据库记录。
            if (postJson(buildStatPayload(), statUrl)) {
                // NOTE:如果上传成功，则删除数据库记录。
                LaunchTable.deleteExceptSession(database, sessionId);
                // On success all three tables lose every row except the current session's, so this
                // session's launch and events stay for a later upload.
                TerminateTable.deleteExceptSession(database, sessionId);
                EventTable.deleteExceptSession(database, sessionId);
            }
        }

        // 第二，检测崩溃日志
        if (!CrashTable.isEmpty(database)) {
            // Runs whatever the stats upload returned; on success every crash row is deleted.
            if (postJson(buildCrashPayload(), infoUrl)) {
                CrashTable.deleteAll(database);//删除Crash日志
            }
        }

        return null;
    }
}
