/*
 * Turns an HTTP response into a string and logs it on the Handler's thread. handleMessage receives
 * an HttpResponse, reads its entity only when HttpClientManager.isOK accepts it, and sends the
 * text through mHandler, whose handleMessage passes it to receive.
 */
package custom.android.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import custom.android.util.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ProtocolParser implements Callback {

	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that constructs
	 * the parser.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			receive((String)msg.obj);
		}
	};

	/**
	 * 返回内容接收
	 */
	public void receive(String content){
		if(TextUtils.isEmpty(content))
			return;
		Config.i(content);
	}

	@Override
	public void handleMessage(Object obj) {

		HttpResponse response = (HttpResponse) obj;
		String json = null;
		if (HttpClientManager.isOK(response))
		{
			try
			{
				HttpEntity entity = response.getEntity();

				InputStream is;

				is = entity.getContent();
				Header header = entity.getContentEncoding();
				if (header != null)
				{
					String acceptEncoding = header.getValue();
					// The stream is wrapped for gzip only when the entity's Content-Encoding names
					// it.
					if (acceptEncoding != null && acceptEncoding.contains("gzip"))
					{
						is = new GZIPInputStream(is);
					}
				}
				json = HttpClientManager.getStringContent(is);
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// A message is sent even after a failed read or a non-OK response; json is then null and
		// receive drops it.
		Message message = mHandler.obtainMessage();

		message.obj = json;

		mHandler.sendMessage(message);
	}
}
