/*
 * Asks the update endpoint, for this app's channel, whether a newer version exists, records the
 * answer in settings and then notifies a callback on the main thread. The constructor prepares the
 * parser and its request, doInBackground fetches and parses the reply, and onPostExecute either
 * saves the new version's download URL and name or deletes the local package file for the running
 * version.
 */
package cn.com.galvevio.sports.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.net.http.HttpUtil;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.parser.UpdateParser;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.utils.AppSettings;

import com.base.util.AppConfigStore;
import com.base.util.AppUtils2;
import com.base.util.FileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final HttpClient httpClient;
    private final UpdateParser updateParser;
    private final Handler.Callback callback;

    public UpdateCheckTask(Handler.Callback callback) {
        httpClient = HttpUtil.getClient();
        updateParser = new UpdateParser(AppSettings.getInstance().getChannel());
        updateParser.setHttpUriRequest(SportsUrls.getUpdate());
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Network errors are only printed, so isNeedUpdate is still asked of a parser that may
        // never have parsed a reply.
        HttpUriRequest request = updateParser.getHttpUriRequest();
        try {
            HttpResponse response = httpClient.execute(request);
            String body = HttpUtil.readResponseBody(response);
            updateParser.parse(body);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return updateParser.isNeedUpdate();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The flag is stored before either branch, so settings reflect the latest check even when
        // no update is found.
        AppSettings.getInstance().setHasNewVersion(result);
        if(result){
            // The URL and version name are saved only when an update is needed; otherwise earlier
            // saved values are left as they were.
            AppConfigStore.getInstance().putString(SportsApp.getAppContext(), "URL_NEW_VERSION", updateParser.getUrl());
            AppConfigStore.getInstance().putString(SportsApp.getAppContext(), "NAME_NEW_VERSION", updateParser.getVersion());

        }else{
            // With no update pending, the package file built from the running version's name is
            // removed from its local path.
            ApkFileBean apkFile = new ApkFileBean(SportsApp.getAppContext(), AppUtils2.getVersionName(SportsApp.getAppContext()));
            File file = new File(apkFile.localPath);
            FileUtils.deleteFile(file);
        }
        if(callback != null){
            // The callback gets a blank message; it signals only that the check finished, and the
            // result must be read from settings.
            Message msg = new Message();
            callback.handleMessage(msg);
        }
    }

}
