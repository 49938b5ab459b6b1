/*
 * Builds a player detail screen: a header with team logo, player photo, number, name and position
 * sits above a tabbed pager with a data tab, plus a Weibo tab when a Weibo uid is known. onCreate
 * parses the passed item JSON into mData, and onActivityCreated wires the listeners and sends one
 * player-detail request through RequestManager. The parsed reply fills the header and creates the
 * tabs, whose child fragments take their arguments from mPlayerParser. PushLayout drives the
 * header: its percent callback fades the header views, and its finish callbacks hide the title or
 * fade it in. Tapping the team logo opens the team page, and back press may finish the activity
 * only while the first tab shows.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import common.core.app.data.net.ParsedRequest;
import common.core.app.data.net.RequestFactory;
import common.core.app.data.net.RequestManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.db.LeagueDao;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.weibo.WeiboUidList;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PlayerItem;
import cn.com.galvevio.sports.parser.PlayerParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.PushLayout;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.android.volley.Request;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.base.util.CircleBitmapUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFragment extends BaseLoadFragment {

    private PagerSlidingTabStrip mTabs;
    protected ViewPager mViewPager;
    private View mTitleLayout;
    private ViewGroup mTopLayout;
    private View mBottomLayout;
    private PushLayout mPushLayout;
    private TextView mTitleName;
    private ImageView mBackBtn;
    private ImageView mTeamLogo;
    private TextView mNumLogo;
    private ImageView mPlayerLogo;
    private TextView mTeamName;
    private TextView mPlayerName;
    private TextView mPosition;
    /**
     * Latest detail request, kept so it can be cancelled by a newer request or on detach.
     */
    private Request<BaseParser> request;
    private PlayerParser mPlayerParser;
    private PlayerItem mData;
    private Context mContext;
    private String type;
    /**
     * Holds the Weibo uid found in initTabs, which is passed to the Weibo tab as its "type"
     * argument.
     */
    private String datafrom;
    /**
     * Set on the first pre-draw so that PushLayout.init runs only once.
     */
    private boolean mIsDrawed;
    /**
     * Header alpha while sliding up; it stays 0 for the first half of the slide.
     */
    float realPercent;

    private PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isUp, float percent) {
            if (isUp) {
                if (getActivity() == null) {
                    return;
                }
                // Moving up, alpha stays 0 until percent passes 0.5 and then rises twice as fast.
                // Percent 0.75 gives (0.75-0.5)*2 = 0.5, while 0.3 gives -0.4, which is clamped to
                // 0.
                realPercent = (percent - 0.5f) * 2;
                if (realPercent < 0) {
                    realPercent = 0;
                }
                ViewHelper.setAlpha(mTeamLogo, realPercent);
                ViewHelper.setAlpha(mTeamName, realPercent);
                ViewHelper.setAlpha(mPlayerLogo, realPercent);
                ViewHelper.setAlpha(mPlayerName, realPercent);
                ViewHelper.setAlpha(mNumLogo, realPercent);
                ViewHelper.setAlpha(mPosition, realPercent);
            } else {
                // Moving down, alpha is percent*2, so 0.25 gives 0.5 and 0.5 already gives 1.
                ViewHelper.setAlpha(mTeamLogo, percent * 2);
                ViewHelper.setAlpha(mTeamName, percent * 2);
                ViewHelper.setAlpha(mPlayerLogo, percent * 2);
                ViewHelper.setAlpha(mPlayerName, percent * 2);
                ViewHelper.setAlpha(mNumLogo, percent * 2);
                ViewHelper.setAlpha(mPosition, percent * 2);
            }
        }
    };

    private PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        @Override
        public void down() {
            // After sliding down, the title is left fully transparent. up() makes it visible and
            // fades it from 0 to 1 over 500 ms, since onActivityCreated starts it INVISIBLE.
            ViewHelper.setAlpha(mTitleName, 0.0f);
        }

        @Override
        public void up() {
            mTitleName.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTitleName, "alpha", 0.0f, 1.0f);
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    };

    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            // Finishing is allowed only on the first page; on any other page canFinish returns
            // false.
            if (mViewPager.getCurrentItem() == 0) {
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_layout:
                    // Tapping the title bar slides the header back only when PushLayout reports it
                    // is at the top.
                    if (mPushLayout.isSlideTop()) {
                        mPushLayout.startMoveAnimation(false);
                    }
                    break;
                case R.id.iv_title_left:
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    break;
                case R.id.iv_icon1:
                    // Opening the team needs the passed item, a parsed reply with its item, and
                    // type, which requestData sets only for known data sources.
                    if (mData == null || mPlayerParser == null || mPlayerParser.getItem() == null) {
                        return;
                    }
                    if (type == null) {
                        return;
                    }
                    String teamName = mPlayerParser.getItem().getTeamName();
                    String discipline = type;
                    String logo = mPlayerParser.getItem().getTeamLogo();
                    String playerTeamType = mPlayerParser.getItem().getTeamType();
                    String dataFrom = mData.getDataFrom();
                    String id = mPlayerParser.getItem().getTeamId();
                    // nba and cba team ids get the source as a prefix; for example, cba with team
                    // id 12 becomes cba_12. Ids from any other source pass unchanged.
                    if (dataFrom.equals("nba")) {
                        id = dataFrom + "_" + id;
                    } else if (dataFrom.equals("cba")) {
                        id = dataFrom + "_" + id;
                    }
                    startTeamActivity(id, teamName, discipline, logo, playerTeamType, dataFrom);
                    ClickTracker.getInstance().onEvent("playerinfototeam");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty JSON string leaves mData null. A JSONException is only printed,
            // and the new PlayerItem is kept.
            String jsonStr = bundle.getString("key_item_json");
            if (!TextUtils.isEmpty(jsonStr)) {
                mData = new PlayerItem();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    mData.parse(jsonObject);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_detail, container, false);
        mContext = view.getContext();

        mTitleLayout = view.findViewById(R.id.title_layout);
        mTopLayout = (ViewGroup) view.findViewById(R.id.layout_top);
        mTitleName = (TextView) view.findViewById(R.id.tv_title);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mPushLayout = (PushLayout) view.findViewById(R.id.push_layout);

        mBackBtn = (ImageView) view.findViewById(R.id.iv_title_left);
        mTeamLogo = (ImageView) view.findViewById(R.id.iv_icon1);
        // The tag_flag tag chooses the bitmap shape in initTop: 1 keeps the team logo as loaded,
        // and 2 makes the player photo circular.
        mTeamLogo.setTag(R.id.tag_flag, 1);
        mPlayerLogo = (ImageView) view.findViewById(R.id.iv_player_icon1);
        mPlayerLogo.setTag(R.id.tag_flag, 2);
        mNumLogo = (TextView) view.findViewById(R.id.iv_icon2);
        mNumLogo.setTypeface(SportsApp.getNumberTypeface());
        mTeamName = (TextView) view.findViewById(R.id.tv_name1);
        mPlayerName = (TextView) view.findViewById(R.id.tv_player_name);
        mPosition = (TextView) view.findViewById(R.id.tv_name2);

        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.pager_view);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tracking event carries the player id only when one is present.
        if (!TextUtils.isEmpty(mData.getPlayerId())) {
            ClickTracker.getInstance().onEvent("playerinfo", mData.getPlayerId());
        } else {
            ClickTracker.getInstance().onEvent("playerinfo");
        }

        mTitleName.setVisibility(View.INVISIBLE);
        mTabs.setShouldExpand(true);

        mTitleLayout.setOnClickListener(onClickListener);
        mBackBtn.setOnClickListener(onClickListener);
        mTeamLogo.setOnClickListener(onClickListener);
        // Back presses are checked through mOnFinishListener only when the host is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(mOnFinishListener);
        }
        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);
        // PushLayout.init runs once, on the first pre-draw, after both layouts have been laid out.
        // Returning true lets every draw go ahead.
        mTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    mPushLayout.init(mTopLayout, mBottomLayout);
                }
                mIsDrawed = true;
                return true;

            }
        });

        // Shows the loading state before the request; refreshData later switches it to loaded or
        // to an error status.
        setPageLoading();
        requestData();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Volley does not deliver a response for a cancelled request, so the callback does not
        // reach a detached fragment.
        if (request != null) {
            request.cancel();
        }
    }


    private void startTeamActivity(String id, String name,
                                   String discipline, String logo, String playerTeamType, String dataFrom) {
        // Packs the team fields into a TeamItem and hands it to JumpUtils.openTeam with the view's
        // context.
        TeamItem mTeamitem = new TeamItem();
        mTeamitem.setId(id);
        mTeamitem.setName(name);
        mTeamitem.setDiscipline(discipline);
        mTeamitem.setLogo(logo);
        mTeamitem.setLeague_type(playerTeamType);
        mTeamitem.setDataFrom(dataFrom);
        JumpUtils.openTeam(mContext, mTeamitem);
    }

    private void initTabs() {
        // Returns early once the fragment is no longer attached to a context.
        if (getContext() == null) {
            return;
        }
        // An empty uid drops the Weibo tab, leaving only the first title.
        datafrom = WeiboUidList.getInstance(getActivity()).getPlayerUid(mData.getPlayerId());

        String[] title = {"数据", "微博"};
        if (TextUtils.isEmpty(datafrom)) {
            title = new String[]{"数据"};
        }
        // The offscreen limit equals the tab count, so with two tabs both pages stay created.
        mViewPager.setOffscreenPageLimit(title.length);
        MyFragmentStatePagerAdapter adapter = new TitlePagerAdapter(getChildFragmentManager(), title);
        adapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);
    }

    private void initTop(PlayerItem data) {
        if (data == null) {
            return;
        }

        // The short name is preferred for both the title and the header; the full name is used
        // when it is empty.
        String playerName = data.getShortName();
        if (TextUtils.isEmpty(playerName)) {
            playerName = data.getName();
        }
        mTitleName.setText(playerName);
        mTeamName.setText(data.getTeamName());
        mPlayerName.setText(playerName);
        mPosition.setText(data.getPosition());
        mNumLogo.setText(data.getNumber());
        ImageLoader.with(mTeamLogo.getContext())
                .asBitmap()
                .load(data.getTeamLogo())
                .placeholder(R.drawable.ic_match_team)
                .error(R.drawable.ic_match_team).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    Bitmap bitmap;
                    // The team logo carries flag 1, so the loaded bitmap is set as is. Returning
                    // false lets Glide also put the resource into the target.
                    if ((int) mTeamLogo.getTag(R.id.tag_flag) == 1) {
                        bitmap = resource;
                    } else {
                        bitmap = CircleBitmapUtil.toCircle(resource);
                    }
                    mTeamLogo.setImageBitmap(bitmap);
                }
                return false;
            }
        }).into(mTeamLogo);

        ImageLoader.with(mPlayerLogo.getContext())
                .asBitmap()
                .load(data.getPlayerLogo())
                .placeholder(R.drawable.ico_player)
                .error(R.drawable.ico_player)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            Bitmap bitmap;
                            // The player photo carries flag 2, so it is cut to a circle. Returning
                            // true stops Glide from replacing the circle with the square resource.
                            if ((int) mPlayerLogo.getTag(R.id.tag_flag) == 1) {
                                bitmap = resource;
                            } else {
                                bitmap = CircleBitmapUtil.toCircle(resource);
                            }
                            mPlayerLogo.setImageBitmap(bitmap);
                            return true;
                        }
                        return false;
                    }
                }).into(mPlayerLogo);


    }

    private void refreshData(BaseParser parser) {
        // A nonzero code goes straight to setPageLoadedStatus; only code 0 builds the page.
        int code = parser.getCode();
        if (code != 0) {
            setPageLoadedStatus(code);
        } else {
            setPageLoaded();
            mPlayerParser = (PlayerParser) parser;
            // The team type from LeagueDao, looked up by team id and sport type, takes priority.
            // When it is null, mData's team type is used, and the result is written back into the
            // parsed item so the data tab receives it.
            String league_type = LeagueDao.queryTeamType(mPlayerParser.getItem().getTeamId(), type);
            String teamType = league_type != null ? league_type : mData.getTeamType();
            mPlayerParser.getItem().setTeamType(teamType);
            // mPlayerParser must be set before initTabs, because TitlePagerAdapter.getItem reads
            // the player fields from it.
            initTop(mPlayerParser.getItem());
            initTabs();
        }
    }

    private void requestData() {
        // An earlier request still waiting for its response is cancelled, so only the latest reply
        // reaches refreshData.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
        PlayerParser parser = new PlayerParser(mData.getDataFrom(), mData.getTeamType());

        if (!TextUtils.isEmpty(mData.getDataFrom()) && !TextUtils.isEmpty(mData.getPlayerId())) {
            String dataFrom = mData.getDataFrom();
            // type follows the data source: nba and cba map to basketball, and opta maps to
            // football. Other sources leave type at its previous value, which is null on the first
            // load.
            if ("nba".equals(dataFrom) || dataFrom.equals("cba")) {
                type = "basketball";
            } else if (dataFrom.equals("opta")) {
                type = "football";
            }
        }

        ParserCallback callback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser response) {
                refreshData(response);
            }
        };
        // The URL is built from type, source and player id, and the parsed reply arrives through
        // onProgressUpdate.
        ParsedRequest<BaseParser> parsedRequest = new ParsedRequest<>(RequestFactory.getPlayerDetailUrl(type, mData.getDataFrom(), mData.getPlayerId()), parser, callback);
        request = parsedRequest;
        RequestManager.enqueue(parsedRequest);

    }

    private class TitlePagerAdapter extends MyFragmentStatePagerAdapter {
        private String[] titles;

        public TitlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null title array gives zero pages.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the data tab and position 1 the Weibo tab; any other position returns
            // null.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new PlayerDataFragment();
                    bundle.putString("id", mPlayerParser.getItem().getPlayerId());
                    bundle.putString("type", mPlayerParser.getItem().getTeamType());
                    bundle.putString("key_parentId", mPlayerParser.getItem().getDataFrom());
                    // The position code travels under the "url" key, where PlayerDataFragment
                    // reads it into its position field.
                    bundle.putString("url", mPlayerParser.getItem().getPositionCode());
                    break;
                case 1:
                    fragment = new PlayerWeiBoFragment();
                    bundle.putString("id", mPlayerParser.getItem().getPlayerId());
                    // The Weibo tab receives the uid from initTabs under "type".
                    bundle.putString("type", datafrom);
                    break;
            }
            if (fragment != null)
                fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page when the adapter reports
            // a data change.
            return POSITION_NONE;
        }
    }

    @Override
    protected void refreshLoad() {
        // A reload from the base class sends the same detail request again, cancelling one still
        // pending.
        requestData();
    }
}
