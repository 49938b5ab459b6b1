/*
 * Shows standings as a grouped vertical list. requestData chains two requests that share one
 * MatchScoreNBABaseParser instance. The division request is sent only when the first standings
 * request returns code 0, and it reuses that same parser object. The second result goes to
 * refreshData, which installs divider, group-title and sticky-header decorations from the parser's
 * group positions, passes those positions to the adapter as highlight ids, and binds the list. A
 * null response shows status -2, a non-zero code is shown as it is, and an empty list shows -3.
 * Tapping a row reports a click and opens that team by tid.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.common.request.RequestManager;
import lib.app.core.common.request.ParsedRequest;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchScoreNBAAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.NBAEventRankGroupDecoration;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchScoreNBABaseParser;
import cn.com.galvevio.sports.parser.MatchScoreNBABean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;
import cn.com.galvevio.sports.widget.itemdecorator.StickyDecorator;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(uri = "sinasports://player.trank.nba", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class ProjectScoreNBAFragment extends BaseLoadFragment {

    private String id = "";
    private String type = "";
    private String datafrom = "";

    private RecyclerView mRecycleview;
    private MatchScoreNBAAdapter mNBAAdapter;

    /**
     * Created anew on every successful load in setItemDecorator; it stays null until the first
     * load has group positions.
     */
    private DividerItemDecorator mItemDecorator;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter exists before any response reaches refreshData.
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
        View view = inflater.inflate(R.layout.fragment_match_score_nba, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        return super.onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleview.setLayoutManager(linearLayoutManager);

        // Unlike the adapter in the other score list, this one takes no id; the id is only used
        // for click reporting and team navigation.
        mNBAAdapter = new MatchScoreNBAAdapter();
        mRecycleview.setAdapter(mNBAAdapter);
        mNBAAdapter.setOnItemClickListener(mListener);
    }

    /**
     * 设置分割线管理器
     */
    private void setItemDecorator(MatchScoreNBABaseParser parser){
        // Each entry is the list position where a group starts. With no positions at all, none of
        // the three decorations is added.
        final int[] posArr = parser.getGroupPosition();
        if (posArr == null || posArr.length == 0) {
            return;
        }
        mItemDecorator = new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_10_left_margin));
        // 有些条目需要隐藏分割线
        int[] arr = new int[2 * posArr.length - 1];
        int count = 0;
        for (int i = 0; i < posArr.length; i++) {
            if (i == 0) {
                arr[count++] = posArr[0];
            } else {
                arr[count++] = posArr[i] - 1;
                arr[count++] = posArr[i];
            }
        }
        mItemDecorator.hidePositionLine(arr) ;
        mRecycleview.addItemDecoration(mItemDecorator);


        // The title provider keeps a reference to the parser and reads its list at draw time, so
        // it always reflects whatever list that parser currently holds.
        mRecycleview.addItemDecoration(new NBAEventRankGroupDecoration(new NBAEventRankGroupDecoration.GroupTitleProvider() {
            @Override
            public String getGroupTitle(int position) {
                List<MatchScoreNBABean> beans = parser.getNBAList();
                // Positions past the end of the list, and rows whose area is neither of the two
                // checked values, get an empty title.
                if (position < beans.size()) {
                    MatchScoreNBABean bean = beans.get(position);
                    if (!TextUtils.isEmpty(bean.area) && bean.area.equals("playoff")) {
                        return "季后赛";
                    }
                    if (!TextUtils.isEmpty(bean.area) && bean.area.equals("pr_playoff")) {
                        return "季后赛附加赛";
                    }
                }
                return "";
            }
        }));

        // The sticky callback reads posArr[0] through posArr[7], so it is only added when there
        // are at least eight group starts. With fewer, the list has dividers and group titles but
        // no sticky header.
        if (posArr.length < 8) {
            return;
        }
        mRecycleview.addItemDecoration(new StickyDecorator(new StickyDecorator.DecorationCallback() {
            @Override
            public String getData(int position) {
                // Ranges are half-open: with posArr[0]=0 and posArr[1]=16, rows 0 to 15 get the
                // first title and row 16 starts the second.
                if (position >= posArr[0] && position < posArr[1]) {
                    return "西部排名";
                }
                if (position >= posArr[1] && position < posArr[2]) {
                    return "东部排名";
                }
                if (position >= posArr[2] && position < posArr[3]) {
                    return "西南分区";
                }
                if (position >= posArr[3] && position < posArr[4]) {
                    return "太平洋分区";
                }
                if (position >= posArr[4] && position < posArr[5]) {
                    return "西北分区";
                }
                if (position >= posArr[5] && position < posArr[6]) {
                    return "东南分区";
                }
                if (position >= posArr[6] && position < posArr[7]) {
                    return "大西洋分区";
                }
                // Anything not matched above gets this title, including rows at or after posArr[7]
                // and any rows before posArr[0].
                return "中部分区";
            }
        }));

    }


    @Override
    public void refreshLoad() {
        requestData();
    }



    /**
     * 刷新数据
     */
    private void refreshData(MatchScoreNBABaseParser parser){
        // Only the list is checked here; the callbacks have already made sure the code is 0.
        List<MatchScoreNBABean> list=parser.getNBAList();
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        // Decorations are set up before the items are bound, so the first layout pass after
        // setItems already has them.
        setItemDecorator(parser);

        // Receives the same group-start positions that the decorations use.
        mNBAAdapter.setHighlightIds( parser.getGroupPosition());

        mNBAAdapter.setItems(list);

        setPageLoaded();


    }

    MatchScoreNBAAdapter.OnNbaItemClickListener mListener = new MatchScoreNBAAdapter.OnNbaItemClickListener() {
        @Override
        public void onItemClick(MatchScoreNBABean bean) {
            // Reported before the null check, so a tap with no bean is still counted.
            reportSima("CL_match_btoteams");

            if (null == bean) {
                return;
            }
            // Opens the team by the row's tid, passing along this fragment's id.
            JumpUtils.toBasketballTeam(mContext, bean.tid,id);
        }
    } ;




    /**
     * sima 埋点
     */
    private void reportSima(String e) {
        SimaManager.getInstance().sendEventWithAttribute(e,"custom","CLICK","","","sportsapp","type",id);
    }

    /**
     * 请求数据
     */
    private void requestData(){

        // One parser instance serves both requests; the second request is given this same object
        // through the first callback's argument.
        MatchScoreNBABaseParser nbaParser = new MatchScoreNBABaseParser();
        String url = "https://data.example/as/api/standings?dpc=1";
        ParserCallback back = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser object) {
                if (object == null) {
                    setPageLoadedStatus(-2);
                    return;
                }
                // The division request is only sent when the standings request returns code 0. Any
                // other code ends the chain and is shown as the page status.
                if (object.getCode() == 0) {

                    ParserCallback callback=new ParserCallback() {
                        @Override
                        public void onProgressUpdate(BaseParser object) {
                            if (object == null) {
                                setPageLoadedStatus(-2);
                                return;
                            }
                            if (object.getCode() == 0) {
                                // The cast holds because the object passed to the second request
                                // is the MatchScoreNBABaseParser created above.
                                refreshData((MatchScoreNBABaseParser) object);
                            } else {
                                setPageLoadedStatus(object.getCode());
                            }
                        }
                    };

                    // The parser received from the first request is passed in again instead of a
                    // new one, so the second response is parsed into the same object.
                    RequestManager.submit(new ParsedRequest<>("https://data.example/as/api/standings/division?dpc=1",object,callback));

                } else {
                    setPageLoadedStatus(object.getCode());
                }

            }
        };
        RequestManager.submit(new ParsedRequest<>(url,nbaParser,back));

    }


}
