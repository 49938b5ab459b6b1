/*
 * Shows the user's followed teams and a catalogue of football and basketball categories in one
 * sectioned list, and runs a local team search from the text box. onCreate reads the manager flag.
 * onActivityCreated wires both adapters. onResume rebuilds the followed-id string and, if it
 * changed, calls initData, which lists the followed teams from the attention table and then either
 * requests the catalogue over the network or reuses the copy already loaded. Typing swaps the
 * sectioned list for the search list. Follow changes arrive through a listener that rebuilds both
 * lists. Back presses are taken by canFinish while search results are showing.
 */
package cn.com.galvevio.sports.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TeamManagerAdapter;
import cn.com.galvevio.sports.adapter.TeamManagerDetailAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.db.TeamSearchTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.AttentionsItem;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CatalogParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.lorlator.bean.CatalogItem;
import com.lorlator.bean.TeamItem;

import custom.android.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 球队管理界面
 */
public class TeamManagerFragment extends BaseFragment implements SubActivity.OnFinishListener {

    /**
     * Feeds the sectioned list. It is created in onActivityCreated, so initData and
     * initCategoryData need it to exist before they run.
     */
    private TeamManagerAdapter mTeamAdapter = null;
    private TeamManagerDetailAdapter mSearchAdapter = null;
    private EditText mSearchEdit;
    private SectionListView mTeamListView;
    private boolean mIsManager;
    private String mTeamIds; //获取所有关注的球队ID
    /**
     * Set only as a side effect of getTeamIds, in the same comma-terminated form as mTeamIds, so
     * it is current only after that method has run.
     */
    private String mhostTeamIds; //获取默认关注球队ID
    private ListView mSearchListView;
    private View mNotFindLayout;
    private TextView mNotFindView;

    /**
     * Holds the rows of the last local search; the search click listener indexes it by position,
     * so it must stay the same list the search adapter shows.
     */
    private List<TeamItem> mSearchTeamList = null;
    /**
     * Rows of the main list: type 0 rows carry a section title, and type 1 rows carry a TeamItem
     * or a CatalogItem. initData rebuilds it from scratch.
     */
    private List<DisplayItem> mMyTeamList = null;
    /**
     * Stays null until the first successful category response; while it is null, initData requests
     * the categories instead of appending them.
     */
    private List<DisplayItem> mCategoryList = null;
    /**
     * Opened lazily on the first search and closed in onDestroyView.
     */
    private TeamSearchTable searchTable = null;
    private ProtocolTask mTask = null;
    private TextWatcher textWachter = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mTeamListView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
                mNotFindLayout.setVisibility(View.GONE);
                mSearchTeamList.clear();
            } else {
                // Runs the search before the lists swap, so the list and the not-found layout are
                // already set when the search list appears.
                getSearchTeamData(s);
                mTeamListView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.VISIBLE);
            }
            mSearchAdapter.setData(mSearchTeamList);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mMyTeamList != null) {
                // The position indexes mMyTeamList directly. Rows whose data is neither a TeamItem
                // nor a CatalogItem, such as titles, do nothing when clicked.
                DisplayItem item = mMyTeamList.get(position);
                if (item.getData() instanceof TeamItem) {
                    TeamItem teamItem = (TeamItem) item.getData();
                    AppNavigator.openTeamDetail(getActivity(), teamItem);
                    LogModel.getInstance().addEvent("MatchinfoToTeam");
                } else if (item.getData() instanceof CatalogItem) {
                    CatalogItem dataItem = (CatalogItem) item.getData();
                    // The manager flag is passed on, so the detail screen opens in the same mode
                    // as this one.
                    Bundle bundle = DataBundleUtils.getTeamManagerDetailArgs(dataItem.getID(), dataItem
                            .getDataFrom(), dataItem.getType(), mIsManager);
                    JumpUtil.teamManagerDetail(getActivity(), dataItem.getTitle(), bundle);
                }
            }
        }
    };
    private AdapterView.OnItemClickListener mSearchItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mSearchTeamList != null) {
                TeamItem item = mSearchTeamList.get(position);
                AppNavigator.openTeamDetail(getActivity(), item);
                LogModel.getInstance().addEvent("MatchinfoToTeam");
            }
        }
    };

    private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            // Other attention types are ignored. getTeamIds refreshes mhostTeamIds as well, before
            // initData and the loop below read it.
            if (type == Type.Team) {
                mTeamIds = getTeamIds();
                initData();
                // Search rows are re-marked only when there are results. In manager mode only the
                // follow flag is updated, otherwise only the host mark.
                if (mSearchTeamList.size() > 0) {
                    for (int i = 0; i < mSearchTeamList.size(); i++) {
                        TeamItem item = mSearchTeamList.get(i);
                        if (mIsManager) {
                            // The ids string ends every id with a comma, so teams 12 and 34 give
                            // "12,34,". The id is matched with a comma on each side.
                            if (("," + mTeamIds).contains("," + item.getId() + ",")) {
                                mSearchTeamList.get(i).setFlag(1);
                            } else {
                                mSearchTeamList.get(i).setFlag(0);
                            }
                        } else {
                            if (("," + mhostTeamIds).contains("," + item.getId() + ",")) {
                                mSearchTeamList.get(i).setHost(1);
                            } else {
                                mSearchTeamList.get(i).setHost(0);
                            }
                        }
                    }
                    mSearchAdapter.setData(mSearchTeamList);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();
        // Saved state takes precedence over the arguments, so the manager flag outlives recreation
        // under the key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            mArgs = savedInstanceState;
        }
        if (mArgs != null) {
            mIsManager = mArgs.getBoolean("key_is_manager");
        }
        // Both lists exist from here on, before any view callback or listener can touch them.
        mMyTeamList = new ArrayList<>();
        mSearchTeamList = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_is_manager", mIsManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_manager, container, false);
        mSearchEdit = (EditText) view.findViewById(R.id.edit_view);
        mNotFindView = (TextView) view.findViewById(R.id.not_find_view);
        mNotFindLayout = view.findViewById(R.id.not_find_layout);
        mTeamListView = (SectionListView) view.findViewById(R.id.active_listview);
        mSearchListView = (ListView) view.findViewById(R.id.pull_list);
        // Registered here and removed in onDestroyView, so the listener only fires while the view
        // exists.
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);
        ((SubActivity) getActivity()).setOnFinishListener(this);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state stays until initCategoryData marks the page loaded.
        setPageLoading();
        mSearchEdit.addTextChangedListener(textWachter);

        // Both adapters take the manager flag, which onCreate has already set.
        mTeamAdapter = new TeamManagerAdapter(getActivity(), mIsManager);
        mTeamListView.setAdapter(mTeamAdapter);
        View mSectionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_team_manager_title,
                mTeamListView, false);
        mTeamListView.setSectionView(mSectionView);
        mTeamListView.setOnItemClickListener(mOnItemClickListener);
        mSearchListView.setOnItemClickListener(mSearchItemListener);

        mSearchAdapter = new TeamManagerDetailAdapter(getActivity(), mIsManager);
        mSearchListView.setAdapter(mSearchAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        String ids = getTeamIds(); // 获取所有关注的球队IDS；
        // mTeamIds starts as null, so the first resume always loads. Later resumes reload only
        // when the followed set has changed.
        if (!ids.equals(mTeamIds)) {
            mTeamIds = ids;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchTable != null) {
            searchTable.close();
        }
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
    }

    private void initData() {

        // Cleared first, so repeated calls never duplicate rows.
        mMyTeamList.clear();
        // 加载我的球队 从数据库中读取
        if (!TextUtils.isEmpty(mTeamIds)) {
            TitleItem item = new TitleItem();
            item.setTitle("我的球队");
            // The title goes in before the followed teams, and the section appears only if at
            // least one team is followed.
            mMyTeamList.add(0, new DisplayItem(0, item));
            mMyTeamList.addAll(getMyTeamList());
        }
        //分类数据尚未加载时请求网络数据
        if (mCategoryList == null) {
            // On this path the "查找球队" section is appended later by initCategoryData, into the same
            // mMyTeamList.
            requestCategoryData();
        } else {
            //否则使用已加载的分类数据
            TitleItem item = new TitleItem();
            item.setTitle("查找球队");
            mMyTeamList.add(new DisplayItem(0, item));
            mMyTeamList.addAll(mCategoryList);
            mTeamAdapter.setData(mMyTeamList);
        }
    }

    private void requestCategoryData() {
        // Cancels a request still running so that an older response does not append a second
        // category section.
        if (mTask != null && AsyncTask.Status.RUNNING == mTask.getStatus()) {
            mTask.cancel(true);
        }
        final CatalogParser baseParser = new CatalogParser();
        HttpUriRequest teamRequest = RequestUrl.getCategoryMatch("football,basketball");
        baseParser.setHttpUriRequest(teamRequest);
        mTask = new ProtocolTask();
        mTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The parsed result is delivered through onProgressUpdate and handed to
                // initCategoryData.
                initCategoryData((CatalogParser) baseParser);
            }
        });
        mTask.execute(baseParser);
    }

    /**
     * 本地检索球队
     */
    private void getSearchTeamData(CharSequence chars) {
        Cursor cursor = null;
        mSearchTeamList.clear();
        // 开始全库搜索
        if (searchTable == null) {
            searchTable = new TeamSearchTable(getActivity());
        }
        // A non-English query goes straight to getTeams.
        if (AppUtils.isEnglish(chars.toString())) {//英文输入先按首字母检索，无结果再按字母检索
            cursor = searchTable.getTeamsByFirstLetters(chars.toString());
            if (cursor == null || cursor.getCount() == 0) {
                cursor = searchTable.getTeamsByLetters(chars.toString());
            }
        } else {
            cursor = searchTable.getTeams(chars.toString());
        }
        if (cursor != null) {
            // Logged whenever a cursor comes back, even one with no rows.
            LogModel.getInstance().addEvent("uc_myteamsearch");
            while (cursor.moveToNext()) {
                TeamItem item = new TeamItem();
                item.getSearchCursor(cursor);
                // Each item is new, so the follow flag is set to 1 only on a match and otherwise
                // left at its initial value; the host mark is set to 0 or 1 explicitly.
                if (!TextUtils.isEmpty(mTeamIds) && ("," + mTeamIds).contains("," + item.getId() + ",")) {
                    item.setFlag(1);
                }
                if (!TextUtils.isEmpty(mhostTeamIds) && ("," + mhostTeamIds).contains("," + item.getId() + ",")) {
                    item.setHost(1);
                } else {
                    item.setHost(0);
                }
                mSearchTeamList.add(item);
            }
            cursor.close();
        }
        if (mSearchTeamList.size() == 0) {
            // The not-found message includes the query text through the format string resource.
            mNotFindView.setText(String.format(getResources().getString(R.string.team_not_find_str), chars));
            mNotFindLayout.setVisibility(View.VISIBLE);
        } else {
            mNotFindLayout.setVisibility(View.GONE);
        }
    }

    private void initCategoryData(CatalogParser baseParser) {
        // The response can arrive after the activity starts finishing; it is dropped then.
        if (getActivity() != null && !getActivity().isFinishing()) {
            setPageLoaded();
            int code = baseParser.getCode();
            // On code 0, only catalogue entries with a non-empty data source and type basketball
            // or football become type 1 rows; for example, of three entries where one has type
            // tennis, two rows are kept.
            if (code == 0) {
                mCategoryList = new ArrayList<>();
                DisplayItem item;
                for (int i = 0; i < baseParser.getList().size(); i++) {
                    CatalogItem dataItem = baseParser.getList().get(i);
                    if (!TextUtils.isEmpty(dataItem.getDataFrom()) && ("basketball".equals(dataItem.getType()) ||
                            "football".equals(dataItem.getType()))) {
                        item = new DisplayItem(1, baseParser.getList().get(i));
                        mCategoryList.add(item);
                    }
                }
                TitleItem titleItem = new TitleItem();
                titleItem.setTitle("查找球队");
                mMyTeamList.add(new DisplayItem(0, titleItem));
                mMyTeamList.addAll(mCategoryList);
            }
            // The adapter is refreshed even on failure, so the followed teams still show without
            // the category section.
            mTeamAdapter.setData(mMyTeamList);
            setPageLoaded(0, R.drawable.ic_alert, "");
            // A network error toast shows only for code -1 when a request was attached.
            if (code == -1 && baseParser.getHttpUriRequest() != null) {
                ToastUtil.showNetErrorToast();
            }
        }
    }


    /**
     * Reads the same attention table as getTeamIds and turns each row into a type 1 TeamItem row;
     * it returns an empty list when the cursor is null.
     */
    private List<DisplayItem> getMyTeamList() {
        List<DisplayItem> list = new ArrayList<>();
        Cursor cur = TeamAttentionsTable.getCursor();
        if (cur != null) {
            TeamItem teamItem;
            DisplayItem displayItem;
            while (cur.moveToNext()) {
                teamItem = new TeamItem();
                teamItem.getAttentionCursor(cur);

                displayItem = new DisplayItem(1, teamItem);
                list.add(displayItem);
            }
            cur.close();
        }
        return list;
    }

    /**
     * One pass builds both strings: teams 12 (host) and 34 return "12,34," and set mhostTeamIds to
     * "12,". An empty table or a null cursor gives "" for both.
     */
    private String getTeamIds() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer hostBuffer = new StringBuffer();
        Cursor cur = TeamAttentionsTable.getCursor();
        if (cur != null) {
            AttentionsItem item;
            while (cur.moveToNext()) {
                item = new AttentionsItem(cur);
                buffer.append(item.getTeamId()).append(",");
                if (item.getHost() == 1) {
                    hostBuffer.append(item.getTeamId()).append(",");
                }
            }
            cur.close();
        }
        mhostTeamIds = hostBuffer.toString();
        return buffer.toString();
    }

    @Override
    public boolean canFinish() {
        boolean flag = false;
        if (mSearchListView.getVisibility() == View.VISIBLE) {
            mTeamListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            mSearchEdit.setText("");
        } else {
            flag = true;
        }

        return flag;
    }
}
