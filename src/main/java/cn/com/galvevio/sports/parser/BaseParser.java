/*
 * Parses a JSON answer of the form {"result": {"status": {...}, "data": ...}} into a status code,
 * a message and a raw data string. It can also keep a successful answer on disk so that a later
 * parser can be fed from it. parse calls tryParse, which narrows obj to the result object and lets
 * parseStatus set code; only after that does parse decide whether to write the cache. The cache
 * file is fileName, which setSave or setCache derive from the request URL. readCache switches on
 * isUseCache, so parsing the text it read back does not write that text again. Subclasses override
 * parse or parseResult and read getObj after calling super.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.aholder.AHolderBean;
import com.base.util.FileUtils;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.log.DebugLog;

public class BaseParser extends AHolderBean {

    public static final int ERROR = -1;
    public static final int FAILED = -2;
    public static final int EMPTY = -3;
    public static final int COMMENT_EMPTY = -4;
    public static final int SUCCESS = 0;
    public static final int COMMUNITY_POST_NOT_EXITED = -32; // 社区帖子不存在
    public static final int JIFEN_LIMIT = 2004;
    public static final int DEFALT_ERROR = 11; // 默认错误码
    public static final int COMMUNITY_NOT_WORK = -44; //社区无法进入

    /**
     * Starts at ERROR and stays there until parseStatus reads a status, so an answer without a
     * status never counts as a success.
     */
    private int code = -1;
    /**
     * Holds the server's status code as sent; code can differ from it, as when -44 is turned into
     * ERROR.
     */
    private int realCode;
    private int httpResponseCode = -1;
    protected JSONObject obj;
    private String msg;
    private String responseJSON;
    private String fileName;
    protected boolean isUseCache;
    public String mURL = "";
    private Object tag;
    public int sortNum = 0;
    protected HttpUriRequest httpUriRequest;

    public BaseParser() {
    }

    /**
     * Empty input and malformed JSON both leave code at ERROR. Valid JSON without a "result" key
     * keeps obj as the whole object and leaves code unchanged.
     */
    protected void tryParse(String data) {
        if (TextUtils.isEmpty(data)) {
            setCode(ERROR);
            return;
        }
        try {
            obj = new JSONObject(data);
            if (obj.has("result")) {
                JSONObject result = obj.getJSONObject("result");
                parseResult(result);
            }

        } catch (JSONException e) {
            setCode(ERROR);
            DebugLog.log(e.getMessage());
        }
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public void parse(String data) {
        tryParse(data);
        if (!isSave()) {
            return;
        }
        // The isUseCache check keeps text that came from readCache from being written back over
        // the same file.
        if (getCode() == SUCCESS && !isUseCache) {
            saveCache(data);
        }
    }

    public boolean isSave() {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return true;
    }

    protected void saveCache(String data) {
        FileUtils.writeBytes(SportsApp.getInstance(), getFileName(), data.getBytes());
    }

    protected void parseResult(JSONObject result) {
        obj = result;
        if (result.has("status")) {
            JSONObject status = result.optJSONObject("status");
            parseStatus(status);
        }

        if (result.has("data")) {
            responseJSON = result.optString("data");
        }
    }

    /**
     * A status without "code" yields FAILED (-2). COMMUNITY_NOT_WORK is reported through code as
     * ERROR, while realCode still holds -44.
     */
    protected void parseStatus(JSONObject status) {
        msg = status.optString("msg");
        code = status.optInt("code", -2);
        realCode = code;
        if (COMMUNITY_NOT_WORK == realCode) {
            setCode(ERROR);
        }
    }

    /**
     * Sets isUseCache even when the file is missing, so any later parse on this parser never
     * saves.
     */
    public String readCache() {
        if (!isSave()) {
            return null;
        }
        isUseCache = true;
        byte[] data = FileUtils.readBytes(SportsApp.getInstance(), getFileName());
        if (data != null) {
            return new String(data);
        }
        return null;
    }

    /**
     * maxAge is in seconds, and a value of zero or less means no age limit. Example: a file last
     * modified 90,000 ms ago has age 90, so maxAge 60 returns false, while maxAge 120 goes on to
     * check that the file can be read.
     */
    public boolean isCacheValid(long maxAge) {
        if (!isSave()) {
            return false;
        }
        SportsApp app = SportsApp.getInstance();
        File file = new File(app.getFilesDir(), getFileName());
        if (!file.exists()) {
            return false;
        }

        if (maxAge > 0) {
            long age = (System.currentTimeMillis() - file.lastModified()) / 1000;
            if (age > maxAge) {
                return false;
            }
        }
        byte[] data = FileUtils.readBytes(SportsApp.getInstance(), getFileName());
        if (data != null) {
            return true;
        }
        return false;
    }

    protected void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    /**
     * Returns 0 both when no file name is set and when the file does not exist, so 0 means there
     * is no cached copy.
     */
    public long getLastModified() {
        if (!isSave()) {
            return 0;
        }
        SportsApp app = SportsApp.getInstance();
        File file = new File(app.getFilesDir(), getFileName());
        if (!file.exists()) {
            return 0;
        }
        return file.lastModified();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The older screens run two parsers on one request on a refresh: the cache parser, fed with the answer
     * that the last save parser kept under the request's name (ProtocolTask reads the cache of a parser that
     * has no request), and the save parser, which asks the network and keeps a successful answer.
     */
    public void setCache(boolean cache) {
        if (cache && httpUriRequest != null) {
            setCacheName(requestCacheName());
            httpUriRequest = null;
        }
        setUseCache(cache);
    }

    public boolean isCache() {
        return isUseCache();
    }

    /**
     * Unlike setCache, keeps the request so the parser still asks the network; it only names the
     * file that a successful answer is written to. With no request set, nothing changes.
     */
    public void setSave(boolean save) {
        if (save && httpUriRequest != null) {
            setCacheName(requestCacheName());
        }
    }

    /** Where the answer of this parser's request is kept: its file name (a news parser keeps a table). */
    protected void setCacheName(String name) {
        setFileName(name);
    }

    /**
     * Both parsers of one request get the same name because it depends only on the full URI
     * string; two URLs that differ only in their query get separate files.
     */
    private String requestCacheName() {
        return "request_" + com.base.encode.MD5.EncoderByMD5(httpUriRequest.getURI().toString());
    }

    public JSONObject getObj() {
        return obj;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BaseParser(final Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public int getRealCode() {
        return realCode;
    }

    public String getFileName() {
        return fileName;
    }

    public HttpUriRequest getHttpUriRequest() {
        return httpUriRequest;
    }

    public void setHttpUriRequest(final HttpUriRequest httpUriRequest) {
        this.httpUriRequest = httpUriRequest;
    }

    public BaseParser setSortNum(final int sortNum) {
        this.sortNum = sortNum;
        return this;
    }

    /**
     * Returns true and sets FAILED when obj is null or lacks the key, so callers can stop at the
     * first missing field.
     */
    public boolean isStrictValidFail(final JSONObject obj, final String data) {
        if (obj != null && obj.has(data)) {
            return false;
        }
        setCode(FAILED);
        return true;
    }

    public String getResponseJSON() {
        return responseJSON;
    }
}
