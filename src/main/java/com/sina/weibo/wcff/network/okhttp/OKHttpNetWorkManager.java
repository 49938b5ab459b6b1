/*
 * Implements NetWorkManager on OkHttp. Every get, post and download first rewrites the URL through
 * the debug-host and local-server mappings and appends the request parameters. It then builds the
 * request with WBBuilder, so each one carries session, account and st headers. Synchronous calls
 * wrap the reply in OKHttpResponse and pass it through ExceptionHandler before returning it, while
 * async calls enqueue a WBOKHttpCallBack or CHOKhttpCallBack and return an OKHttpCall wrapper.
 * init must run before any request, because it creates the shared client and loads the project
 * config and the static user agent that every builder reads.
 */
package com.sina.weibo.wcff.network.okhttp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sina.wbsupergroup.jni.STEncoder;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.UriUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.ConfigManagerCenter;
import com.sina.weibo.wcff.config.impl.AppConfig;
import com.sina.weibo.wcff.config.impl.Host;
import com.sina.weibo.wcff.config.impl.ProjectConfig;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.NoFreeSpaceException;
import com.sina.weibo.wcff.network.ICall;
import com.sina.weibo.wcff.network.IRequestParam;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.IResult;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.base.BaseResponseHandler;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.network.exception.ExceptionHandler;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpNetWorkManager implements NetWorkManager {

    /**
     * Prefix for the Authorization header; WBBuilder also puts it before the token when folding
     * the token into the string it encodes for st.
     */
    private static final String KEY_AUTH2 = "OAuth2 ";

    /**
     * Static because WBBuilder is a static nested class and reads it in its constructor; only the
     * first init of any instance sets it.
     */
    private static String userAgent;

    private static final int BUFFER_SIZE = 10 * 1024;
    /**
     * download refuses to start when the target directory has less than 3 MiB (3,145,728 bytes)
     * usable.
     */
    private static final int MIN_USABLE_SIZE = 3 * 1024 * 1024;
    private ProjectConfig mProjectConfig;
    private AppConfig appConfig;

    /**
     * Null until init runs; every request method uses it without a check.
     */
    private OkHttpClient mClient;
    private AppContext mAppContext;

    public OKHttpNetWorkManager(AppContext appContext){
        mAppContext = appContext;
    }

    /**
     * Replaces scheme and authority with the configured debug host, if any.
     */
    private String checkDebugUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // URLs without a host are returned untouched; for the rest only scheme and authority
        // change, so path, query and fragment are kept.
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // A null result means this host has no debug override.
        Host debugHost = mProjectConfig.getCommonHttpDebugHost(host);
        if (debugHost == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        return builder.scheme(debugHost.getScheme())
                .encodedAuthority(debugHost.getAuthority()).build()
                .toString();
    }

    /**
     * Maps the known API hosts to the locally configured server addresses.
     */
    private String checkSuperTopicDebugUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // Only the encoded path survives: the local base for the matched host replaces scheme,
        // host and anything before the path, and any query or fragment on the incoming URL is
        // dropped, so parameters must come through getParams. Other hosts pass through unchanged.
        if ("api.chaohua.weibo.cn".equals(host)) {
            url = ConfigManagerCenter.getInstance().getNetURLFromLocal("chaohua_serve") + uri.getEncodedPath();
        } else if ("api.weibo.cn".equals(host)) {
            url = ConfigManagerCenter.getInstance().getNetURLFromLocal("mapi_serve") + uri.getEncodedPath();
        }
        return url;
    }

    /**
     * True only for the /remind/unread and /remind/grayfeature paths, whatever the host or query;
     * the sync get passes this as the last argument of the exception check.
     */
    public static boolean needSkipRebind(String url) {
        if (Uri.parse(url) == null) {
            return false;
        }
        if (TextUtils.equals(Uri.parse(url).getPath(), "/remind/unread")) {
            return true;
        }
        return TextUtils.equals(Uri.parse(url).getPath(), "/remind/grayfeature");
    }

    @Override
    public void download(IRequestParam param, String storePath) throws Throwable {
        // Resumes a partial download: bytes already stored at storePath are kept, and a Range
        // header asks the server for the rest.
        File storeFile = new File(storePath);
        long usableSpace = storeFile.getParentFile().getUsableSpace();
        if (usableSpace < MIN_USABLE_SIZE) {
            throw new NoFreeSpaceException("The SD card usable space not enough! size:" + usableSpace);
        }
        RandomAccessFile seekableFile = new RandomAccessFile(storeFile, "rw");
        Response response = null;
        try {
        // Read after RandomAccessFile has opened (and if needed created) the file, so for a new
        // file this is 0 and the header becomes bytes=0-.
        long seekPosition = storeFile.length();
        if (storeFile.exists()) {
            seekableFile.seek(seekPosition);
        }
        String url = UriUtils.buildCompleteUri(checkDebugUrl(param.getUrl()), param.getParams());
        // Identity encoding stops the server from compressing the body, so the Range offsets line
        // up with the bytes written to disk.
        Request request = new WBBuilder()
                .url(url)
                .header("Accept-Encoding", "identity")
                .header("Range", "bytes=" + seekPosition + "-")
                .build();
        response = mClient.newCall(request).execute();
        if (response.isSuccessful()) {
            // A success code other than 206 means the range was ignored and the whole file is
            // coming, so the partial content is cut to zero and writing restarts at 0; for
            // example, 5000 bytes on disk and a 200 reply leave only the new body.
            if (seekPosition > 0 && response.code() != 206) {
                seekableFile.setLength(0);
                seekableFile.seek(0);
            }
            long contentLen = response.body().contentLength();
            InputStream inputStream = response.body().byteStream();
            // Only a length of exactly 0 fails here; OkHttp reports an unknown length as -1, and
            // that download still proceeds.
            if (contentLen == 0 || inputStream == null) {
                throw new APIException("Content length is " + contentLen);
            }
            int len = 0;
            byte[] buff = new byte[BUFFER_SIZE];
            try {
                // Copies in 10 KiB chunks until read returns -1; the finally block closes the
                // stream even when a read or write throws.
                while (len != -1) {
                    len = inputStream.read(buff);
                    if (len > -1) {
                        seekableFile.write(buff, 0, len);
                    }
                }
            } catch (IOException e) {
                throw e;
            } finally {
                IOUtils.closeSilently(inputStream);
            }
        } else {
            // Non-2xx replies become an APIException whose ErrorMessage holds the HTTP code as a
            // string and the status message.
            ErrorMessage error = new ErrorMessage();
            error.setErrorCode(String.valueOf(response.code()));
            error.setErrorMessage(response.message());
            APIException exception = new APIException(response.message());
            exception.setErrorMessage(error);
            throw exception;
        }
        } finally {
            // Runs on every exit from the try, including thrown errors, so the file handle and the
            // response are always released.
            IOUtils.closeSilently(seekableFile);
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    public IResponse get(IRequestParam param) throws Throwable {
        // The debug-rewritten URL decides the chaohua and skip-rebind flags; the local-server
        // mapping only changes the URL actually requested.
        String checkUrl = checkDebugUrl(param.getUrl());
        String url = UriUtils.buildCompleteUri(checkSuperTopicDebugUrl(checkUrl), param.getParams());
        Request request = new WBBuilder().url(url).build();
        Response response = mClient.newCall(request).execute();
        OKHttpResponse response2 = new OKHttpResponse(response);
        // Throws when ExceptionHandler rejects the response, so callers only get responses that
        // passed this check.
        ExceptionHandler.checkAIPException(param.getContext(), response2, Utils.isChaohuaURL(checkUrl), needSkipRebind(checkUrl));
        return response2;

    }

    @Override
    public <T> ICall getAsync(IRequestParam param, IResult<T> result) {
        String url = checkDebugUrl(param.getUrl());
        String callUrl = UriUtils.buildCompleteUri(checkSuperTopicDebugUrl(url), param.getParams());
        Request request = new WBBuilder().url(callUrl).build();

        WBOKHttpCallBack responseHandler;
        // The callback class is chosen from the final URL, after both rewrites and with the
        // parameters appended.
        if (Utils.isChaohuaURL(callUrl)) {
            responseHandler = new CHOKhttpCallBack<T>(param.getContext(), result);
        } else {
            responseHandler = new WBOKHttpCallBack<T>(param.getContext(), result);
        }

        Call call = mClient.newCall(request);
        // The wrapper is returned at once; OkHttp calls the handler later on one of its own
        // threads.
        OKHttpCall okHttpCall = new OKHttpCall(call);
        call.enqueue(responseHandler);
        return okHttpCall;
    }

    @Override
    public void init() {
        // Config slot 0 is cast to AppConfig and slot 1 to ProjectConfig; init fails with a
        // ClassCastException if the manager returns other types.
        ConfigManager configManager = mAppContext.getAppCore().getAppManager(ConfigManager.class);
        appConfig = (AppConfig) configManager.getConfig(0);
        if (userAgent == null) {
            userAgent = appConfig.getUA();
        }

        mProjectConfig = (ProjectConfig) configManager.getConfig(1);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 30 seconds and apply to every call made through mClient.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        ProjectConfig projectConfig = (ProjectConfig) configManager.getConfig(1);
        mClient = builder.build();
    }

    @Override
    public void update() {

    }

    @Override
    public void updateUserInfo() {
        //ignore
    }

    @Override
    public void updateDebugSettings() {
        //ignore
    }

    @Override
    public void updatePushEngine() {
        // ignore
    }

    @Override
    public IResponse post(IRequestParam param) throws Throwable {
        String checkUrl = checkDebugUrl(param.getUrl());
        String url = UriUtils.buildCompleteUri(checkSuperTopicDebugUrl(checkUrl), param.getParams());
        // OKHttpRequestBodyHelper picks raw bytes, multipart or form encoding from what the param
        // carries.
        RequestBody body = OKHttpRequestBodyHelper.buildRequestBody(param);
        Request request = new WBBuilder().url(url).post(body).build();
        Response response = mClient.newCall(request).execute();
        OKHttpResponse response2 = new OKHttpResponse(response);
        // Unlike the sync get, this passes no skip-rebind flag to ExceptionHandler.
        ExceptionHandler.checkAIPException(param.getContext(), response2, Utils.isChaohuaURL(checkUrl));
        return response2;
    }


    @Override
    public <T> ICall postAsync(IRequestParam param, IResult<T> result) {
        String checkUrl = checkDebugUrl(param.getUrl());
        String url = UriUtils.buildCompleteUri(checkSuperTopicDebugUrl(checkUrl), param.getParams());
        RequestBody body = OKHttpRequestBodyHelper.buildRequestBody(param);
        Request request = new WBBuilder().url(url).post(body).build();

        WBOKHttpCallBack responseHandler;
        if (Utils.isChaohuaURL(url)) {
            responseHandler = new CHOKhttpCallBack<T>(param.getContext(), result);
        } else {
            responseHandler = new WBOKHttpCallBack<T>(param.getContext(), result);
        }

        Call call = mClient.newCall(request);
        OKHttpCall okHttpCall = new OKHttpCall(call);
        call.enqueue(responseHandler);
        return okHttpCall;
    }

    @Override
    public <T> T get(IRequestParam param, Class<T> cls) throws Throwable {
        // Goes through the sync get, so API errors are thrown before parsing; only a response that
        // passed the check is parsed into cls.
        IResponse response = get(param);
        return new BaseResponseHandler<T>().parse(response, cls);
    }

    @Override
    public <T> T post(IRequestParam param, Class<T> cls) throws Throwable {
        IResponse response = post(param);
        return new BaseResponseHandler<T>().parse(response, cls);
    }

    /**
     * Request builder that adds session and auth headers and signs the sorted query parameters.
     */
    private static class WBBuilder extends Request.Builder {
        /**
         * Kept from the active user so url can fold them into the encoded string; both stay null
         * when there is no active user.
         */
        private String gsid = null;
        private String token = null;

        public WBBuilder() {
            super();
            // Each request gets a fresh random session id and the screen size as width_height,
            // e.g. 1080_1920, or an empty value when display metrics are unavailable.
            addHeader("User-Agent", userAgent);
            addHeader("X-Sessionid", UUID.randomUUID().toString());
            DisplayMetrics display = DeviceInfo.getDefaultDisplayMetrics();
            addHeader("ss", display == null ? "" : (display.widthPixels + "_" + display.heightPixels));

            AccountManager accountManager = AppCore.getInstance().getAppManager(AccountManager.class);

            addHeader("X-Allow-Encoding", "txt");
            // gsid and token are sent only when non-empty, so a user with neither adds no
            // credential headers.
            User user = accountManager.getActiveUser();
            if (user != null) {
                gsid = user.getGsid();
                if (!TextUtils.isEmpty(gsid)) {
                    addHeader("gsid", gsid);
                }
                token = user.getToken();
                if (!TextUtils.isEmpty(token)) {
                    addHeader("Authorization", KEY_AUTH2 + token);
                }
            }
        }

        @Override
        public Request.Builder url(HttpUrl url) {
            // Sets the URL, then derives an st header from its query parameters and the stored
            // credential.
            super.url(url);
            Set<String> keys = url.queryParameterNames();
            if (keys == null) {
                return this;
            }
            StringBuilder sb = new StringBuilder();
            List<String> sortedKeys = new ArrayList<>();
            for (String key : keys) {
                sortedKeys.add(key);
            }
            // Sorting makes the string independent of parameter order; with a=1 and b=2 it starts
            // a:1,b:2, and the credential follows.
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                // queryParameter gives only the first value, so a repeated key contributes one
                // value.
                String value = url.queryParameter(key);
                if (key != null && key.equals("uicode")) {
                    LogUtils.e("SG_LOG", key + ":" + value);
                }
                sb.append(key).append(":").append(value).append(",");
            }

            // The token, with its OAuth2 prefix, takes precedence; gsid is used only without a
            // token, and with neither the string ends after the last comma.
            if (!TextUtils.isEmpty(token)) {
                sb.append(KEY_AUTH2).append(token);
            } else if (!TextUtils.isEmpty(gsid)) {
                sb.append(gsid);
            }
            String st = STEncoder.encode(sb.toString());
            if (!TextUtils.isEmpty(st)) {
                // The header is left out when the encoder returns an empty result.
                addHeader("st", st);
            }
            return this;
        }
    }

}
