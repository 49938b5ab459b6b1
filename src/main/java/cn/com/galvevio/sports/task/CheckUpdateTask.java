/*
 * Checks on a background thread whether a newer app version exists, then records the answer on the
 * main thread. The request is built in the constructor and parsed by the shared UpdateParser,
 * whose state doInBackground fills and onPostExecute reads. When an update exists, its URL and
 * version name are saved to shared preferences; otherwise the downloaded package file for the
 * running version is deleted. The callback, if given, then gets an empty Message as a completion
 * signal.
 */
package cn.com.galvevio.sports.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.UpdateParser;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.base.util.CommonUtil;
import com.base.util.FileUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.http.HttpClientManager;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class CheckUpdateTask extends AsyncTask<Void, Void, Boolean> {

    private final HttpClient httpClient = HttpClientManager.getHttpClient();
    private final UpdateParser updateParser = new UpdateParser(DeviceInfoHelper.getInstance().getVersionName());
    private final Handler.Callback callback;

    public CheckUpdateTask(Handler.Callback callback) {
        updateParser.setHttpUriRequest(RequestFactory.getUpdate());
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpUriRequest httpUriRequest = updateParser.getHttpUriRequest();
        String dateStr = null;
        try {
            HttpResponse httpResponse = httpClient.execute(httpUriRequest);
            dateStr = HttpClientManager.getStringContent(httpResponse);
            // Network and protocol errors are only printed, so the result comes from whatever
            // state the parser is in after a failed or skipped parse.
            updateParser.parse(dateStr);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return updateParser.isNeedUpdate();
    }

    @Override
    protected void onPostExecute(Boolean needUpdate) {
        // Stored before the callback runs, so a callback can read the new flag.
        DeviceInfoHelper.getInstance().setNeedUpdate(needUpdate);
        String urlNewVersion = null;
        String version = null;
        if (needUpdate) {
            urlNewVersion = updateParser.getUrl();
            version = updateParser.getVersion();
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "URL_NEW_VERSION", urlNewVersion);
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "NAME_NEW_VERSION", version);
        } else {
            // With no update pending, the package saved under the current version name is no
            // longer needed, so its local file is removed.
            ApkFileBean fileBean = new ApkFileBean(SportsApp.getContext(), CommonUtil.getVersionName(SportsApp.getContext()));
            FileUtil.deleteFile(new File(fileBean.localPath));
        }

        if (callback!=null){
            // The message carries no what or data; its arrival alone signals that the check has
            // finished.
            Message message = new Message();
            callback.handleMessage(message);
        }

    }

}
