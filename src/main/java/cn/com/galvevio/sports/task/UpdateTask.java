/*
 * Checks whether a newer app version exists. The parser is built with the current version name and
 * given the update request. The background step fetches and parses the reply, and the main-thread
 * step records the result. A positive result stores the new version's download address and name in
 * shared preferences; otherwise the locally saved package for the running version is deleted. The
 * callback, if set, is then handed an empty message.
 */
package cn.com.galvevio.sports.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.ApkFileBean;
import cn.com.galvevio.sports.parser.UpdateParser;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.net.HttpClientManager;
import custom.android.util.FileUtil;
import custom.android.util.SharedPrefUtil;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class UpdateTask extends AsyncTask<Void, Void, Boolean> {
	
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private UpdateParser mParser = new UpdateParser(Variable.getInstance().getVersionName());
	private Handler.Callback mCallback;
	
	public UpdateTask(Handler.Callback callback) {
		mParser.setHttpUriRequest(RequestUrl.getUpdate());
		mCallback = callback;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		HttpUriRequest request = mParser.getHttpUriRequest();
        try {
			HttpResponse response = mHttpClient.execute(request);
			String json = HttpClientManager.getStringContent(response);
			// Errors are only logged, so the returned value is whatever isNeedUpdate reports for a
			// parser that never parsed a reply.
			mParser.parse(json);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mParser.isNeedUpdate();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		Variable.getInstance().setHasNewVersion(result);
		if(result){
			 SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "URL_NEW_VERSION", mParser.getUrl());
			 SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "NAME_NEW_VERSION", mParser.getVersion());
		} else {
			// The file removed is the one ApkFileBean derives from the running version's name.
			ApkFileBean apkFileBean = new ApkFileBean(SportsApp.getContext(), SportsApp.getVersionName());
			FileUtil.deleteFile(new File(apkFileBean.localPath));
		}
		
		if(mCallback != null){
			Message msg = new Message();
			// The message carries no fields, so receivers can only treat it as a signal that the
			// check is done.
			mCallback.handleMessage(msg);
		}
	}
}
