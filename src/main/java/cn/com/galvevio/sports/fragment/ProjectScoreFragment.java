/*
 * Fetches a ranked team list for the id taken from the fragment arguments and shows it in a
 * vertical RecyclerView backed by a MatchScoreAdapter. The id builds the request URL, and the
 * response is parsed by MatchDataFootballParser. requestData runs once the activity is created and
 * again from refreshLoad. Its callback turns a null result, an error code or an empty list into a
 * page status, and otherwise fills the adapter. Tapping a row reports a click event and opens the
 * team page for that row's teamId together with the same id.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.common.request.RequestManager;
import lib.app.core.common.request.UrlBuilder;
import lib.app.core.common.request.ParsedRequest;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchScoreAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataFootballParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(uri = "sinasports://player.trank", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class ProjectScoreFragment extends BaseLoadFragment {

    /**
     * Starts as an empty string, but Bundle.getString returns null for a missing key, so after
     * onCreate this can be null when the arguments lack "id".
     */
    private String id = "";
    private String type = "";
    private String datafrom = "";

    private RecyclerView mRecycleview;
    private MatchScoreAdapter mScoreAdapter;





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mScoreAdapter already exists by the time the callback
        // reaches refreshData.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_score, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        // The RecyclerView is looked up on the inflated layout before it is handed to the base
        // class, which wraps it in the page-load view that is returned.
        return super.onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleview.setLayoutManager(linearLayoutManager);
        mRecycleview.addItemDecoration(new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_left_margin)));

        // The adapter gets the same id that requestData uses to build the URL.
        mScoreAdapter = new MatchScoreAdapter(id);
        mRecycleview.setAdapter(mScoreAdapter);
        mScoreAdapter.setOnItemClickListener(mListener);
    }



    @Override
    public void refreshLoad() {
        requestData();
    }



    /**
     * 刷新数据
     */
    private void refreshData(MatchDataFootballParser parser){
        // A code of -1 is passed straight to the page status. Any other code falls through to the
        // list check, so the list is shown even if the code is not 0.
        int code = parser.getCode();
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }
        List<ScoreRankBean> list=parser.getTeamList();
        // Both a null list and an empty list show status -3 and leave the adapter's current items
        // in place.
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }

        mScoreAdapter.setItems(list);

        setPageLoaded();


    }

    MatchScoreAdapter.OnRankItemClickListener mListener = new MatchScoreAdapter.OnRankItemClickListener() {
        @Override
        public void onItemClick(ScoreRankBean bean) {
            // The event is reported before the null check, so a tap that delivers no bean is still
            // counted.
            reportSima("CL_match_stoteams");

            if (null == bean) {
                return;
            }
            // Passes the row's teamId plus this fragment's id, not the row's own id.
            JumpUtils.toFootballTeam(mContext, bean.teamId,id);
        }
    } ;


    /**
     * sima埋点
     */
    private void reportSima(String e) {
        // Sends event e with fixed arguments plus the current id, which may be null if the
        // arguments lacked it.
        SimaManager.getInstance().sendEventWithAttribute(e,"custom","CLICK","","","sportsapp","type",id);

    }

    /**
     * 请求数据
     */
    private void requestData(){

        String url = UrlBuilder.buildUrl(id);
        ParserCallback callback=new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser object) {
                if (object == null) {
                    // A null result means nothing was parsed, shown as status -2, and refreshData
                    // is skipped.
                    setPageLoadedStatus(-2);
                    return;
                }
                // The cast holds because the request below is built with a
                // MatchDataFootballParser, which is what comes back here.
                refreshData((MatchDataFootballParser) object);
            }
        };
        RequestManager.submit(new ParsedRequest<>(url,new MatchDataFootballParser(),callback));

    }




}
