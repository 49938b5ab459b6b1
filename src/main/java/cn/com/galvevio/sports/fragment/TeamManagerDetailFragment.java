/*
 * Lists the teams of one category fetched from the server and marks each with whether it appears
 * in the local attention table and whether that row has its host flag set. Saved state, when
 * present, overrides the arguments for type, parent id, id and the manager flag. onActivityCreated
 * builds the adapter and starts a ProtocolTask whose progress callback fills the list. On every
 * team attention change broadcast by the app, the flags are recomputed from the table and the
 * adapter is refreshed; that listener is registered in onCreateView and removed in onDestroyView.
 */
package cn.com.galvevio.sports.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TeamManagerDetailAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.AttentionsItem;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.TeamManagerInfoParser;
import cn.com.galvevio.sports.request.RequestTeamManagerUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.lorlator.bean.TeamItem;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class TeamManagerDetailFragment extends BaseFragment {

    private String type;
    private String source;
    private String id;

    private boolean mIsManager;

    private ListView mTeamListView;
    private List<TeamItem> mTeamList = null;
    private TeamManagerDetailAdapter mTeamAdapter = null;
    private ProtocolTask mTask = null;
    private String mTeamIds = null;
    private String mHostTeamIds = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();
        // Saved state uses the same keys as onSaveInstanceState and replaces the arguments
        // entirely when present.
        if (savedInstanceState != null) {
            mArgs = savedInstanceState;
        }
        if (null != mArgs) {
            type = mArgs.getString("key_type");
            source = mArgs.getString("key_parentId");
            id = mArgs.getString("key_id");
            mIsManager = mArgs.getBoolean("key_is_manager");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_manager_detail, container, false);
        mTeamListView = (ListView) view.findViewById(R.id.pull_list);
        // Registration here is paired with removeListener in onDestroyView, so callbacks arrive
        // only while the view exists.
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);
        return super.onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        mTeamAdapter = new TeamManagerDetailAdapter(getActivity(), mIsManager);
        mTeamListView.setAdapter(mTeamAdapter);
        mTeamListView.setOnItemClickListener(mOnItemClickListener);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_type", type);
        outState.putString("key_parentId", source);
        outState.putString("key_id", id);
        outState.putBoolean("key_is_manager", mIsManager);
    }

    /**
     * Builds comma-terminated id lists from every attention row, for example "12,34,". It also
     * writes the host-only list to mHostTeamIds as a side effect, so refreshData must call it
     * before reading that field.
     */
    private String getTeamIds() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer hostBuffer = new StringBuffer();
        Cursor cur = TeamAttentionsTable.getCursor();
        if (cur != null) {
            while (cur.moveToNext()) {
                AttentionsItem item = new AttentionsItem(cur);
                buffer.append(item.getTeamId()).append(",");
                if (item.getHost() == 1) {
                    hostBuffer.append(item.getTeamId()).append(",");
                }
            }
            cur.close();
        }
        mHostTeamIds = hostBuffer.toString();
        return buffer.toString();
    }

    private void requestData() {
        // A still-running earlier request is cancelled so only the newest result reaches initData.
        if (mTask != null && AsyncTask.Status.RUNNING == mTask.getStatus()) {
            mTask.cancel(true);
        }
        TeamManagerInfoParser baseParser = new TeamManagerInfoParser();
        HttpUriRequest request = RequestTeamManagerUrl.getTeamOfCategory(type, source, id);
        baseParser.setHttpUriRequest(request);
        baseParser.setFileName("team_of_category");
        mTask = new ProtocolTask();
        mTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                initData((TeamManagerInfoParser) parser);
            }
        });
        mTask.execute(baseParser);
    }

    private void initData(TeamManagerInfoParser parser) {
        // The result can arrive after the activity is gone, so it is applied only while the
        // activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            setPageLoaded();
            int code = parser.getCode();
            if (code == 0) {
                // On success the flags are computed before the list goes to the adapter; on
                // failure the adapter keeps its previous data.
                mTeamList = parser.getTeamList();
                refreshData();
                mTeamAdapter.setData(mTeamList);
            }
            // The empty state depends on the adapter's contents, not on code, so a failed first
            // load also shows the "no content" page.
            if (mTeamAdapter.isEmpty()) {
                setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
            } else {
                setPageLoaded(0, R.drawable.ic_alert, "");
            }
            if (code == -1) {
                // The network error toast is shown only for code -1 when the parser still holds a
                // request.
                if (parser.getHttpUriRequest() != null) {
                    ToastUtil.showNetErrorToast();
                }
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored until a list has loaded; position indexes mTeamList directly,
            // matching the list handed to the adapter.
            if (mTeamList != null) {
                TeamItem item = mTeamList.get(position);
                AppNavigator.openTeamDetail(getActivity(), item);
            }
        }
    };

    private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            // Only team changes are handled; the list is re-flagged in place and pushed to the
            // adapter again.
            if (type == Type.Team) {
                refreshData();
                mTeamAdapter.setData(mTeamList);
            }
        }
    };

    private void refreshData() {
        mTeamIds = getTeamIds();
        // For example, mTeamIds "12,34," becomes ",12,34,", which contains ",34," so team 34 gets
        // flag 1, while id 3 searches for ",3," and gets 0.
        if (mTeamList != null && mTeamList.size() > 0) {
            for (int i = 0; i < mTeamList.size(); i++) {
                TeamItem item = mTeamList.get(i);
                // The id is matched with commas on both sides against the comma-prefixed list.
                if (("," + mTeamIds).contains("," + item.getId() + ",")) {
                    mTeamList.get(i).setFlag(1);
                } else {
                    mTeamList.get(i).setFlag(0);
                }
                if (("," + mHostTeamIds).contains("," + item.getId() + ",")) {
                    mTeamList.get(i).setHost(1);
                } else {
                    mTeamList.get(i).setHost(0);
                }
            }
        }
    }

}
