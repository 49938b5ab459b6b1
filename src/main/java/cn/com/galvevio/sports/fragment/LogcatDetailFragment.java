/*
 * Reuses FileDetailFragment's path and content views to show a log stream. loadData takes the
 * target from the "tag" argument, shows it in pathTV, and reads it with FileUtil.readLogcatStream
 * on an AsyncTask worker thread. A non-empty result is then set into contentTV on the main thread.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvolia.annotation.ARouter;
import com.base.util.FileUtil;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://logcat")
public class LogcatDetailFragment extends FileDetailFragment {

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are no arguments, path keeps its inherited value and is still passed to
            // the task.
            path = bundle.getString("tag", "");
            pathTV.setText(path);
        }
        new LoadLogcatTask()
                .execute(path);
    }

    private class LoadLogcatTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return FileUtil.readLogcatStream(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty result leaves contentTV's existing text unchanged.
            if (!TextUtils.isEmpty(s)) {
                contentTV.setText(s);
            }
        }
    }
}
