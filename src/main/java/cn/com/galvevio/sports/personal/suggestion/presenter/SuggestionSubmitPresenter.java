/*
 * Sends a feedback submission and uploads attached photos, reporting each outcome to a
 * SuggestionView. submit shows a loading state, posts the form built by SuggestionApi with Referer
 * and SUB cookie headers, then clears the loading state. It reports success for code 0 and passes
 * the parser's message otherwise. uploadPhoto compresses the image in an AsyncTask and sends it as
 * a signed multipart request. A non-empty "data" field in the JSON reply goes to the view with the
 * original path, and anything else is a failure. Both entry points do nothing once the view is
 * destroyed.
 */
package cn.com.galvevio.sports.personal.suggestion.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.personal.suggestion.presenter.contract.SubmitContract;
import cn.com.galvevio.sports.personal.suggestion.model.SuggestionApi;
import cn.com.galvevio.sports.personal.suggestion.view.callback.SuggestionView;
import cn.com.galvevio.sports.request.MultipartEntity;
import cn.com.galvevio.sports.request.MultipartStringRequest;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.encode.EncodeUtil;
import com.base.util.AppUtils3;
import com.base.util.BitmapUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SuggestionSubmitPresenter implements SubmitContract {

    private SuggestionView view;

    public SuggestionSubmitPresenter(SuggestionView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    public void submit(Context context, String content, String contact, String category, String[] photos) {
        if (AppUtils3.isDestroyed(view)) {
            return;
        }
        // Loading is set before the request is queued, and the callback calls setPageLoaded first
        // for every code, so the view leaves the loading state whether the submission succeeds or
        // fails.
        view.setPageLoading();
        ParserRequest request = new ParserRequest<>(SuggestionApi.SUBMIT_URL,
                SuggestionApi.buildSubmitUrl(context, content, contact, category, photos), new BaseParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                view.setPageLoaded();
                if (baseParser.getCode() == 0) {
                    view.submitSuccess();
                } else {
                    view.submitFailure(baseParser.getMsg());
                }
            }
        });

        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.galvevio.com.cn");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        RequestUtils.addParserRequest(request);
    }

    public void uploadPhoto(String imagePath) {
        if (AppUtils3.isDestroyed(view)) {
            return;
        }
        // imagePath goes both to the constructor, where it is kept for reporting back, and to
        // execute, where doInBackground reads it as strings[0].
        new UploadPhotoTask(imagePath).execute(imagePath);
    }

    /**
     * As an inner non-static class, the task holds the presenter and, through it, the view until
     * it finishes; the lint warning for that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class UploadPhotoTask extends AsyncTask<String, Void, byte[]> {
        private String imagePath;

        public UploadPhotoTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            // This runs on a background thread, and the returned bytes are handed to onPostExecute
            // on the main thread.
            return BitmapUtils2.compressImageFile(SportsApp.getAppContext(), strings[0], 200);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);

            // The upload starts once compression ends, and the view callbacks below are not gated
            // by isDestroyed.
            uploadImage(bytes, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BaseParser parser = new BaseParser();
                    parser.parse(response);
                    JSONObject obj = parser.getObj();
                    // A null object from the parser counts as a failure, and so does a "data"
                    // value that is absent or empty, since optString returns an empty string for a
                    // missing key.
                    if (obj != null) {
                        String data = obj.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // The server's data string and the local path are returned together,
                            // so the view can match the uploaded value to the photo it picked.
                            view.uploadPhotoSuccess(imagePath, data);
                        } else {
                            view.uploadPhotoFailure();
                        }
                    } else {
                        view.uploadPhotoFailure();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    view.uploadPhotoFailure();
                }
            });
        }

        private void uploadImage(byte[] data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            String url = SuggestionApi.UPLOAD_URL;
            MultipartStringRequest multipartRequest = new MultipartStringRequest(url, listener, errorListener);
            multipartRequest.addHeader("Referer", "http://sports.galvevio.com.cn");
            // This cookie takes the token for the .galvevio.com.cn domain and adds sso_domain, unlike
            // submit, which uses the AccountUtils token.
            multipartRequest.addHeader("Cookie", "SUB=" + SportsCookiesUtil.getSubToken(".galvevio.com.cn") + ";sso_domain=.galvevio.com.cn");
            MultipartEntity entity = multipartRequest.getMultipartEntity();
            // A single timestamp feeds the signature, the "ts" field and the file name, so all
            // three carry the same value; for example, time 42 gives "42.jpeg" and ts "42".
            long time = System.currentTimeMillis();
            String SEED_KEY = "YOUR_SIGN_SALT";
            String did = SportsApp.getAppDeviceId();
            entity.addStringPart("did", did);
            // Sign source: device id, salt, timestamp and, when logged in, the uid
            StringBuilder builder = new StringBuilder(did);
            builder.append(SEED_KEY).append(time);
            if (AccountUtils.isLogin()) {
                String uid = AccountUtils.getUid();
                entity.addStringPart("uid", uid);
                // The uid is appended after the timestamp, so the sign source reads did, salt,
                // time, uid; changing this order changes the resulting sign.
                builder.append(uid);
            }
            // This keeps characters 5 through 24 of the encoded string, 20 characters in all;
            // substring throws if encode returns fewer than 25 characters.
            String sign = EncodeUtil.encode(builder.toString()).substring(5, 25);
            entity.addBinaryPart("file", data, "image/jpeg", time + ".jpeg");
            entity.addStringPart("ts", String.valueOf(time));
            entity.addStringPart("sign", sign);
            // The request is queued on the string-request path because the listener reads the
            // reply as raw text and parses it itself.
            RequestUtils.addStringRequest(multipartRequest);
        }
    }
}
