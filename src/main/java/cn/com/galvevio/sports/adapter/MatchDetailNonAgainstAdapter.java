/*
 * Binds one match item into a single inflated detail view and installs that view into a given
 * container, in the manner of a list adapter with exactly one row. The constructor inflates the
 * view once and replaces the container's children with it. setData stores the item and rebinds
 * that same view through getView, which reuses the ViewHolder kept in the view's tag. Binding
 * fills the title and icon, then picks the info text and the video-or-text-live button from the
 * match status and the video end time. Clicks on that button repeat the same status and time
 * checks to open live video, open the text live page, show a failure pop or show a mobile-data
 * dialog whose positive button starts playback.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.utils.SinaUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.util.Date;

/**
 * Extends nothing; the container, the current item and the one row view are shared state that
 * binding and both click listeners read.
 */
public class MatchDetailNonAgainstAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewGroup mViews;
    private MatchItem mMatchItem;
    /**
     * The only row view; it is created in the constructor and passed back into getView on every
     * rebind, so the holder in its tag is reused instead of inflating again.
     */
    private View mView;

    /**
     * Shared by every instance: team icons are cached in memory and on disc, fall back to the
     * default team drawable when the URL is empty or loading fails, and fade in over 500 ms.
     */
    private static DisplayImageOptions teamOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageForEmptyUri(R.drawable.ic_match_team)
            .showImageOnFail(R.drawable.ic_match_team)
            .displayer(new FadeInBitmapDisplayer(500))
            .imageScaleType(ImageScaleType.EXACTLY).build();
    public MatchDetailNonAgainstAdapter(ViewGroup linearLayout) {
        mViews = linearLayout;
        mContext = linearLayout.getContext();
        mInflater = LayoutInflater.from(mViews.getContext());
        // mView is still null here, so getView takes the inflate branch, and with mMatchItem also
        // null it binds no data yet; inflation passes false for attaching, so the view is added to
        // the container only after its old children are removed.
        mView = getView(mView,mViews);
        if(mViews.getChildCount() > 0) {
            mViews.removeAllViews();
        }
        mViews.addView(mView);
    }
    /**
     * A null item is stored but skips rebinding, so the view keeps whatever it showed before.
     */
    public void setData(MatchItem matchItem){
        mMatchItem = matchItem;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if(mMatchItem != null){
            getView(mView,mViews);
        }

    }

    /**
     * Uses the holder pattern: a null convertView is inflated and its child views are cached in a
     * tag, otherwise the tag's holder is reused; the data is then bound only when an item is set.
     */
    public View getView(View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_nonagainst_match_detail, parent,false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.videoOrWordLayout = (LinearLayout) convertView.findViewById(R.id.video_or_word_layout);
            holder.videoOrWordView = (ImageView) convertView.findViewById(R.id.video_or_word_view);
            holder.videoOrWordTxt = (TextView) convertView.findViewById(R.id.video_or_word_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 展示数据
        if (mMatchItem != null) {
            holder.title.setText(mMatchItem.getTitle());
            ImageLoader.getInstance().displayImage(mMatchItem.getFlag1(),holder.icon,teamOptions);
            setStatusInfo(mMatchItem, holder);
            // The same listener object is set on each bind; it reads mMatchItem at click time, so
            // it always acts on the latest item.
            holder.videoOrWordLayout.setOnClickListener(mOnClickListener);
        }
        convertView.postInvalidate();
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding does not repeat findViewById.
     */
    private class ViewHolder {
        ImageView icon;
        TextView title;
        TextView info;
        LinearLayout videoOrWordLayout;
        ImageView videoOrWordView;
        TextView videoOrWordTxt;
    }
    /**
     * 根据比赛进行状态设置文案显示
     *
     * @param MatchItem
     * @param holder
     */
    private void setStatusInfo(MatchItem MatchItem, ViewHolder holder) {
        holder.info.setTypeface(SportsApp.getScoreFace());
        if (MatchItem.getStatus() != null) {
            switch (MatchItem.getStatus()) {
                case FUTURE:
                    // The date is parsed with one SinaUtils formatter and written with another,
                    // then the time string follows after a space; a parse failure only logs, so
                    // the info text from an earlier bind stays.
                    if (!TextUtils.isEmpty(MatchItem.getDate())) {
                        try {
                            Date date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(MatchItem.getDate());
                            String str = SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + MatchItem.getTime();
                            holder.info.setText(str);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(MatchItem.getVideoLiveUrl())) {
                        holder.videoOrWordLayout.setVisibility(View.VISIBLE);
                        // Before the match the video button is shown disabled, on a transparent
                        // background with black text, so it cannot be tapped and looks different
                        // from the live state.
                        holder.videoOrWordLayout.setEnabled(false);
                        holder.videoOrWordLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_white));
                        holder.videoOrWordView.setImageResource(R.drawable.ic_play_video_pre_btn);
                        if (!TextUtils.isEmpty(MatchItem.getNarrator())) {
                            holder.videoOrWordTxt.setText(MatchItem.getNarrator());
                        } else {
                            holder.videoOrWordTxt.setText(R.string.tab_video_live);
                        }
                        holder.videoOrWordTxt.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        holder.videoOrWordLayout.setVisibility(View.GONE);
                    }
                    break;
                case ONGOING:
                    // An empty period, or one equal to the in-match marker string, is shown as the
                    // fixed in-progress label; any other period text is shown as it is.
                    if (TextUtils.isEmpty(MatchItem.getPeriod_cn()) || "赛中".equals(MatchItem.getPeriod_cn())) {
                        holder.info.setText("进行中");
                    } else {
                        holder.info.setText(MatchItem.getPeriod_cn());
                    }
                    showVideoLayout(MatchItem, holder);
                    break;
                case FINISH:
                    if (!TextUtils.isEmpty(MatchItem.getDate())) {
                        try {
                            Date date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(MatchItem.getDate());
                            String str = SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + MatchItem.getTime();
                            holder.info.setText(str);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The video button stays while the current time is before the parsed video end
                    // time, for example end 1000 ms against now 900 ms; once now reaches 1000 the
                    // text live button replaces it.
                    if (!TextUtils.isEmpty(MatchItem.getVideoEndTime())) {
                        try {
                            long now = System.currentTimeMillis();
                            Date date = SinaUtils.SDF_DATA.parse(MatchItem.getVideoEndTime());
                            long videoLiveEnd = date.getTime();
                            if(now < videoLiveEnd){
                                showVideoLayout(MatchItem,holder);
                            }else{
                               showWordLayout(MatchItem,holder);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else{
                        showWordLayout(MatchItem,holder);
                    }
                    break;
            }
        }
    }
    /**
     * Hides the button when there is no text-live URL; otherwise it shows an enabled text-live
     * button.
     */
    private void showWordLayout(MatchItem matchItem, ViewHolder holder) {
        if(TextUtils.isEmpty(matchItem.getLiveUrl())){
            holder.videoOrWordLayout.setVisibility(View.GONE);
        }else{
            holder.videoOrWordLayout.setVisibility(View.VISIBLE);
            holder.videoOrWordLayout.setEnabled(true);
            holder.videoOrWordLayout.setBackgroundResource(R.drawable.ic_word_btn_selector);
            holder.videoOrWordView.setImageResource(R.drawable.ic_word_live_btn);
            holder.videoOrWordTxt.setText(R.string.tab_word_live_record);
            holder.videoOrWordTxt.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    /**
     * Unlike the FUTURE case, this button is enabled, uses the play selector background and white
     * text; the narrator name takes the place of the default video label when present.
     */
    private void showVideoLayout(MatchItem MatchItem, ViewHolder holder) {
        if (!TextUtils.isEmpty(MatchItem.getVideoLiveUrl())) {
            holder.videoOrWordLayout.setVisibility(View.VISIBLE);
            holder.videoOrWordLayout.setEnabled(true);
            holder.videoOrWordLayout.setBackgroundResource(R.drawable.ic_play_btn_selector);
            holder.videoOrWordView.setImageResource(R.drawable.ic_play_video_btn);
            if (!TextUtils.isEmpty(MatchItem.getNarrator())) {
                holder.videoOrWordTxt.setText(MatchItem.getNarrator());
            } else {
                holder.videoOrWordTxt.setText(R.string.tab_video_live);
            }
            holder.videoOrWordTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.videoOrWordLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Handles only the video-or-text button. Without a video end time, the status alone decides
     * between text live and video; with one, the end time decides, mirroring the FINISH branch of
     * setStatusInfo.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMatchItem != null) {
                switch (v.getId()) {
                    case R.id.video_or_word_layout:
                        if(TextUtils.isEmpty(mMatchItem.getVideoEndTime())){
                            if (mMatchItem.getStatus() == MatchItem.Status.FINISH) {
                                LogModel.getInstance(mContext).addEvent("Matchinfo_TextLive");
                                JumpUtil.MatchWordLive(mContext, mMatchItem);
                            }else{
                                // A future match, or one with an empty Android stream value, only
                                // shows the not-started pop.
                                if (mMatchItem.getStatus() == MatchItem.Status.FUTURE || TextUtils.isEmpty(mMatchItem.getAndroid())) {
                                    AnimationUtil.startPop(v, AnimationUtil.SendPop.send_fail, "直播尚未开始");
                                } else {
                                    // Playback starts at once on Wi-Fi or when the stored
                                    // mobile-data preference is true; otherwise the dialog asks
                                    // first and okClickListener starts playback.
                                    if (SinaUtils.isWifiMode(mContext) || SharedPreferenceData.getBooleanSp(mContext, R.string.content_3g_notunicom, false)) {
                                        JumpUtil.startLivePlay(mContext, mMatchItem);
                                    } else {
                                        DialogUtil.show3GNotUnicom(mContext, okClickListener);
                                    }
                                }
                                // The play event is logged on every non-finished tap, including
                                // taps that only show the pop or the dialog.
                                LogModel.getInstance(mContext).addEvent("Matchinfo_playlive");
                            }
                        }else{
                            try {
                                long now = System.currentTimeMillis();
                                Date date = SinaUtils.SDF_DATA.parse(mMatchItem.getVideoEndTime());
                                long videoLiveEnd = date.getTime();
                                // Before the end time the tap follows the same video path as
                                // above; at or after it, the tap opens the text live page.
                                if(now < videoLiveEnd){
                                    if (mMatchItem.getStatus() == MatchItem.Status.FUTURE || TextUtils.isEmpty(mMatchItem.getAndroid())) {
                                        AnimationUtil.startPop(v, AnimationUtil.SendPop.send_fail, "直播尚未开始");
                                    } else {
                                        if (SinaUtils.isWifiMode(mContext) || SharedPreferenceData.getBooleanSp(mContext, R.string.content_3g_notunicom, false)) {
                                            JumpUtil.startLivePlay(mContext, mMatchItem);
                                        } else {
                                            DialogUtil.show3GNotUnicom(mContext, okClickListener);
                                        }
                                    }
                                    LogModel.getInstance(mContext).addEvent("Matchinfo_playlive");
                                }else{
                                    LogModel.getInstance(mContext).addEvent("Matchinfo_TextLive");
                                    JumpUtil.MatchWordLive(mContext, mMatchItem);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }

        }
    };

    /**
     * Starts live playback only for the dialog's positive button, using the item current at that
     * moment; every other button does nothing.
     */
    DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    JumpUtil.startLivePlay(mContext, mMatchItem);
                    break;
            }
        }
    };
    /**
     * Rebinds the held view with the current item and returns it; with no item set it returns the
     * view unchanged.
     */
    public View getView(){
       return getView(mView,mViews);
    }


}
