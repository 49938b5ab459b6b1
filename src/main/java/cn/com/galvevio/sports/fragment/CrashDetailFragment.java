/*
 * Shows the text of crash.log from the app's cache directory, reading the file on a background
 * task and putting its contents into a text view once loaded.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;

import com.base.util.FileUtil;

import java.io.File;

public class CrashDetailFragment extends BaseFragment {

    private TextView logTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied by the inflater.
        return inflater.inflate(R.layout.fragment_crash_detail, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logTextView = view.findViewById(R.id.tv_crash_detail);

        // The path is built from the context's cache directory, so only a crash.log stored there
        // is read.
        String crashFilePath = view.getContext().getCacheDir().getAbsolutePath() + File.separator + "crash.log";
        new CrashLoadTask().execute(crashFilePath);
    }

    private class CrashLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... filePath) {
            byte[] crashBytes = FileUtil.readFile(filePath[0]);
            // A null or empty read yields null, which leaves the text view with whatever its
            // layout already shows.
            if (null != crashBytes && 0 != crashBytes.length) {
                // Decoded with the platform default charset.
                return new String(crashBytes);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String detail) {
            // AsyncTask runs this on the main thread, so setting the text here is allowed.
            if (!TextUtils.isEmpty(detail)) {
                logTextView.setText(detail);
            }
        }
    }
}
