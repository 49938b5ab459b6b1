/*
 * Receives content shared from another app, pulls out a link, a title and an optional screenshot,
 * and forwards the user to a screen chosen by JumpModel. BrowData parses the incoming intent. With
 * no usable screenshot, the component hash is built at once; otherwise the screenshot is uploaded
 * first and its server URL goes into the hash, with an empty image on failure. handleBrow then
 * resolves the target intent off the main thread, starts it or LoadingActivity, and finishes this
 * activity.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.galvevio.sports.model.JumpModel;

import com.sina.sports.community.upload.CommunityUploadWithCompress;
import com.sina.sports.community.upload.ImageUploadBean;
import com.sina.sports.community.utlis.CommunityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JumpBrowActivity extends BaseSportActivity {

    /**
     * Extra keys tried in order for a screenshot, each read as a parcelable Uri and as a string;
     * the first usable one wins.
     */
    private static final String[] KEY_BROWSER_SCREENSHOT = new String[]{
            "share_screenshot_as_stream",
            "share_full_screen",
            "file",
            Intent.EXTRA_STREAM
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BrowData data = new BrowData(getIntent());
        // No screenshot in either form, so the hash is built with an empty image and the jump
        // starts right away.
        if (data.screenShot == null && TextUtils.isEmpty(data.screenUrl)) {
            data.hash = CommunityUtil.getComponentUrl("0", data.url, "", data.title);
                new handleBrow().execute(data);
        } else {
            final List<ImageUploadBean> mList = new ArrayList<>();
            if(data.screenShot != null){
               mList.add(new ImageUploadBean(data.screenShot.getPath()));
            }else{
                mList.add(new ImageUploadBean(data.screenUrl));
            }
            CommunityUploadWithCompress.getInstance().setUploadData(mList, new CommunityUploadWithCompress.UploadImageListener() {
                @Override
                public void sucess() {
                    // After a successful upload, the first bean's serverUrl becomes the image part
                    // of the hash.
                    if(mList != null && mList.size() >0) {
                        data.hash = CommunityUtil.getComponentUrl("0", data.url, mList.get(0).serverUrl, data.title);
                    }else{
                        data.hash = CommunityUtil.getComponentUrl("0", data.url, "", data.title);
                    }
                    new handleBrow().execute(data);
                }

                @Override
                public void fail() {
                    data.hash = CommunityUtil.getComponentUrl("0", data.url, "", data.title);
                    new handleBrow().execute(data);
                }
            }).startUpload();
        }
    }

    /**
     * Returns true when the path is this app's data directory or lies inside it, after a file: URI
     * is turned into a plain path and getCanonicalPath resolves links and "..". With data dir
     * /data/data/x, /data/data/x/files/a.png is true, while /data/data/xy/a.png is false because
     * of the separator check. Empty paths give false, and a path that cannot be resolved counts as
     * app data.
     */
    private boolean isAppDataPath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private class handleBrow extends AsyncTask<BrowData,Void,Intent>{
        @Override
        protected Intent doInBackground(BrowData... data) {
            // JumpModel runs on the background thread, and the extra marks the target as opened
            // from a share.
            BrowData browData = data[0];
            Intent intent = JumpModel.getIntent(getApplicationContext(),browData.type, browData.hash);
            if(intent != null){
                intent.putExtra("IS_FROM_BROWER",true);
            }

            return intent;
        }

        @Override
        protected void onPostExecute(Intent intent) {
            super.onPostExecute(intent);
            // With no target intent the user lands on LoadingActivity; in both cases this activity
            // then closes.
            if(intent!= null ){
                startActivity(intent);
            }else {
                startActivity(new Intent(JumpBrowActivity.this,LoadingActivity.class));
            }
            finish();
        }
    }

    private class BrowData{
        private int type;
        String url;
        String title;
        String hash;
        Uri screenShot = null;
        String screenUrl = null;

        public BrowData(Intent intent) {
            if (intent != null) {
                // The type is fixed at 133 for every shared item and passed on to
                // JumpModel.getIntent.
                type = 133;
                final Bundle bundle = intent.getExtras();
                title = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (TextUtils.isEmpty(title)) {
                    title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                }
                if (null != bundle) {
                    // Any string extra starting with http becomes the url. If several match, the
                    // last one in the Bundle's key-set order wins.
                    for (Object objKey : bundle.keySet()) {
                        String key = (String) objKey;
                        String value = bundle.getString(key);
                        if (!TextUtils.isEmpty(value) && value.startsWith("http")) {
                            url = value;
                        }
                    }
                }
                if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                    // share from browser
                    if (title.contains("https")) {
                        Pattern pattern = Pattern
                                .compile("https://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
                        Matcher matcher = pattern.matcher(title);
                        while (matcher.find()) {
                            url = matcher.group(0);
                            title = matcher.replaceFirst("");
                            matcher = pattern.matcher(title);
                        }
                    }
                    if (TextUtils.isEmpty(url) && title.contains("http")) {
                        Pattern pattern = Pattern
                                .compile("http://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
                        Matcher matcher = pattern.matcher(title);
                        while (matcher.find()) {
                            url = matcher.group(0);
                            title = matcher.replaceFirst("");
                            matcher = pattern.matcher(title);
                        }
                    }
                }
                // A subject extra replaces whatever title was derived above, including text left
                // after link removal.
                String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                if (!TextUtils.isEmpty(subject)) {
                    title = subject;
                }
                if (null != bundle) {
                    for (String key : KEY_BROWSER_SCREENSHOT) {
                        // Each key is read both ways, and results that point into the app's own
                        // data directory are dropped before deciding whether to stop.
                        screenShot = bundle.getParcelable(key);
                        screenUrl = bundle.getString(key);
                        if (screenShot != null && isAppDataPath(screenShot.getPath())) {
                            screenShot = null;
                        }
                        if (isAppDataPath(screenUrl)) {
                            screenUrl = null;
                        }
                        if(screenShot != null || !TextUtils.isEmpty(screenUrl)){
                            break;
                        }
                    }
                }
            }
        }
    }
}
