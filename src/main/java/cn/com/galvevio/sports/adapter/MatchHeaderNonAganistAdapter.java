/*
 * Builds one match-detail header view and rebinds it in place whenever its data changes. The view
 * shows a title, a date, and four tabs whose first-tab icon, label and action depend on the match
 * status, a live video URL and an audio stream URL. The constructor inflates the view once through
 * getView. setData and setAudioM3u8 store their values and call notifyDataSetChanged, which binds
 * into that same view. All four tabs share one click listener, throttled by a single timestamp,
 * that opens highlights, live video, audio playback, text live, news or chat.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.FullScreenPlayActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.AudioUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.GifView;
import cn.com.galvevio.utils.SinaUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 世界杯比赛非对决布局
 */
public class MatchHeaderNonAganistAdapter {

    private LayoutInflater mInflater;
    private MatchItem mMatchItem;
    private Context mContext;
    private View mView;
    /**
     * Time in milliseconds of the last click that was accepted. All four tabs share it, so a tap
     * on any tab blocks taps on every tab for one second.
     */
    private long lastClickTime;

    public MatchHeaderNonAganistAdapter(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // mView is still null here, so getView inflates the layout and creates the holder.
        // mMatchItem is also null, so nothing is bound yet.
        mView = getView(mView);
    }

    /**
     * Rebinds right away. Passing null leaves the old contents on screen, because
     * notifyDataSetChanged only binds when an item is set.
     */
    public void setData(MatchItem item) {
        mMatchItem = item;
        notifyDataSetChanged();
    }

    /**
     * Binds into the existing mView instead of creating a new view, so the return value can be
     * dropped.
     */
    public void notifyDataSetChanged() {
        if (mMatchItem != null) {
            getView(mView);
        }
    }

    /**
     * The same instance built in the constructor is returned every time, so later rebinds update
     * whatever container already holds it.
     */
    public View getView() {
        return mView;
    }

    /**
     * Caches the child views of the header layout so rebinding skips repeated findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView tv_title;
        TextView tv_date;
        LinearLayout wc_tab_1_layout;
        TextView wc_tab_1;
        ImageView wc_tab1_view;
        GifView gifView;
        TextView wc_tab_2;
        TextView wc_tab_3;
        TextView wc_tab_4;
    }

    /**
     * Holder for the one inflated header. setFourButton, the click listener and the audio
     * callbacks all read it.
     */
    ViewHolder holder;


    /**
     * With a null convertView, inflates the layout, looks up the children and stores the holder as
     * the view's tag. Otherwise it recovers the holder from the tag. Data is bound only once a
     * match item exists.
     */
    private View getView(View convertView) {

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wc_layout_match_detail_nonagnainst, null);

            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.date);

            holder.wc_tab_1_layout = (LinearLayout) convertView.findViewById(R.id.rb_tab1_layout);
            holder.wc_tab_1 = (TextView) convertView.findViewById(R.id.rb_tab1);
            holder.wc_tab1_view = (ImageView)convertView.findViewById(R.id.rb_tab1_image_view);
            holder.gifView = (GifView)convertView.findViewById(R.id.gif_view);
            holder.wc_tab_2 = (TextView) convertView.findViewById(R.id.rb_tab2);
            holder.wc_tab_3 = (TextView) convertView.findViewById(R.id.rb_tab3);
            holder.wc_tab_4 = (TextView) convertView.findViewById(R.id.rb_tab4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mMatchItem != null) {
            holder.tv_title.setText(mMatchItem.getTitle());
            // The date line uses the app's score typeface.
            holder.tv_date.setTypeface(SportsApp.getScoreFace());
            // The date part from getDate and the match time are joined by three spaces. If the
            // date fails to parse, only the spaces and the time remain.
            holder.tv_date.setText(getDate() + "   " + mMatchItem.getTime());
            setFourButton(mMatchItem);

        }
        return convertView;
    }

    /**
     * Parses the item's date string with MatchItem.DateFormat and rebuilds it as month-day without
     * zero padding. Calendar.MONTH counts from zero, hence the +1, so a parsed June 5 becomes
     * "6-5". A ParseException prints its trace and leaves the empty string.
     */
    private String getDate() {
        String strDate = "";
        try {
            Date date = MatchItem.DateFormat.parse(mMatchItem.getDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            StringBuffer buffer = new StringBuffer();
            buffer.append(cal.get(Calendar.MONTH)+1);
            buffer.append("-");
            buffer.append(cal.get(Calendar.DAY_OF_MONTH));

            strDate = buffer.toString();

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return strDate;
    }


    /**
     * Finished matches show video highlights and also relabel the second tab as the text live
     * record. Otherwise a non-empty live video URL shows video live. Failing that, a non-empty
     * audio URL shows the GIF and the audio-live label and registers playback callbacks. If none
     * of these hold, the first tab keeps what it showed before. Listeners are attached again on
     * every rebind.
     */
    private void setFourButton(MatchItem item) {
        if (item.getStatus() == MatchItem.Status.FINISH) {
            holder.wc_tab1_view.setVisibility(View.VISIBLE);
            holder.gifView.setVisibility(View.GONE);
            holder.wc_tab1_view.setImageResource(R.drawable.ic_wc_tab_video);
            holder.wc_tab_1.setText(R.string.tab_video_highlights);
            holder.wc_tab_2.setText(R.string.tab_word_live_record);
        } else {
            if (!TextUtils.isEmpty(mMatchItem.getVideoLiveUrl())) {
                holder.wc_tab1_view.setVisibility(View.VISIBLE);
                holder.gifView.setVisibility(View.GONE);
                holder.wc_tab1_view.setImageResource(R.drawable.ic_wc_tab_video);
                holder.wc_tab_1.setText(mContext.getResources().getText(R.string.tab_video_live));
            } else {
                if (!TextUtils.isEmpty(mAudioM3u8)) {
                    holder.wc_tab1_view.setVisibility(View.GONE);
                    holder.gifView.setVisibility(View.VISIBLE);
                    // Callbacks on the AudioUtil singleton keep the GIF and the first tab in step
                    // with the audio player's state.
                    AudioUtil.getInstance().setOnAudioListener(new AudioUtil.OnAudioListener() {
                        @Override
                        public void onCompletion() {
                            holder.gifView.setPaused(true);
                        }

                        @Override
                        public void onPlaying() {
                            // The click handler disables the first tab when it asks for playback;
                            // this enables it again once audio is actually playing.
                            holder.wc_tab_1_layout.setClickable(true);
                        }

                        @Override
                        public void onNetWorkDisConnection() {
                            // A network failure enables the tab again, pauses the GIF and shows a
                            // failure pop-up with a network-error message.
                            holder.wc_tab_1_layout.setClickable(true);
                            holder.gifView.setPaused(true);
                            AnimationUtil.startPop(mView, AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
                        }
                    });
                    holder.wc_tab_1.setText(R.string.tab_audio_live );
                }
            }
        }
        holder.wc_tab_1_layout.setOnClickListener(mOnClickListener);
        holder.wc_tab_2.setOnClickListener(mOnClickListener);
        holder.wc_tab_3.setOnClickListener(mOnClickListener);
        holder.wc_tab_4.setOnClickListener(mOnClickListener);
    }


    /**
     * One handler for all four tabs, dispatching on view id. Clicks before a match item is set are
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // ignore clicks that come within one second of the previous one
            if (mMatchItem == null || System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            // Only accepted clicks move the timestamp, so rejected taps do not extend the window.
            // With clicks at 0, 600 and 1100 ms, the second is dropped and the third passes, since
            // it is measured from 0.
            lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.rb_tab2:
                    JumpUtil.wcMatchNonAgainstWordLive(mContext, mMatchItem);
                    LogModel.getInstance(mContext).addEvent("MatchDetail_textLive");
                    break;
                case R.id.rb_tab3:
                    JumpUtil.wcMatchNews(mContext, mMatchItem.getLivecast_id(), mMatchItem.getMatch_url());
                    LogModel.getInstance(mContext).addEvent("MatchDetail_News");
                    break;
                case R.id.rb_tab4:
                    JumpUtil.wcMatchNonAgainstChat(mContext, mMatchItem, SportsUtil.getCommentArgs(mMatchItem.getComment_id(), 2, 0));
                    LogModel.getInstance(mContext).addEvent("MatchDetail_comment");
                    break;
                case R.id.rb_tab1_layout:
                    // The first tab's action mirrors the label chosen in setFourButton. It plays
                    // highlights when finished, otherwise live video when a URL exists, otherwise
                    // toggles audio, otherwise shows a "no live video" toast.
                    if (mMatchItem.getStatus() == MatchItem.Status.FINISH) {
                        JumpUtil.wcVideoHighLiht(mContext, mMatchItem.getVideoUrl(), mMatchItem.getIf_rotate_video(), mMatchItem.getLivecast_id());
                        LogModel.getInstance(mContext).addEvent("MatchDetail_VideoList");
                    } else {
                        if (!TextUtils.isEmpty(mMatchItem.getVideoLiveUrl())) {
                            startSinaPlayActivity();
                        } else {
                            if (!TextUtils.isEmpty(mAudioM3u8)) {
                                // If the service exists and is playing, the tap stops audio and
                                // pauses the GIF. With no service, or one not playing, it starts
                                // the GIF, shows a loading toast, streams mAudioM3u8 and disables
                                // the tab until onPlaying or onNetWorkDisConnection enables it
                                // again.
                                if (AudioUtil.getInstance().getAudioPlayService() != null) {
                                    if (AudioUtil.getInstance().getAudioPlayService().getAudioPlayIng()) {
                                        AudioUtil.getInstance().destory();
                                        holder.gifView.setPaused(true);
                                    } else {
                                        holder.gifView.setPaused(false);
                                        Toast.makeText(mContext, "加载中...", Toast.LENGTH_SHORT).show();
                                        AudioUtil.getInstance().playAudioWithAudioPlayService(mAudioM3u8);
                                        holder.wc_tab_1_layout.setClickable(false);
                                    }
                                } else {
                                    holder.gifView.setPaused(false);
                                    Toast.makeText(mContext, "加载中...", Toast.LENGTH_SHORT).show();
                                    AudioUtil.getInstance().playAudioWithAudioPlayService(mAudioM3u8);
                                    holder.wc_tab_1_layout.setClickable(false);
                                }
                            } else {
                                Toast.makeText(mContext, "暂无视频直播", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Logged for every first-tab tap on an unfinished match, whichever branch
                        // ran.
                        LogModel.getInstance(mContext).addEvent("MatchDetail_VideoLive");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Needs a non-empty android URL; without one it shows a "live not started" pop-up. With one,
     * the intent to FullScreenPlayActivity prefers the ovx URL when that is non-empty. The launch
     * is passed to SinaUtils.judgeWifiBeforePlayVideo as a dialog OK listener, so the activity
     * starts only when that listener runs.
     */
    private void startSinaPlayActivity() {
        if (!TextUtils.isEmpty(mMatchItem.getAndroid())) {
            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, FullScreenPlayActivity.class);
                    if (!TextUtils.isEmpty(mMatchItem.getOvx())) {
                        intent.putExtra("android_url", mMatchItem.getOvx());
                    } else {
                        intent.putExtra("android_url", mMatchItem.getAndroid());
                    }
                    intent.putExtra("android_type", "live");
                    intent.putExtra("ads_flag", mMatchItem.getAds_flag());
                    intent.putExtra("log_id", mMatchItem.getLivecast_id());
                    intent.putExtra("media_tags", mMatchItem.getMedia_tags());
                    intent.putExtra("live_title", mMatchItem.getTitle());
                    mContext.startActivity(intent);
                }
            };

            SinaUtils.judgeWifiBeforePlayVideo(mContext, okClickListener);
        } else {
            AnimationUtil.startPop(mView, AnimationUtil.SendPop.send_fail, "直播尚未开始");
        }

        // Logged whether or not playback went ahead.
        LogModel.getInstance(mContext).addEvent("Matchinfo_playlive");
    }

    /**
     * Audio stream URL. Null or empty means the first tab offers no audio option.
     */
    private String mAudioM3u8;
    /**
     * Stores the URL and rebinds so the first tab can switch to audio live. Nothing is bound until
     * a match item has been set.
     */
    public void setAudioM3u8(String audioM3u8) {
        this.mAudioM3u8 = audioM3u8;
        notifyDataSetChanged();
    }

}
