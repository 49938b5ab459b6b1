/*
 * Hands a bitmap from a new background thread to a Callback through a Handler, so receiveImage
 * runs on the thread that called loadImage.
 */
package custom.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import custom.android.net.HttpURLConnectionUtil;

public class AsyncImageLoader {
	
	Context mContext;
	HttpURLConnectionUtil httpUtil;
	
	public AsyncImageLoader(Context context){
		mContext = context;
	}
	
	public void loadImage(final String imageURL, final String savePath,
			final Callback mCallback, boolean noCacheGetPicture) {
		// The no-argument Handler binds to the calling thread's Looper, so loadImage must be
		// called from a thread that has one, such as the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mCallback.receiveImage((Bitmap) msg.obj);// 通过传递到主线程
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Nothing is loaded here; the callback always receives null.
				Bitmap imageBitmap = null;
				Message msg = handler.obtainMessage();
				msg.obj = imageBitmap;
				handler.sendMessage(msg);
			}
		};

		thread.start();
	}
	
	public void onCancelled(){
		
	}
	
	public interface Callback {
		public void receiveImage(Bitmap bitmap);
	}
}
