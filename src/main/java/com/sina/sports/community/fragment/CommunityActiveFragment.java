/*
 * Shows a club's activation summary. The club id and title come in through the arguments, one
 * request fetches the figures, and the reply either fills five text views or shows the page-load
 * error state. The load layout's click handler reruns the same request, so a failed load can be
 * retried.
 */
package com.sina.sports.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.sports.community.parser.CommunityActiveParser;
import com.sina.sports.community.request.CommunityRequest;

public class CommunityActiveFragment extends BaseFragment {
    private View mView;
    private TextView tv_title;
    private TextView tv_active_time;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    private TextView tv_fourth;
    private String comm_id;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both fields stay null; a null title then appears as "null" in the
            // thanks text.
            comm_id = getArguments().getString("COMM_ID");
            title = getArguments().getString("key_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_activation, container, false);
        tv_title = (TextView) mView.findViewById(custom.android.R.id.tv_title);
        tv_active_time = (TextView) mView.findViewById(R.id.tv_active_time);
        tv_first = (TextView) mView.findViewById(R.id.tv_first);
        tv_second = (TextView) mView.findViewById(R.id.tv_second);
        tv_third = (TextView) mView.findViewById(R.id.tv_third);
        tv_fourth = (TextView) mView.findViewById(R.id.tv_fourth);
        // Returns what the base's onCreatePageLoadView makes of the inflated layout, not the
        // layout itself.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state is shown before the request, and each tap on the load layout shows it
        // again and re-requests.
        setPageLoading();
        LogModel.getInstance().addEvent("COMM_BROWSER", "clubactive_promotion");
        requestData();
        mPageLoadLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestData() {
        ProtocolTask task = new ProtocolTask();
        final CommunityActiveParser parser = new CommunityActiveParser();
        // The request is built from the comm_id captured in onCreate.
        parser.setHttpUriRequest(CommunityRequest.getGroupActiveInfo(comm_id));
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Results arrive through onProgressUpdate. The cast holds because this task only
                // runs the CommunityActiveParser built above.
                initData((CommunityActiveParser) baseParser);
            }
        });
        task.execute(parser);
    }

    private void initData(CommunityActiveParser baseParser) {
        // Code 0 means success. The parser's times go through the AppUtils date formatters, and
        // each count is concatenated with a fixed unit suffix, e.g. peoplecount 12 becomes 12
        // followed by that suffix.
        if (baseParser.getCode() == 0) {
            setPageLoaded();
            tv_title.setText("感谢您支持" + title);
            tv_active_time.setText("俱乐部已于" + AppUtils.getDateFormat(baseParser.activetime) + " 激活");
            tv_first.setText(AppUtils.getDateYMDFormat(baseParser.firsttime));
            tv_second.setText(baseParser.peoplecount+"人");
            tv_third.setText(baseParser.duration+"天");
            tv_fourth.setText(baseParser.contributePop+"点人气");
        } else {
            // Any non-zero code shows the default load state with -1 instead of the figures.
            setPageLoadedDefault(-1);
        }
    }


}
