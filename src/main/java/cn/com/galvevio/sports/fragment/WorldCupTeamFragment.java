/*
 * Shows a World Cup team page as a list whose header holds the team name, English name, follow
 * icon and four tab buttons. onCreate reads the team id and name from the arguments or the saved
 * state. onCreateView inflates the views, and onActivityCreated wires the listeners and starts
 * both loads. One ProtocolTask runs four parsers, and each parser's result arrives through
 * onProgressUpdate, where its rows are appended to the adapter. Scrolling moves a mask image and
 * drives a floating name view through handler messages that carry a 0 to 1 progress, whose bounds
 * are measured when the news result lands. A plain thread downloads the logo, blurs it, crops and
 * scales it, and posts it to the UI thread.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.FIFATeamAdapter;
import cn.com.galvevio.sports.adapter.NewsAdapterUtil;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.FIFATeamChatCountParser;
import cn.com.galvevio.sports.parser.FIFATeamItem;
import cn.com.galvevio.sports.parser.FIFATeamMatchParser;
import cn.com.galvevio.sports.parser.FIFATeamNewsParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.NewsItem;
import cn.com.galvevio.sports.parser.TeamInfoItem;
import cn.com.galvevio.sports.parser.TeamInfoParser;
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import com.util.blur.BlurUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import com.nineoldandroids.view.ViewHelper;

import custom.android.util.Config;
import custom.android.util.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupTeamFragment extends BasicFragment {
    private ProtocolTask mProtocolTask;
    private ImageView mTeamBG;
    private TextView mTitleNameView;
    private TextView mMobileTeamNameView;
    private ListView mListView;
    private ImageView mBGMask;
    private LinearLayout hiddenLayout;
    private View mHeaderView;
    private TextView mTeamName;
    private TextView mTeamNameEN;
    private ImageView mFavView;
    private FIFATeamAdapter mAdapter;
    private Bundle mArgs;
    private WorldCupTeamCampItem mCampItem;
    private String team_id;
    private String team_Name;
    private int[] location = new int[2];
    /**
     * At progress 0 the floating name is scaled to 1 - 0.6666667, about a third of its size.
     */
    private static float SIZE_LOCATION = 0.6666667F;
    /**
     * Translation offsets of the floating name at progress 0, computed in the news initData.
     */
    private int mobileX;
    private int mobileY;
    /**
     * mMinY is the title's screen y, mMaxY is the header team name's screen y at measurement time,
     * and mMiddleY is their difference; all three stay 0 until the news result arrives.
     */
    private int mMinY, mMaxY, mMiddleY;
    private float percent;
    /**
     * Cap on how far the mask is scrolled, set to 150dp in onActivityCreated.
     */
    private int iMaxScrollY;
    private int mCurrentTeamNameViewY;
    /**
     * Bound to the looper of the thread that constructs the fragment. For progress p in obj, the
     * translation is offset*(1-p) and the scale is 1-(1-p)*0.6667, so p=1 gives no shift at full
     * size and p=0.5 gives half the offsets at scale 0.667. Exactly 0 shows the title bar name and
     * hides the floating one, and any other value does the reverse. The header's hidden layout
     * fades with p.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                ViewHelper.setTranslationY(mMobileTeamNameView, mobileY * (1 - (Float) msg.obj));
                ViewHelper.setTranslationX(mMobileTeamNameView, mobileX * (1 - (Float) msg.obj));
                ViewHelper.setScaleX(mMobileTeamNameView, 1.0f - (1 - (Float) msg.obj) * SIZE_LOCATION);
                ViewHelper.setScaleY(mMobileTeamNameView, 1.0f - (1 - (Float) msg.obj) * SIZE_LOCATION);
                if (((Float) msg.obj).floatValue() == 0) {
                    mTitleNameView.setVisibility(View.VISIBLE);
                    ViewHelper.setAlpha(mMobileTeamNameView, 0);
                } else {
                    mTitleNameView.setVisibility(View.INVISIBLE);
                    ViewHelper.setAlpha(mMobileTeamNameView, 1);
                }

                ViewHelper.setAlpha(hiddenLayout, (Float) msg.obj);
            }
        }
    };
    /**
     * Shared by the tab buttons and by list clicks, which are forwarded through mOnClickListener,
     * so both share the one-second guard.
     */
    long lastClickTime;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 1秒防重复点击
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Tabs 1 to 3 jump with the team name and id; tab 4 passes comment arguments, to which
            // addExtraArgs adds the camp's liver name and picture once the chat-count result is
            // in.
            switch (v.getId()) {
                case R.id.rb_tab1:
                    JumpUtil.wcTeamMatch(getActivity(), team_Name, team_id);
                    break;
                case R.id.rb_tab2:
                    JumpUtil.wcTeamNews(getActivity(), team_Name, team_id);
                    break;
                case R.id.rb_tab3:
                    JumpUtil.wcTeamLineUp(getActivity(), team_Name, team_id);
                    break;
                case R.id.rb_tab4:
                    JumpUtil.wcTeamChat(getActivity(), team_Name, addExtraArgs(SportsUtil.getCommentArgs(team_id,
                            4, 1)));
                    break;
            }
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // While the header is the top row, its negative top is how far the list has scrolled;
            // the mask follows that distance up to iMaxScrollY.
            int y = -mHeaderView.getTop();
            if (y > iMaxScrollY) {
                y = iMaxScrollY;
            }
            mBGMask.scrollTo(0, y);

            mTeamName.getLocationOnScreen(location);
            mCurrentTeamNameViewY = location[1];
            int msgWhat = 0;
            // mMinY, mMaxY and mMiddleY are set only in the news-parser initData and stay 0 until
            // then (no progress is computed before, which would divide by 0). Positions between them
            // map linearly to the progress, and positions outside are clamped to 0 or 1.
            if (mMiddleY > 0 && mCurrentTeamNameViewY >= mMinY && mCurrentTeamNameViewY <= mMaxY) {
                // Example: mMinY=100, mMaxY=400 and mMiddleY=300 with the name at y=250 give
                // (250-100)/300 = 0.5.
                percent = (float) (mCurrentTeamNameViewY - mMinY) / mMiddleY;
                Message msg = handler.obtainMessage();
                msg.arg1 = 1;
                msg.arg2 = msgWhat;
                msg.obj = percent;
                handler.sendMessage(msg);
            } else if (mCurrentTeamNameViewY < mMinY) {
                msgWhat = -mMiddleY;
                Message msg = handler.obtainMessage();
                msg.arg1 = 1;
                msg.arg2 = msgWhat;
                msg.obj = Float.valueOf(0f);
                handler.sendMessage(msg);
            } else if (mCurrentTeamNameViewY > mMaxY) {
                Message msg = handler.obtainMessage();
                msg.arg1 = 1;
                msg.arg2 = msgWhat;
                msg.obj = Float.valueOf(1f);
                handler.sendMessage(msg);
            }

        }
    };
    /**
     * Positions below the header count are the header itself and are ignored. Rows without data of
     * type 2 or 3 act as the match or news tab. Data rows of type 1 open the chat tab, type 2
     * opens match detail with the livecast id and the item's toString, and type 3 marks the news
     * row read before jumping.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= mListView.getHeaderViewsCount()) {
                FIFATeamItem item = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                if (!item.isData()) {// 返回类型
                    if (2 == item.getType()) {
                        mOnClickListener.onClick(mViews.findViewById(R.id.rb_tab1));
                    } else if (3 == item.getType()) {
                        mOnClickListener.onClick(mViews.findViewById(R.id.rb_tab2));
                    }
                } else {// 有数据的类型
                    switch (item.getType()) {
                        case 1:
                            mOnClickListener.onClick(mViews.findViewById(R.id.rb_tab4));
                            break;
                        case 2:
                            MatchItem data = (MatchItem) item.getData();
                            getActivity().startActivity(JumpUtil.getWCMatchDetail(getActivity(), data.getLivecast_id(),
                                    data.toString()));
                            break;
                        case 3:
                            NewsItem newsItem = (NewsItem) item.getData();
                            DisplayItem displayItem = new DisplayItem(1, newsItem);
                            NewsAdapterUtil.setReaded(view, displayItem);
                            JumpModel.newsJump(getActivity(), displayItem);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
    /**
     * Re-reads the follow state from TeamAttentionsTable on every broadcast, whatever the type or
     * source. It then redraws the list rows.
     */
    private OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
            if (TeamAttentionsTable.isAttentioned(team_id)) {
                mFavView.setImageResource(R.drawable.ico_wc_title_attention_p);
            } else {
                mFavView.setImageResource(R.drawable.ico_wc_title_attention_n);
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs only while isDataSetChanged is set, which onCreate does when restoring. It clears the
     * flag first so the reload happens once per set, empties the list, and reloads header, data
     * and background.
     */
    @Override
    public void notifyDataSetChanged() {
        if (isDataSetChanged) {
            isDataSetChanged = false;
            mAdapter.setList(null);
            setTeamInfo();
            requestData();
            setHeaderViewBG();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Config.i("onLowMemory");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        // The saved bundle replaces the arguments because onSaveInstanceState writes the same
        // keys; it also flags a reload for notifyDataSetChanged.
        if (savedInstanceState != null) {
            mArgs = savedInstanceState;
            isDataSetChanged = true;
        }
        if (mArgs != null) {
            team_id = mArgs.getString("key_id");
            team_Name = mArgs.getString("key_name");
            Config.e(team_id);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in onCreate.
        outState.putString("key_id", team_id);
        outState.putString("key_name", team_Name);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_wc_team, null);
        mTeamBG = (ImageView) mViews.findViewById(R.id.layout_bg);
        mBGMask = (ImageView) mViews.findViewById(R.id.bg_mask);
        mTitleNameView = (TextView) mViews.findViewById(R.id.tv_title);
        mMobileTeamNameView = (TextView) mViews.findViewById(R.id.mobile_team_name);
        mListView = (ListView) mViews.findViewById(R.id.pull_list);
        // The header is added here, before setAdapter in onActivityCreated, the order that older
        // ListView versions require for header views.
        mHeaderView = inflater.inflate(R.layout.item_wc_team_header, null);
        mTeamName = (TextView) mHeaderView.findViewById(R.id.team_name);
        mTeamNameEN = (TextView) mHeaderView.findViewById(R.id.team_name_en);
        mFavView = (ImageView) mHeaderView.findViewById(R.id.fav_view);
        hiddenLayout = (LinearLayout) mHeaderView.findViewById(R.id.hidden_layout);
        mListView.addHeaderView(mHeaderView);
        return mViews;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inside SubActivity the left title icon becomes a back arrow and the right one is hidden.
        if (getActivity() instanceof SubActivity) {
            ((ImageView) mViews.findViewById(R.id.iv_title_left)).setImageResource(R.drawable.ic_title_back);
            mViews.findViewById(R.id.iv_title_right).setVisibility(View.GONE);
        }
        iMaxScrollY = DensityUtil.getInstance(getActivity()).dp2px(150.0F);
        setTeamInfo();
        // Registered here and removed in onDestroyView, so the icon follows follow-state changes
        // only while the view exists.
        SportsApp.getInstance().addListener(mOnAttentionChange);

        mAdapter = new FIFATeamAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mHeaderView.findViewById(R.id.rb_tab1).setOnClickListener(mOnClickListener);
        mHeaderView.findViewById(R.id.rb_tab2).setOnClickListener(mOnClickListener);
        mHeaderView.findViewById(R.id.rb_tab3).setOnClickListener(mOnClickListener);
        mHeaderView.findViewById(R.id.rb_tab4).setOnClickListener(mOnClickListener);
        mFavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles against the current stored state: true follows and false unfollows. The
                // icon is not changed here; mOnAttentionChange or setTeamInfo redraws it.
                if (TeamAttentionsTable.isAttentioned(team_id)) {
                    new AttentionsActionTask(getActivity(), false, team_id, "108").execute();
                } else {
                    new AttentionsActionTask(getActivity(), true, team_id, "108").execute();
                }
            }
        });
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);

        requestData();
        setHeaderViewBG();

    }

    /**
     * Mutates and returns the given bundle; with no camp item loaded yet it comes back unchanged.
     */
    private Bundle addExtraArgs(Bundle args) {
        if (mCampItem != null) {
            args.putString("key_name", mCampItem.getLiver());
            args.putString("key_logo", mCampItem.getLiverPic());
        }
        return args;
    }

    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(mOnAttentionChange);
        super.onDestroyView();
    }

    private void requestData() {
        // A still-running earlier request is cancelled before a new set is built.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        HttpUriRequest httpUriRequest;
        // Four slots, filled in a fixed order; the last parser takes slot 3 without a further
        // increment.
        BasicParser[] parsers = new BasicParser[4];
        int index = 0;
        // 获取球队信息
        httpUriRequest = WorldCupUrl.getTeamInfo(team_id);
        parsers[index] = new TeamInfoParser();
        parsers[index].setHttpUriRequest(httpUriRequest);
        index++;
        // 获取当前球队球迷团信息
        httpUriRequest = WorldCupUrl.getWCTeamGampList(team_id);
        parsers[index] = new FIFATeamChatCountParser(team_id, team_Name);
        parsers[index].setHttpUriRequest(httpUriRequest);
        index++;
        // 获取当前球队赛程信息
        httpUriRequest = WorldCupUrl.getTeamMatch(team_id);
        parsers[index] = new FIFATeamMatchParser(2);
        parsers[index].setHttpUriRequest(httpUriRequest);
        index++;
        // 获取当前球队新闻信息
        httpUriRequest = WorldCupUrl.getTeamNews(team_id);
        parsers[index] = new FIFATeamNewsParser();
        parsers[index].setHttpUriRequest(httpUriRequest);
        mProtocolTask = new ProtocolTask();
        // Results are routed by parser class, not by slot, so they can be handled in whatever
        // order they finish.
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            @Override
            public void onProgressUpdate(BasicParser parser) {
                if (parser instanceof FIFATeamChatCountParser) {
                    initData((FIFATeamChatCountParser) parser);
                } else if (parser instanceof FIFATeamMatchParser) {
                    initData((FIFATeamMatchParser) parser);
                } else if (parser instanceof FIFATeamNewsParser) {
                    initData((FIFATeamNewsParser) parser);
                } else if (parser instanceof TeamInfoParser) {
                    initData((TeamInfoParser) parser);
                }
            }
        });
        mProtocolTask.execute(parsers);
    }

    private void setTeamInfo() {

        // Shows the passed-in name in all three views until TeamInfoParser supplies the Chinese
        // name.
        mTeamName.setText(team_Name);
        mMobileTeamNameView.setText(team_Name);
        mTitleNameView.setText(team_Name);
        if (TeamAttentionsTable.isAttentioned(team_id)) {
            mFavView.setImageResource(R.drawable.ico_wc_title_attention_p);
        } else {
            mFavView.setImageResource(R.drawable.ico_wc_title_attention_n);
        }
    }

    private void initData(TeamInfoParser parser) {
        // A code of -1 hides the English name and shows the failure popup. The team item is still
        // read after this.
        if (parser.getCode() == -1) {
            mTeamNameEN.setVisibility(View.GONE);
            AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
        }

        TeamInfoItem item = parser.getTeamInfo();
        if (item != null) {
            mTeamName.setText(item.getName_cn());
            mMobileTeamNameView.setText(item.getName_cn());
            mTitleNameView.setText(item.getName_cn());
            mTeamNameEN.setText(item.getName());
            mTeamNameEN.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the chat rows. When exactly two come back, the second row's data is kept as the camp
     * item used by addExtraArgs.
     */
    private void initData(FIFATeamChatCountParser parser) {
        mAdapter.addList(parser.getList());
        if (2 == parser.getList().size()) {
            mCampItem = (WorldCupTeamCampItem) parser.getList().get(1).getData();
        }
    }

    private void initData(FIFATeamMatchParser parser) {
        mAdapter.addList(parser.getList());
    }

    /**
     * Appends the news rows, then measures the scroll bounds on screen at whatever scroll position
     * the list has at that moment. Example: title at (300,60) with width 120 and team name at
     * (40,360) give mMiddleY=300, mobileX=300-40-120=140 and mobileY=-(300+12)=-312.
     */
    private void initData(FIFATeamNewsParser parser) {
        mAdapter.addList(parser.getList());

        int[] location = new int[2];
        mTitleNameView.getLocationOnScreen(location);
        int x = location[0];
        mMinY = location[1];
        location = new int[2];
        mTeamName.getLocationOnScreen(location);
        int x2 = location[0];
        mMaxY = location[1];
        mMiddleY = mMaxY - mMinY;
        mobileX = x - x2 - mTitleNameView.getWidth();
        mobileY = -(mMiddleY + 12);
    }

    private void setHeaderViewBG() {
        // A local placeholder shows at once and stays if the download fails.
        mTeamBG.setImageResource(R.drawable.bg_wc_team_head);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = WorldCupUrl.getTeamLogoUrl(team_id);
                Bitmap bmp = getNetBitmap(url);
                // The fragment may have been detached or its activity may be finishing while the
                // download ran. Both cases stop here before the activity is used.
                final Activity activity = getActivity();
                // A null bitmap covers a non-200 reply or a failed decode.
                if (bmp == null || activity == null || activity.isFinishing()) {
                    return;
                }
                int screenW = DensityUtil.getInstance(activity).getWidthPixels();
                // The logo is blurred with radius 12, then cropped and scaled against the screen
                // width.
                blurImg = BlurUtil.blur(bmp, 12);
                blurImg = createScaledBitmap(blurImg, screenW, false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, because the view must not be touched from the
                        // download thread.
                        mTeamBG.setImageBitmap(blurImg);
                    }
                });
            }
        }).start();
    }

    /**
     * Written by the download thread and read by the UI runnable it posts.
     */
    Bitmap blurImg;

    /**
     * Returns null on a non-200 reply, on any exception, or when the bytes don't decode.
     * inSampleSize 1 decodes at full resolution.
     */
    private Bitmap getNetBitmap(String loadURL) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(loadURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                byte[] bys = readStream(is);
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inSampleSize = 1;
                bitmap = BitmapFactory.decodeByteArray(bys, 0, bys.length, op);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Copies the stream in 1KB chunks until read returns -1, then closes both streams and returns
     * the collected bytes.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Crops a border of a tenth of the source width off the bitmap and scales
     * the rest so that its width becomes 1.2 times the given width.
     *
     * @param src      The source bitmap.
     * @param dstWidth The reference width for scaling.
     * @param filter   true to filter the source image, false otherwise.
     * @return The new cropped and scaled bitmap.
     */
    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, boolean filter) {
        Matrix m = new Matrix();
        final int width = src.getWidth();
        final int height = src.getHeight();

        // Example: a 200x200 source with dstWidth 1080 gives scale 1080/200*1.2 = 6.48 and border
        // 20. The 160x160 middle becomes about 1037 px wide.
        float b = (float) dstWidth / width * 1.2f;
        m.setScale(b, b);
        // The border is taken from the width and also used on the height, so the height must
        // exceed 2*(width/10), or createBitmap gets a non-positive size and throws.
        int border = width / 10;
        Bitmap bit = Bitmap.createBitmap(src, border, border, width - 2 * border, height - 2 * border, m, filter);
        return bit;

    }
}
