/*
 * Lists the entries of a file-system directory passed as a path argument, opening a new instance
 * of itself for a tapped subdirectory or a file-detail view for a tapped file, so each level of
 * browsing is a separate screen. onCreate reads the path and takes the child list once,
 * onViewCreated finds the list view, and onActivityCreated, which runs after both, fills the
 * adapter. The listing is not refreshed after that.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.adapter.BaseObjectAdapter;
import com.base.app.BaseFragment;

import java.io.File;
import java.net.URLEncoder;

/**
 * Registered with the router for the directory URI and hosted in SubActivityTitle; both the ANR
 * item in the developer options and subdirectory taps here reach this screen by that URI.
 */
@ARouter(
        activity = "cn.com.galvevio.sports.app.SubActivityTitle",

        uri = "sinasports://directory"
)
public class DirectoryFragment extends BaseFragment {

    private ListView listView;
    private File directoryFile;
    /**
     * Null when the path argument is missing or empty, when the path does not exist, and when
     * listFiles returns null, as it does for a non-directory or an I/O error.
     */
    private File[] childFileArray;
    private String directoryPath;
    private FileListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new FileListAdapter(getContext());
        // Entries appear in the order listFiles returned them, which File does not guarantee to be
        // sorted.
        adapter.addAll(childFileArray);
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            // Defaults to an empty path, which skips the listing below.
            directoryPath = bundle.getString("path", "");
        }

        if (!TextUtils.isEmpty(directoryPath)) {
            directoryFile = new File(directoryPath);
            if (directoryFile.exists()) {
                childFileArray = directoryFile.listFiles();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_directory, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.list_view);
    }

    private static class FileListAdapter extends BaseObjectAdapter<File> {

        private Context context;

        public FileListAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call and convertView is not reused; each row gets
            // its own click listener bound to that position's File.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(20, 20, 20, 20);
            textView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            File file = getItem(position);
            // A null entry, or a file deleted since the listing was taken, keeps an empty row with
            // no click handling.
            if (null != file && file.exists()) {
                textView.setText(file.getName());

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (file.isDirectory()) {
                            // The absolute path is URL-encoded into the route so slashes and
                            // spaces survive; the new screen lists that directory from scratch.
                            com.selvolia.ARouter.jump(v.getContext(), "sinasports://directory?path=" + URLEncoder.encode(file.getAbsolutePath()));
                        } else if (file.isFile()) {
                            AppNavigator.openFileDetail(v.getContext(), file.getAbsolutePath(), file.getName());
                        }
                    }
                });
                return textView;
            }
            return textView;
        }
    }
}
