/*
 * Shows one button that starts StatManager's upload and then shows a toast at once. The toast only
 * says that uploading has started, because the call's outcome is not waited for or read here.
 * Nothing is kept in the fragment, so leaving the page does not stop an upload in progress.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseFragment;

import app.stats.StatManager;

/**
 * 日志上传: sends the statistics records of finished sessions (launches, terminates, events) and
 * the stored crash reports now, instead of at the next launch. Records are deleted only after the
 * server took them.
 */
public class StatisticsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain btn_statistics_upload, because onViewCreated looks it up without
        // a null check.
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_statistics_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An upload still running is not started twice (StatManager keeps one task).
                StatManager.getInstance().upload();
                // The toast is shown on every tap, even when a running upload means no new one
                // starts.
                SportsToast.showToast(R.string.statistics_uploading_video2);
            }
        });
    }
}
