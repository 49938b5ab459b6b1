/*
 * Builds and refreshes the header of a match detail screen inside a given ViewGroup. It uses one
 * of two layouts: an against layout with two team icons, score or start time and vote counters, or
 * a single-title layout when the item's display type is 1. setData stores the MatchItem, inflates
 * the header on the first call through getView, and adds it only while the group is empty; later
 * calls rebind the same view and holder. Vote counts live in the strings host and visit, which are
 * filled by requests, bumped by taps or by handlerThumb, and turned into a sideways scroll of the
 * background layout. As the activity's pager touch listener, it swaps the large header for a
 * compact World Cup header on vertical drags below the video, and back again.
 */
package cn.com.galvevio.sports.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import cn.com.galvevio.sports.app.MatchVideoActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.MatchFragment;
import cn.com.galvevio.sports.inter.OnMatchRefreshListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.MatchHighSpeed;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchItem.Type;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.request.RequestMatchDetailUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.MatchHeadBgLayout;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.Config;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Des: adapter of the match detail head view
 */
public class MatchDetailAdapter implements MatchVideoActivity.OnPagerTouchEvent, MatchFragment.VideoCompletedShowListener {

    private Context mContext;
    /**
     * Container that receives the header views; destroy empties it and sets it to null.
     */
    private ViewGroup mGroupView;

    private MatchItem mMatchItem;
    /**
     * Only the holder matching the layout inflated on the first getView call is ever created,
     * because later calls pass back the existing view.
     */
    private BasicHolder againstHolder;
    private BasicHolder noAgainstHolder;

    /**
     * isInitMatchDetailFinish gates handlerThumb until the against layout is bound; isNewData
     * chooses between the voteMatch and voteOldMatch endpoints when the user taps a vote icon.
     */
    private boolean isInitMatchDetailFinish = false,isNewData = false;

    /**
     * Vote counts kept as text because they are shown directly in the count views; setVoteView
     * parses them with Float.parseFloat, and both start at "0".
     */
    private String host = "0", visit = "0";
    /**
     * Screen width in pixels; a quarter of it is the largest sideways offset the vote background
     * can scroll.
     */
    private int screeWidth;

    private View mView;
    private RelativeLayout mRlView;
    private RelativeLayout mRlConvertView;

    private int mWorldCupHeight;
    private int mCommonHeight;
    /**
     * Kept so that a compact header inflated later can load the same background image in
     * initWorldCupHeadView.
     */
    private String mBackground;

    /**
     * Drags whose ACTION_DOWN y is not below this value are ignored by pagerTouchEvent, so touches
     * on the video area never swap headers.
     */
    private int mVideoHeight; // 视频高度
    private boolean isWorldCup; // 是否是世界杯
    private boolean videoCompletedShow; // 视频播放完成后是否显示
    private boolean isSlidedUp;// 向上滑动小头
    private boolean isSlidedDown;// 向下滑动大头
    private boolean isSlidedAdd;// 添加过小头
    private MatchFragment fragment;

    /**
     * The context is cast to MatchVideoActivity, so it must be that activity or construction
     * throws ClassCastException; the adapter then registers itself with both the activity and the
     * fragment, which keep it as their listener.
     */
    public MatchDetailAdapter(ViewGroup view, Context context, MatchFragment fragment) {
        mContext = context;
        mGroupView = view;
        this.fragment = fragment;
        screeWidth = context.getResources().getDisplayMetrics().widthPixels;
        mWorldCupHeight = context.getResources().getDimensionPixelSize(R.dimen.world_cup_head_height1);
        mCommonHeight = context.getResources().getDimensionPixelSize(R.dimen.world_cup_head_height2);
        MatchVideoActivity mainActivity = (MatchVideoActivity)context;
        mainActivity.setOnPagerTouchEvent(this);
        fragment.setVideoCompleteShowListener(this);
    }

    /**
     * A null item is ignored entirely. A normal refresh returns to the large header, while a
     * high-speed refresh keeps whichever header is currently shown.
     */
    public void setData(MatchItem item, boolean isHighSpeedRefresh){
        if(item != null){
            this.mMatchItem = item;
            if(!isHighSpeedRefresh){
                Config.e("T_重置");
                if(mRlView != null){
                    mRlView.setVisibility(View.VISIBLE);
                }
                if(mRlConvertView != null){
                    mRlConvertView.setVisibility(View.GONE);
                }
                // Setting isSlidedDown to true matches the large header being visible, so only an
                // upward drag can trigger the next swap.
                isSlidedUp = false;
                isSlidedDown = true;
            }
            // The compact header exists only after a qualifying drag; when it does, its score,
            // flags and vote offset are rebound from the new item.
            if(mRlConvertView != null){
                initWorldCupHeadView(mRlConvertView);
            }
            // Passing mView back means inflation happens only on the first call, so the layout
            // chosen then stays for later items.
            mView = getView(mView, isNonAgainst());
            // The child count check stops repeated setData calls from adding the header twice; the
            // compact header added later also counts as a child.
            if(mGroupView.getChildCount() == 0){
                mGroupView.addView(mView);
            }
        }
    }

    /**
     * Must be set before the first getView call for the ad image and the narrower status area to
     * apply to the against layout.
     */
    public void isWorldCup(boolean isWorldCup){
        this.isWorldCup = isWorldCup;
    }

    /**
     * The image is loaded right away only for a World Cup match with an against header; otherwise
     * it is only stored for initWorldCupHeadView.
     */
    public void setBackgroundAd(String background){
        this.mBackground = background;
        if(!TextUtils.isEmpty(background) && isWorldCup){
            if(this.againstHolder != null && this.againstHolder instanceof  AgainstViewHolder){
                AgainstViewHolder againstHolder = (AgainstViewHolder) this.againstHolder;
                Glide.with(mContext).load(background).into(againstHolder.ivAd1);
            }
        }
    }

    public void setVideoHeight(int height) {
        mVideoHeight = height;
    }

    public void destroy(){
        if(mGroupView != null){
            mGroupView.removeAllViews();
            mGroupView = null;
        }
    }

    /**
     * Returns false while no item has been set, so callers treat an empty adapter as the against
     * case.
     */
    public boolean isNonAgainst() {
        boolean isNonAgainst = false;
        if(mMatchItem != null){
            if(mMatchItem.getDisplayType() == 1){
                isNonAgainst = true;
            }else{
                isNonAgainst = false;
            }
        }
        return isNonAgainst;
    }

    /**
     * Inflates the matching layout when convertView is null, then binds the current mMatchItem
     * into whichever holder exists; mMatchItem must be non-null by this point.
     */
    public View getView(View convertView, boolean isNonAgainst) {
        if (convertView == null) {
            if (isNonAgainst) {
                noAgainstHolder = new NonAgainstViewHolder();
                convertView = LayoutInflater.from(mGroupView.getContext()).inflate(R.layout.layout_match_head_nonagainst, mGroupView, false);
                initNonAgainstMatchDetailView((NonAgainstViewHolder) noAgainstHolder, convertView);
            } else {
                againstHolder = new AgainstViewHolder();
                convertView = LayoutInflater.from(mGroupView.getContext()).inflate(R.layout.layout_match_head_against, mGroupView, false);
                initMatchDetailView((AgainstViewHolder) againstHolder, convertView);
                isInitMatchDetailFinish = true;
            }
        }
        // Binding checks the current item's display type, not the isNonAgainst argument, so a
        // later item is bound through the holder that matches its own type if that holder was
        // created.
        if (isNonAgainst() && noAgainstHolder != null) {
            ((NonAgainstViewHolder) noAgainstHolder).title.setText(mMatchItem.getTitle());
            AppUtils.setIcon(mMatchItem.getFlag1(), ((NonAgainstViewHolder) noAgainstHolder).icon, AppUtils.PIC_TYPE.TEAM_PIC);
            setNonAgainstMatchInfo((NonAgainstViewHolder) noAgainstHolder, this.mMatchItem);
        } else if (againstHolder != null) {
            setTeamIcon(this.mMatchItem, (AgainstViewHolder) againstHolder, true);
            setTeamIcon(this.mMatchItem, (AgainstViewHolder) againstHolder, false);
            ((AgainstViewHolder) againstHolder).type.setText(this.mMatchItem.getLeagueType_cn() + " "
                    + this.mMatchItem.getRound_cn());
            // The league and round line is drawn slightly translucent; setPenlity may replace its
            // text for shootouts.
            ViewHelper.setAlpha(((AgainstViewHolder) againstHolder).type, 0.8f);
            setAgainstMatchInfo((AgainstViewHolder) againstHolder, this.mMatchItem);
            ((AgainstViewHolder) againstHolder).icon1.setOnClickListener(mOnClickListener);
            ((AgainstViewHolder) againstHolder).icon2.setOnClickListener(mOnClickListener);
            ((AgainstViewHolder) againstHolder).leftZanView.setOnClickListener(mOnClickListener);
            ((AgainstViewHolder) againstHolder).rightZanView.setOnClickListener(mOnClickListener);

            // In World Cup mode the ad image is shown and the middle status block is fixed at 86dp
            // wide, converted to pixels for the current density.
            if(isWorldCup){
                ((AgainstViewHolder) againstHolder).ivAd1.setVisibility(View.VISIBLE);
                RelativeLayout layoutStatus = (RelativeLayout) convertView.findViewById(R.id.layout_status);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layoutStatus.getLayoutParams();
                layoutParams.width = AppUtils.dp2px(mContext, 86); // 中间状态区宽度86dp
                layoutStatus.setLayoutParams(layoutParams);
            }else{
                ((AgainstViewHolder) againstHolder).ivAd1.setVisibility(View.GONE);
            }
        }
        // postInvalidate queues a redraw through the view's message queue, so this call also works
        // when it is made off the UI thread.
        convertView.postInvalidate();
        return convertView;
    }

    /**
     * Caches every child view of the against layout in the holder and tags the root with it; later
     * binding reads only these cached references.
     */
    private void initMatchDetailView(AgainstViewHolder holder, View convertView) {
        holder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
        holder.score = (TextView) convertView.findViewById(R.id.tv_score);
        holder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        holder.date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_layout);

        holder.leftZanView = (ImageView) convertView.findViewById(R.id.left_zan_icon);
        holder.rightZanView = (ImageView) convertView.findViewById(R.id.right_zan_icon);
        holder.leftFlowAdd = (TextView) convertView.findViewById(R.id.left_flow_add);
        holder.leftZanCount = (TextView) convertView.findViewById(R.id.left_count);
        holder.rightFlowAdd = (TextView) convertView.findViewById(R.id.right_flow_add);
        holder.rightZanCount = (TextView) convertView.findViewById(R.id.right_count);
        holder.againstBg = (MatchHeadBgLayout) convertView.findViewById(R.id.layout_head_bg);
        holder.ivAd1 = (ImageView) convertView.findViewById(R.id.iv_ad1);
        convertView.setTag(holder);
    }

    /**
     * Caches the icon, title and info views of the single-title layout.
     */
    private void initNonAgainstMatchDetailView(NonAgainstViewHolder holder, View convertView) {
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.info = (TextView) convertView.findViewById(R.id.tv_info);
    }

    /**
     * Loads one team flag through Universal Image Loader. Tennis and billiard icons are rounded
     * with a radius of half the bitmap width, which turns a square image into a circle; for
     * example, a 120 px wide image gets radius 60.
     */
    private static void setTeamIcon(final MatchItem item, AgainstViewHolder holder, boolean isTeam1) {
        if (holder == null) {
            return;
        }

        final String url;
        if (isTeam1) {
            url = item.getFlag1();
        } else {
            url = item.getFlag2();
        }
        // The same holder is used for both teams; isTeam1 picks both the URL and the target view,
        // so one flag never lands in the other team's icon.
        final ImageView view = isTeam1 ? holder.icon1 : holder.icon2;
        ImageLoader.getInstance().displayImage(url, view, AppUtils.teamOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Bitmap bitmap = loadedImage;
                    if (item.getType() == Type.TENNIS
                            || item.getType() == Type.BILLIARD) {
                        bitmap = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                    }
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Applies the score typeface to every numeric view, then chooses between the score and the
     * date block by match status. A null status leaves the views as they were.
     */
    private void setAgainstMatchInfo(AgainstViewHolder holder, MatchItem item) {
        holder.score.setTypeface(SportsApp.getScoreFace());
        holder.time.setTypeface(SportsApp.getScoreFace());
        holder.date.setTypeface(SportsApp.getScoreFace());
        holder.leftZanCount.setTypeface(SportsApp.getScoreFace());
        holder.rightZanCount.setTypeface(SportsApp.getScoreFace());
        if (item.getStatus() != null) {
            switch (item.getStatus()) {
                case FUTURE:
                    holder.score.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    // The date is parsed in the year-month-day format and shown as month-day; on a
                    // parse failure the stack trace is printed and the previous date text stays.
                    if (!TextUtils.isEmpty(item.getDate())) {
                        try {
                            Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(item.getDate());
                            holder.date.setText(AppUtils.simpleDateFormat_MM_DD.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    holder.time.setText(item.getTime());
                    break;
                // Ongoing and finished matches both show the score in the form "score1 : score2",
                // such as "2 : 1", and hide the date block.
                case ONGOING:
                    holder.score.setVisibility(View.VISIBLE);
                    holder.score.setText(item.getScore1() + " : " + item.getScore2());
                    holder.dateLayout.setVisibility(View.GONE);
                    break;
                case FINISH:
                    holder.score.setVisibility(View.VISIBLE);
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.score.setText(item.getScore1() + " : " + item.getScore2());
                    break;
                default:
                    break;
            }
            setPenlity(holder, item);
        }
    }

    /**
     * Fills the single info line: a month-day date and time for future and finished matches, or a
     * period label for ongoing ones.
     */
    private void setNonAgainstMatchInfo(NonAgainstViewHolder holder, MatchItem item) {
        holder.info.setTypeface(SportsApp.getScoreFace());
        if (item.getStatus() != null) {
            switch (item.getStatus()) {
                case FUTURE:
                    if (!TextUtils.isEmpty(item.getDate())) {
                        try {
                            Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(item.getDate());
                            holder.info.setText(AppUtils.simpleDateFormat_MM_DD.format(date) + " " + item.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ONGOING:
                    // An empty period label, or the generic in-play label, is replaced by a fixed
                    // in-progress text; any other label, such as a named period, is shown as it
                    // is.
                    if (TextUtils.isEmpty(item.getPeriod_cn()) || "赛中".equals(item.getPeriod_cn())) {
                        holder.info.setText("进行中");
                    } else {
                        holder.info.setText(item.getPeriod_cn());
                    }
                    break;
                case FINISH:
                    if (!TextUtils.isEmpty(item.getDate())) {
                        try {
                            Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(item.getDate());
                            holder.info.setText(AppUtils.simpleDateFormat_MM_DD.format(date) + " " + item.getTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the "ShootOut" extra status changes the type line. With both penalty scores present it
     * reads as the penalty label followed by "(4:3)" for scores 4 and 3; with either one missing,
     * only the label is shown.
     */
    private void setPenlity(AgainstViewHolder holder, MatchItem item) {
        String livestatusExtra = item.getLiveStatusExtra();
        if ("ShootOut".equals(livestatusExtra)) {
            holder.type.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getPenalty1()) && !TextUtils.isEmpty(item.getPenalty2())) {
                holder.type.setText("点球 " + "(" + item.getPenalty1() + ":" + item.getPenalty2() + ")");
            } else {
                holder.type.setText("点球 ");
            }
        }
    }

    public void setIsNewData(boolean isNewData) {
        this.isNewData = isNewData;
    }

    /**
     * Fetches vote counts from the older match vote endpoint using getVoteMatchId; nothing is
     * requested when no item is set. A response with code 0 and a data object overwrites host and
     * visit and redraws the counts and the background offset.
     */
    public void requestOldVoteData() {
        String matchId = getVoteMatchId();
        if (!TextUtils.isEmpty(matchId)) {
            Request<BaseParser> request = RequestMatchDetailUrl.getMatchTeamVotes(matchId, new BaseParser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    if (parser.getCode() == 0 && (parser.getObj()) != null && parser.getObj().has("data") && parser.getObj().optJSONObject("data") != null) {
                        host = parser.getObj().optJSONObject("data").optString("host");
                        visit = parser.getObj().optJSONObject("data").optString("visit");
                        setVoteView();
                    }
                }
            });
            HttpUtil.addRequest(request);
        }
    }

    /**
     * Runs in two steps. First the match is refreshed through MatchHighSpeed, and then its
     * refreshed team ids are used to fetch vote data. Nothing happens without an item or a
     * livecast id.
     */
    public void requestVoteData() {
        if (mMatchItem == null || TextUtils.isEmpty(mMatchItem.getLivecast_id())) {
            return;
        }
        matchHighSpeed(new OnMatchRefreshListener() {
            @Override
            public void onPostExecute(MatchItem item) {
                // The result can arrive after the screen is gone; a destroyed context stops the
                // chain before any view or request is touched.
                if (AppUtils.assertIsDestory(mContext)) {
                    return;
                } else {
                    // The refreshed item replaces mMatchItem for later votes, but the header views
                    // are not rebound here.
                    mMatchItem = item;
                    Request<BaseParser> voteDataRequest = RequestInteractiveUrl.getVoteDataUrl(mMatchItem.getLivecast_id(), mMatchItem.newTeam1Id, mMatchItem.newTeam2Id, new BaseParser(), new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                            if (parser.getCode() == 0 && (parser.getObj()) != null && parser.getObj().has("data") && parser.getObj().optJSONObject("data") != null) {
                                host = parser.getObj().optJSONObject("data").optString("host");
                                visit = parser.getObj().optJSONObject("data").optString("visit");
                                setVoteView();
                            }
                        }
                    });
                    HttpUtil.addRequest(voteDataRequest);
                }
            }
        });

    }

    /**
     * Wraps MatchHighSpeed so that the current item is reloaded and the listener receives the
     * refreshed copy.
     */
    private void matchHighSpeed(OnMatchRefreshListener refreshListener) {
        MatchHighSpeed dataRefresh = new MatchHighSpeed(refreshListener);
        dataRefresh.loadData(mMatchItem);
    }

    /**
     * Uses the plain match id only for items from "nba" with a non-empty id other than "0"; all
     * others use "l_" plus the livecast id, such as "l_123" for livecast 123. Returns an empty
     * string without an item.
     */
    private String getVoteMatchId() {
        String matchId = "";
        if (mMatchItem != null) {
            if (!TextUtils.isEmpty(mMatchItem.getMatchId()) && !"0".equals(mMatchItem.getMatchId()) && "nba".equals(mMatchItem.getData_from())) {
                matchId = mMatchItem.getMatchId();
            } else {
                matchId = "l_" + mMatchItem.getLivecast_id();
            }
        }
        return matchId;
    }

    /**
     * Plays the scale animation resource on the tapped vote icon as tap feedback.
     */
    private void zanIconAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
        view.startAnimation(animation);
    }

    /**
     * Shows a "+N" label, such as "+1", that rises 20 px and fades to fully transparent over 500
     * ms together, then hides it so it takes no space until the next vote.
     */
    private void zanCountAnim(final TextView textView, int hot) {
        ViewUtils.setText(textView, "+%d", hot);
        textView.setVisibility(View.VISIBLE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 0f, -20f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f,0f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(translationY,alphaAnimator);
        enter.setTarget(textView);
        enter.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView.setVisibility(View.GONE);
            }
        });
        enter.start();
    }

    /**
     * Sends one vote for a team to the increment endpoint, with the Referer header set on the
     * request. The response is ignored, so the count shown is the one already bumped locally.
     */
    private void voteMatch(String teamId) {
        if (mMatchItem == null || TextUtils.isEmpty(mMatchItem.getLivecast_id())) {
            return;
        }
        String thumbRequestBody = RequestInteractiveUrl.getThumbParam(mMatchItem.getLivecast_id(), teamId);
        SportRequest thumbRequest = new SportRequest(RequestInteractiveUrl.URL_INCR_VOTE, thumbRequestBody, new BaseParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

            }
        });
        Map<String, String> header = new HashMap<String, String>(1);
        header.put("Referer", "http://site.example");
        thumbRequest.setHeader(header);
        HttpUtil.addRequest(thumbRequest);
    }

    /**
     * Sends a vote through the older endpoint; the old match id is sent as "0" when the item has
     * none.
     */
    private void voteOldMatch(String vote) {
        if (mMatchItem != null) {
            String matchId = getVoteMatchId();
            String oldMatchId;
            if (TextUtils.isEmpty(mMatchItem.getMatchId())) {
                oldMatchId = "0";
            } else {
                oldMatchId = mMatchItem.getMatchId();
            }
            Request<BaseParser> request = RequestMatchDetailUrl.getMatchVoteTeam(matchId, vote,
                    mMatchItem.getLivecast_id(), oldMatchId,  new BaseParser(),
                    new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                        }
                    });
            HttpUtil.addRequest(request);


        }
    }

    /**
     * Writes both counts into the against header and scrolls its background toward the leading
     * side. The percent is (h-v)/(h+v), which lies between -1 and 1 for non-negative counts. For
     * example, with a width of 1080 and counts of 30 and 10, the percent is 0.5, the limit is 270
     * and the offset is 135 px. A total of zero leaves the offset at 0.
     */
    private void setVoteView() {
        if (host == null || visit == null || againstHolder == null) {
            return;
        }
        float h = Float.parseFloat(host);
        float v = Float.parseFloat(visit);
        float percent = 0;
        ((AgainstViewHolder) againstHolder).leftZanCount.setText(host);
        ((AgainstViewHolder) againstHolder).rightZanCount.setText(visit);
        double moveLimit = screeWidth * 0.5 * 0.5;
        if (0 != (h + v)) {
            percent = (h - v) / (h + v);
        }
        ((AgainstViewHolder) againstHolder).againstBg.smoothScroll((int) (percent * moveLimit));
    }

    /**
     * Same offset calculation for the compact header's background; it does not touch any count
     * text and still returns early while no against holder exists.
     */
    private void setVoteView(MatchHeadBgLayout againstBg) {
        if (host == null || visit == null || againstHolder == null) {
            return;
        }
        float h = Float.parseFloat(host);
        float v = Float.parseFloat(visit);
        float percent = 0;
        double moveLimit = screeWidth * 0.5 * 0.5;
        if (0 != (h + v)) {
            percent = (h - v) / (h + v);
        }
        againstBg.smoothScroll((int) (percent * moveLimit));
    }

    /**
     * Adds value to the displayed count, reading unparsable text as 0 (so "12" plus 1 gives "13"),
     * and stores the result back in host or visit. It then animates the label and icon and moves
     * the background. The cast requires the against holder to be present.
     */
    private void performThumb(View target, boolean isHost, boolean isFromLive, int value) {
        if ((host == null || visit == null) && !isNonAgainst()) {
            return;
        } else {
            if (isHost) {
                TextView leftZanCountV = ((AgainstViewHolder) againstHolder).leftZanCount;
                String count = leftZanCountV.getText().toString();
                count = String.valueOf(TypeConverUtils.coverseLong(count, 0l) + value);
                leftZanCountV.setText(count);
                host = count;
                // Only taps from the user send a request; counts pushed from the live feed are
                // display-only, so they are not sent back to the server.
                if (!isFromLive) {
                    if (isNewData) {
                        voteMatch(mMatchItem.newTeam1Id);
                    } else {
                        voteOldMatch("visit");
                    }
                }
                zanCountAnim(((AgainstViewHolder) againstHolder).leftFlowAdd, value);

            } else {
                TextView rightZanCountV = ((AgainstViewHolder) againstHolder).rightZanCount;
                String count = rightZanCountV.getText().toString();
                count = String.valueOf(TypeConverUtils.coverseLong(count, 0l) + value);
                rightZanCountV.setText(count);
                visit = count;
                if (!isFromLive) {
                    if (isNewData) {
                        voteMatch(mMatchItem.newTeam2Id);
                    } else {
                        voteOldMatch("host");
                    }
                }

                zanCountAnim(((AgainstViewHolder) againstHolder).rightFlowAdd, value);
            }
            zanIconAnim(target);
            setVoteView();
        }
    }

    /**
     * Packs the team fields into a TeamItem and hands it to JumpUtil.team to open the team page.
     */
    private void startTeamActivity(String id, String name, String discipline, String logo, String leagueType, String dataFrom) {
        TeamItem item = new TeamItem();
        item.setId(id);
        item.setName(name);
        item.setDiscipline(discipline);
        item.setLogo(logo);
        item.setLeague_type(leagueType);
        item.setDataFrom(dataFrom);
        JumpUtil.team(mContext, item);
    }

    /**
     * Entry point for vote increments that come from outside the header. It is ignored until the
     * against layout has been bound, and it never sends a vote request.
     */
    public void handlerThumb(boolean isLeft, int value) {
        if (againstHolder instanceof AgainstViewHolder && isInitMatchDetailFinish) {
            if (isLeft) {
                performThumb(((AgainstViewHolder) againstHolder).leftZanView, true, true, value);
            } else {
                performThumb(((AgainstViewHolder) againstHolder).rightZanView, false, true, value);
            }
        }
    }

    /**
     * Holds every view of the against layout that binding, vote counting and the vote animations
     * update.
     */
    private class AgainstViewHolder extends BasicHolder {
        public ImageView icon1;
        public TextView score;
        public ImageView icon2;
        public TextView type;
        public TextView date;
        public TextView time;
        LinearLayout dateLayout;
        // 点赞
        ImageView leftZanView;
        ImageView rightZanView;

        TextView leftFlowAdd;
        TextView leftZanCount;

        TextView rightFlowAdd;
        TextView rightZanCount;

        MatchHeadBgLayout againstBg;
        public ImageView ivAd1;
    }

    /**
     * Holds the three views of the single-title layout.
     */
    private class NonAgainstViewHolder extends BasicHolder {
        public ImageView icon;
        public TextView title;
        public TextView info;
    }

    /**
     * Shared by the large header and the compact header, whose icons use the same ids. A team icon
     * opens the team page only for against matches that are not tennis or billiard and that have a
     * team id; each such jump is logged as an event.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_icon2:
                    if (!TextUtils.isEmpty(mMatchItem.getTeam2Id()) && !isNonAgainst() && Type.TENNIS != mMatchItem.getType() && Type.BILLIARD != mMatchItem.getType()) {
                        String id = mMatchItem.getTeam2Id();
                        String name = mMatchItem.getTeam2();
                        String logo = mMatchItem.getFlag2();
                        String discipline = mMatchItem.getDiscipline();
                        String leagueType = mMatchItem.getLeagueType();
                        String dataFrom = mMatchItem.getData_from();
                        startTeamActivity(id,name,discipline,logo,leagueType,dataFrom);
                        LogModel.getInstance().addEvent("MatchinfoToTeam");
                    }
                    break;
                case R.id.iv_icon1:
                    if (!TextUtils.isEmpty(mMatchItem.getTeam1Id()) && !isNonAgainst() && Type.TENNIS != mMatchItem.getType()  && Type.BILLIARD != mMatchItem.getType()) {
                        String id = mMatchItem.getTeam1Id();
                        String name = mMatchItem.getTeam1();
                        String discipline = mMatchItem.getDiscipline();
                        String logo = mMatchItem.getFlag1();
                        String leagueType = mMatchItem.getLeagueType();
                        String dataFrom = mMatchItem.getData_from();
                        startTeamActivity(id,name,discipline,logo,leagueType,dataFrom);
                        LogModel.getInstance().addEvent("MatchinfoToTeam");
                    }
                    break;
                // A user tap on either vote icon adds one vote and sends the vote request.
                case R.id.left_zan_icon:
                    performThumb(v, true, false, 1);
                    break;
                case R.id.right_zan_icon:
                    performThumb(v, false, false, 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void videoCompletedShow(boolean videoCompletedShow) {
        this.videoCompletedShow = videoCompletedShow;
    }

    @Override
    public void pagerTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                y1 = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y2 = (int) ev.getY();
                int move = y1 - y2;
                int TouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                if(isWorldCup && videoCompletedShow && y1 > mVideoHeight && Math.abs(move) >= TouchSlop){
                    // The compact header is inflated and added hidden only on the first qualifying
                    // drag; both casts need RelativeLayout roots in the two header layouts.
                    if(!isSlidedAdd){
                        View convertView = LayoutInflater.from(mGroupView.getContext()).inflate(R.layout.layout_match_head_against2, mGroupView, false);
                        initWorldCupHeadView(convertView);
                        mRlConvertView = (RelativeLayout) convertView;
                        mRlView = (RelativeLayout) mView;
                        mGroupView.addView(convertView);
                        mRlConvertView.setVisibility(View.GONE);
                        Config.e("T_添加小头");
                        isSlidedAdd = true;
                    }
                    // The isSlidedUp and isSlidedDown flags let each direction swap the headers
                    // only once until the opposite drag happens.
                    if(move > 0 && !isSlidedUp){
                        Config.e("T_向上滑动");
                        mRlConvertView.setVisibility(View.VISIBLE);
                        mRlView.setVisibility(View.GONE);
                        fragment.mHeadCommon.setVisibility(View.GONE);
                        isSlidedUp = true;
                        isSlidedDown = false;
                    }else if(move < 0 && !isSlidedDown){
                        Config.e("T_向下滑动");
                        mRlConvertView.setVisibility(View.GONE);
                        mRlView.setVisibility(View.VISIBLE);
                        fragment.refreshHeadCommonView();
                        isSlidedUp = false;
                        isSlidedDown = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting to 0 makes a move without a fresh ACTION_DOWN fail the check against a
                // non-negative video height.
                y1 = 0;
                break;
        }
    }

    /**
     * Y position of the last ACTION_DOWN in pixels, truncated to an int.
     */
    int y1 = 0;

    // 初始化世界杯小头
    private void initWorldCupHeadView(View convertView) {
        // Binds the compact header: it wires its team icons to the shared click listener, applies
        // the current vote offset and shows the score for any status. It then loads the background
        // image and both flags through Glide, with a placeholder while loading and the same image
        // on error. Tennis and billiard flags are rounded, as in setTeamIcon. mMatchItem must be
        // set.
        ImageView ivAd1 = (ImageView) convertView.findViewById(R.id.iv_ad1);
        ImageView ivIcon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
        ImageView ivIcon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
        TextView tvScore = (TextView) convertView.findViewById(R.id.tv_score);
        MatchHeadBgLayout againstBg = (MatchHeadBgLayout) convertView.findViewById(R.id.layout_head_bg);
        ivIcon1.setOnClickListener(mOnClickListener);
        ivIcon2.setOnClickListener(mOnClickListener);
        setVoteView(againstBg);
        tvScore.setTypeface(SportsApp.getScoreFace());
        tvScore.setText(mMatchItem.getScore1() + " : " + mMatchItem.getScore2());
        // An empty background leaves the ad image as the layout defines it.
        if(!TextUtils.isEmpty(mBackground)){
            Glide.with(mContext).load(mBackground).into(ivAd1);
        }
        Glide.with(mContext).asBitmap().load(mMatchItem.getFlag1())
                .placeholder(R.drawable.ic_match_team)
                .centerCrop()
                .error(R.drawable.ic_match_team)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = loadedImage;
                        // The item is read when the image arrives, so a newer item set in the
                        // meantime decides whether the icon is rounded.
                        if (mMatchItem.getType() == Type.TENNIS
                                || mMatchItem.getType() == Type.BILLIARD) {
                            bitmap = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                        }
                        ivIcon1.setImageBitmap(bitmap);
                    }
                });
        Glide.with(mContext).asBitmap().load(mMatchItem.getFlag2())
                .placeholder(R.drawable.ic_match_team)
                .centerCrop()
                .error(R.drawable.ic_match_team)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = loadedImage;
                        if (mMatchItem.getType() == Type.TENNIS
                                || mMatchItem.getType() == Type.BILLIARD) {
                            bitmap = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                        }
                        ivIcon2.setImageBitmap(bitmap);
                    }
                });

    }
}
