/*
 * Opens an in-app screen from a deep link. JumpData reads the launching intent's URI into a
 * numeric type and a hash. handlePush asks JumpModel for the target intent off the main thread,
 * then starts that intent, or LoadingActivity when none comes back, and always finishes itself.
 * The outer fields type and resourceUrl are written during parsing and in the background task,
 * then logged in onStop. For the custom scheme, a data string containing "::" is split into
 * segments; otherwise the host, or the query for http and https links, is read as ampersand-joined
 * pairs.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.model.LogModel;

import com.base.util.SharedPreferencesUtil;

import custom.android.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpActivity extends BaseSportActivity {

    /**
     * Stays 0 unless the link sets it; it is passed to JumpModel and logged in onStop.
     */
    private int type;
    /**
     * For the custom scheme this is first the raw data string in square brackets. The background
     * task then replaces it with the target intent's "key_url" extra, except for types 130 and
     * 131.
     */
    private String resourceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JumpData requires the launching intent to carry a data URI; it also sets resourceUrl as
        // it parses.
        JumpData jd = new JumpData(getIntent());
        new handlePush().execute(jd);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the launch with whatever type and resourceUrl hold at this point, each value
        // prefixed with its label and a comma.
        LogModel.getInstance().addEvent("launch_source", "app", "type,"+type,"url,"+resourceUrl);
    }

    private class handlePush extends AsyncTask<JumpData, Integer, Intent> {
        @Override
        protected Intent doInBackground(JumpData... params) {
            JumpData jd = params[0];
            type = jd.type;
            String hash = jd.hash;
            Intent intent = JumpModel.getIntent(getApplicationContext(), type, hash);
            // For types 130 and 131 the bracketed raw link already in resourceUrl is kept.
            if(intent != null && type != 130 && type != 131){
                resourceUrl = intent.getStringExtra("key_url");
            }
            return intent;
        }

        @Override
        protected void onPostExecute(Intent intent) {
            super.onPostExecute(intent);
            if (intent != null) {
                startActivity(intent);
            }
            else{
                Intent loadingIntent = new Intent(JumpActivity.this, LoadingActivity.class);
                startActivity(loadingIntent);
            }
            // Runs in both branches, so this activity does not remain after redirecting.
            finish();
        }
    }

    private class JumpData{
        private int type;
        private String hash;
        private String k4;

        public JumpData(Intent intent){
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            Config.i("scheme:" + scheme);
            if ("sinasports".equals(uri.getScheme())) {
                String schemeCall = intent.getDataString();
                resourceUrl = "["+schemeCall+"]";
                if (schemeCall.contains("::")) {
                    // The scheme prefix is stripped before splitting, so the first segment starts
                    // with its key and parseParam can match it.
                    if (schemeCall.contains(SINASPORTS)) {
                        schemeCall = schemeCall.substring(SINASPORTS.length());
                    }
                    dealWeiboData(schemeCall);
                } else {
                    setData( uri.getHost());
                }
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                setData( uri.getQuery());
            }


        }

        /**
         * Example: the segment "newsid=abc-hdpic" gives hash "abc-hdpic" and type 131, and
         * "newsid=abc" gives type 130. A "params" segment holding JSON with a non-empty "id" sets
         * hash and type by the same suffix rule. Later segments overwrite earlier ones. A segment
         * starting with "k" whose value has at least four "*"-separated parts stores the fourth
         * part under "scheme_call" in shared preferences.
         */
        private void dealWeiboData(String schemeCall) {
            String[] array = schemeCall.split("::");
            for (String asset : array) {
                if (asset.contains(NEWSID)) {
                    hash = parseParam(asset, NEWSID);
                    if (hash.endsWith("-hdpic")) {
                        type = 131;
                    } else {
                        type = 130;
                    }
                }
                if (asset.contains(PARAMS)) {
                    String p = parseParam(asset, PARAMS);
                    if (!TextUtils.isEmpty(p)) {
                        try {
                            JSONObject obj = new JSONObject(p);
                            if (obj != null && obj.has("id")) {
                                hash = obj.optString("id");
                                if (!TextUtils.isEmpty(hash)) {
                                    if (hash.endsWith("-hdpic")) {
                                        type = 131;
                                    } else {
                                        type = 130;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Bad JSON is only printed, so hash and type keep any values from
                            // earlier segments.
                            e.printStackTrace();
                        }
                    }
                }
                if(asset.startsWith(K)){
                    String strk = parseParam(asset, K);
                    if(!TextUtils.isEmpty(strk)){
                        String[] strking = strk.split("\\*");
                        // Example: "k=a*b*c*d" gives strk "a*b*c*d" and k4 "d"; "k=a*b*c" stores
                        // nothing.
                        if(strking != null && strking.length>3){
                            k4 = strking[3];
                            if(!TextUtils.isEmpty(k4)) {
                                SharedPreferencesUtil.put(SportsApp.getContext(), "scheme_call", k4);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Example: "type=5&id=77" sets type 5 and hash "77". Pairs without exactly one "=" are
         * skipped, and a non-numeric type keeps the previous value. "id", "match_id" and "hash"
         * all fill hash, so the last of them wins.
         */
        private void setData( String query) {
            Config.i("query:"+query);
            if (!TextUtils.isEmpty(query)) {
                String[] pairs = query.split("&");
                for (String param : pairs) {
                    String[] keyValue = param.split("=");
                    if (keyValue.length == 2) {
                        String key = keyValue[0].trim();
                        String value = keyValue[1].trim();
                        if ("type".equals(key)) {
                            try {
                                type = Integer.valueOf(value);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else if("id".equals(key) || "match_id".equals(key)){
                            hash = value;
                        }else if("hash".equals(key)){
                            hash = value;
                        }
                    }
                }
            }
        }
    }

    private final String SINASPORTS = "sinasports://";
    private final String NEWSID = "newsid";
    private final String URL = "url";
    private final String PARAMS = "params";
    private final String K = "k";

    /**
     * Returns the text after the key plus one separator character. It returns "" when param does
     * not start with key or nothing follows the separator. Example: parseParam("newsid=42",
     * "newsid") gives "42", and "newsid=" gives "".
     */
    private String parseParam(String param, String key) {
        if (param.startsWith(key) && param.length() > key.length() + 1  ) {
            return param.substring(key.length() + 1);
        }
        return "";
    }
}
