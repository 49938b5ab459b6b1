/*
 * Shows a single remote image full screen. onCreate reads the address from the launching intent's
 * "key_url" extra, binds the views and starts AsyncGetImage. That task downloads the bytes on a
 * background thread and writes percent progress into the prompt text. When it finishes it either
 * shows the decoded bitmap and hides the progress view, or shows a failure toast and closes the
 * screen. Tapping the image calls finish(), which leaves with the out_from_center exit animation.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.ImageViewTouchBaseView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZomImageActivity extends Activity{
    
    private String url = null;
    private ImageViewTouchBaseView view = null;
    
    private ImageViewTouchBaseView.OnScaleChangeListener mOnScaleChangeListener = new ImageViewTouchBaseView.OnScaleChangeListener() {
        
        @Override
        public void OnScaleChanged(ImageViewTouchBaseView imageView,
                float currentScale, float minScale, float maxScale) {
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show);
        
        url = getIntent().getStringExtra("key_url");
        view = (ImageViewTouchBaseView)findViewById(R.id.image);
        // A single tap anywhere on the image closes the viewer; the overridden finish() below adds
        // the exit animation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZomImageActivity.this.finish();
            }
        });
        // prompt and progress are bound before the task starts on the last line of onCreate,
        // because onProgressUpdate and onPostExecute write to them.
        prompt = (TextView) findViewById(R.id.progressPormpt);
        progress = findViewById(R.id.progress);
        
        view.setOnScaleChangeListener(mOnScaleChangeListener);
        
        new AsyncGetImage().execute(url);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so it replaces the default transition: no enter animation
        // for the screen underneath, and out_from_center for this one.
        overridePendingTransition(0, cn.com.galvevio.sports.R.anim.out_from_center);
    }
    
    TextView prompt;
    View progress;
    /**
     * Raw downloaded bytes, kept in the activity after they are decoded.
     */
    byte[] data;
    
    class AsyncGetImage extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                String imageSrc = params[0];
                URL url = new URL(imageSrc);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(15000);
                // Only an HTTP 200 reply is read; any other status code falls through to return
                // null, which onPostExecute treats as failure.
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    int length = conn.getContentLength();
                    int index = 0;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    float percentage = 0;
                    while((len=is.read(buffer)) != -1){
                        bos.write(buffer, 0, len);
                        index += len;
                        // Progress is bytes read so far over the Content-Length header. For a
                        // 4096-byte image, the first 1024-byte chunk gives 0.25, which is
                        // published as 25.
                        percentage = (float)index/length;
                        publishProgress((int)(percentage*100));
                    }
                    is.close();
                    data = bos.toByteArray();
                    // decodeByteArray yields null when the bytes are not a decodable image, so
                    // that case also ends in the failure branch.
                    Bitmap btm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    return btm;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread. A null result covers a non-200 reply, a thrown exception and
            // undecodable bytes alike.
            if(result!=null){
                progress.setVisibility(View.GONE);
                view.setImageBitmap(result);
            }else{
                Toast.makeText(getBaseContext(), "失败", 3000).show();
                finish();
            }
            super.onPostExecute(result);
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Shows the integer percent followed by a percent sign, so 25 becomes "25%".
            prompt.setText(new StringBuilder(String.valueOf(values[0])).append("%").toString());
            super.onProgressUpdate(values);
        }
        
    }
    
}
