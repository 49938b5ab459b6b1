/*
 * Sends user feedback and uploads attached photos, reporting results to a SuggestionView. submit
 * shows a loading state, posts the text, source, entrance and image URLs to the feedback endpoint,
 * and then reports success or the server's message. uploadPhoto compresses the file on a
 * background thread and posts it as a multipart request with signed fields. The image URL from the
 * response is returned together with the local path.
 */
package cn.com.galvevio.sports.personal.suggestion.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.request.MultipartEntity;
import cn.com.galvevio.sports.request.MultipartStringRequest;
import cn.com.galvevio.sports.personal.mvp.SuggestionPresenterBase;
import cn.com.galvevio.sports.personal.suggestion.model.SuggestionApi;
import cn.com.galvevio.sports.personal.suggestion.view.contract.SuggestionView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.encode.SHA256;
import com.base.util.BitmapUtil;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubmitPresenter implements SuggestionPresenterBase {

    private SuggestionView view;

    public SubmitPresenter(SuggestionView suggestionView) {
        this.view = suggestionView;
    }

    public void submit(Context context, String content, String triggerSource, String entrance, String[] imageUrls) {
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }
        view.setPageLoading();
        SportRequest request = new SportRequest(SuggestionApi.FEEDBACK_URL, SuggestionApi.buildFeedbackParams(context, content, triggerSource, entrance, imageUrls), new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Called first whatever the code, so the loading state is cleared on both success
                // and failure.
                view.setPageLoaded();
                if (parser.getCode() == 0) {
                    view.submitSuccess();
                } else {
                    view.submitFailure(parser.getMsg());
                }
            }
        });
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.portal.example");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        HttpUtil.addRequest(request);
    }

    public void uploadPhoto(String photoPath) {
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }
        // The path goes to the task's field, used to report which photo finished, and to execute,
        // where it is read as params[0] for compression.
        new PhotoUploadTask(photoPath).execute(photoPath);
    }


    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    @SuppressLint("StaticFieldLeak")
    class PhotoUploadTask extends AsyncTask<String, Void, byte[]> {

        private String path;

        public PhotoUploadTask(String path) {
            this.path = path;
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Runs off the main thread; the returned bytes go to onPostExecute, which runs on the
            // main thread and starts the upload.
            return BitmapUtil.getCompressedBytes(SportsApp.getContext(), params[0], 200);
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            upload(result, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BaseParser parser = new BaseParser();
                    parser.parse(response);
                    JSONObject jsonObject = parser.getObj();
                    // Success needs a parsed object whose data field is a non-empty string; a
                    // missing object or empty data both fall through to uploadPhotoFailure.
                    if (jsonObject != null) {
                        String imgUrl = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            view.uploadPhotoSuccess(path, imgUrl);
                            return;
                        }
                    }
                    view.uploadPhotoFailure();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    view.uploadPhotoFailure();
                }
            });
        }

        private void upload(byte[] data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            MultipartStringRequest multipartRequest = new MultipartStringRequest(SuggestionApi.UPLOAD_PIC_URL, listener, errorListener);
            multipartRequest.addHeader("Referer", "http://sports.portal.example");
            // Unlike submit, this reads the token from SportsCookiesUtil and adds an sso_domain
            // value to the cookie.
            multipartRequest.addHeader("Cookie", "SUB="+ SportsCookiesUtil.getSubToken(".portal.example")+";sso_domain=.portal.example");

            MultipartEntity multipartParams = multipartRequest.getMultipartEntity();
            // One ts value goes into the signed string, the file name and the ts field, so all
            // three match.
            long ts = System.currentTimeMillis();
            String did = SportsApp.getAppDeviceId();
            multipartParams.addStringPart("did", did);
            String secret = "YOUR_UPLOAD_SIGN_SECRET";
            // sign = chars 5..25 of SHA-256(did + secret + ts [+ uid])
            String sing = did + secret + ts;
            // When logged in, the uid is appended to the signed string and also sent as its own
            // field; otherwise both are left out, and the signature covers did, the fixed string
            // and ts only.
            if (AccountUtils.isLogin()) {
                String uid = AccountUtils.getUid();
                sing += uid;
                multipartParams.addStringPart("uid", uid);
            }
            // substring(5, 25) keeps 20 characters, indexes 5 through 24, so the digest string
            // must be at least 25 characters long.
            String sign = SHA256.get(sing).substring(5, 25);
            multipartParams.addBinaryPart("file", data, "image/jpeg", ts + ".jpeg");
            multipartParams.addStringPart("ts", String.valueOf(ts));
            multipartParams.addStringPart("sign", sign);
            HttpUtil.addMultipartRequest(multipartRequest);
        }
    }
}
