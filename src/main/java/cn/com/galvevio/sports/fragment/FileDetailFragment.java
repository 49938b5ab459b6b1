/*
 * Shows the path and text of a file named by the "path" argument, with buttons to copy that text
 * and to delete the file. onViewCreated binds the views and listeners first. onActivityCreated
 * then calls loadData, which reads the file off the main thread through ReadFileTask and puts the
 * result into contentTV. The path field is shared between loading and the delete handler, so
 * deletion acts on whatever path was last loaded.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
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
import cn.com.galvevio.sports.app.SubActivityTitle;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.util.FileUtil;
import com.lorlator.toast.SportsToast;

@ARouter(uri = "sinasports://file", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class FileDetailFragment extends BaseFragment {

    protected TextView pathTV;
    protected TextView contentTV;
    protected String path;

    /**
     * Without arguments nothing is shown and path stays null. A missing "path" key yields an empty
     * string, which is still passed to the reader.
     */
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            path = bundle.getString("path", "");
            pathTV.setText(path);
            new ReadFileTask().execute(path);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so pathTV and contentTV are already bound when loadData uses
        // them.
        loadData();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crash_detail, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pathTV = view.findViewById(R.id.tv_file_path);
        contentTV = view.findViewById(R.id.tv_crash_detail);
        view.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever contentTV currently shows, which is empty after a delete or when
                // the file held nothing.
                clipboardManager.setText(contentTV.getText());
                SportsToast.showSuccessToast("复制到剪贴板成功");
            }
        });
        // The delete action is installed in the host's title bar only when the host is
        // SubActivityTitle; under any other host the file cannot be deleted from this screen.
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).setRightView(R.drawable.ic_search_garbage);
            ((SubActivityTitle) getActivity()).getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtil.deleteFile(path);
                    // Clears the shown text at once, while the path label keeps showing the path.
                    contentTV.setText("");
                }
            });
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ReadFileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... paths) {
            byte[] buffer = FileUtil.readFile(paths[0]);
            // A missing or zero-length result becomes null so that onPostExecute leaves the
            // existing text untouched. The bytes are decoded with the platform default charset.
            return buffer == null || buffer.length == 0 ? null : new String(buffer);
        }

        @Override
        protected void onPostExecute(String content) {
            if (!TextUtils.isEmpty(content)) {
                contentTV.setText(content);
            }
        }
    }

}
