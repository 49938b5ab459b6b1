/*
 * Feeds a list view with the play-by-play text entries of a live match and draws each row
 * according to the sport type taken from the match item. Index 0 is the newest entry: it gets the
 * red marker, and trim walks from the end of the list toward it. Every add or replace reruns trim
 * to normalize fields, then calls notifyDataSetChanged. getView picks one of three layouts and
 * fills the sport fields through setContent, and setActivityContent turns linked entries into
 * tappable news, gallery, video, image or web rows routed through ARouter. For NBA matches the two
 * team icons load asynchronously and are kept as drawables, which are shown beside the points a
 * team added.
 */
package com.lorlator.match.liveold;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.selvolia.ARouter;
import com.base.bean.NameValuePair;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.base.util.BitmapUtil;
import com.base.util.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.lorlator.MatchHttpUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.imp.OnLoginCompletedListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WordLiveListAdapter extends BaseAdapter {

    /**
     * Backing list; addList and setList may adopt the caller's list object itself rather than
     * copying it, and trim rewrites the items in place.
     */
    List<WordLiveItem> mList = new ArrayList<>();
    /**
     * Chooses the row layout in getItemViewType and the content filler in setContent; it is set
     * only by setMatchItem with a non-null item.
     */
    private MatchItem.Type mMatchType;
    /**
     * Team ids are assigned only for NBA matches; trim and setAddScore compare them against each
     * item's team id.
     */
    private String teamId1;
    private String teamId2;
    /**
     * Filled later by Glide callbacks in setTeamIcon, so they can still be null when the first
     * rows are drawn.
     */
    private Drawable teamDrawable1;
    private Drawable teamDrawable2;
    private Activity activity;

    public WordLiveListAdapter(Activity activity, MatchItem matchItem) {
        this.activity = activity;
        setMatchItem(matchItem);
    }

    /**
     * Returns 0 for empty text, the literal text "null", or anything Integer cannot parse; for
     * example "12a" gives 0, so a bad value never aborts trim.
     */
    private int turnToInt(String value) {
        int i = 0;
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            try {
                i = Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    // Walks from the oldest item to the newest: fills "null" fields from the previous item,
    // blanks repeated times and, for basketball, computes the score and the points added.
    private void trim() {
        // An empty list has nothing to carry over, so all the state below starts only for a real
        // first item.
        if (mList.isEmpty()) {
            return;
        }
        // lastTime and lastIndex hold the last time text that was kept visible and its position,
        // lastItem is the next-older item, lastScored is the last item that had any score, and
        // lastScore is the last distinct score written.
        String lastTime = null;
        int lastIndex = 0;
        WordLiveItem lastItem = null;
        WordLiveItem lastScored = null;
        String lastScore = null;
        // Counts down because the end of the list is the oldest entry; the oldest item has no
        // lastItem, so a "null" field on it stays as the text "null".
        for (int i = mList.size() - 1; i >= 0; --i) {
            WordLiveItem item = mList.get(i);
            if ("null".equals(item.getS()) && (lastItem != null)) {
                item.setS(lastItem.getS());
            }

            if ("null".equals(item.getS1()) && (lastItem != null)) {
                item.setS1(lastItem.getS1());
            }

            if ("null".equals(item.getS2()) && (lastItem != null)) {
                item.setS2(lastItem.getS2());
            }
            // Hides a time equal to the last one kept, but only within two rows of it. For
            // example, times "10:00" at indices 5, 4, 3 and 2: 5 is kept, 4 and 3 are blanked
            // (distance 1 and 2), and 2 is kept again (distance 3). On the first pass lastIndex is
            // 0, so the distance test passes and only a null time is blanked.
            if (((item.getS() == null) || item.getS().equals(lastTime)) && ((lastIndex - i) <= 2)) {
                item.setS("");
            } else {
                lastTime = item.getS();
                lastIndex = i;
            }

            if (mMatchType == MatchItem.Type.NBA || mMatchType == MatchItem.Type.CBA) {
                String score = null;
                // A score is built when either side has text; for example s1 "98" and s2 "" give
                // "98-". When both sides are empty the item has no score.
                if (!TextUtils.isEmpty(item.getS1()) || !TextUtils.isEmpty(item.getS2())) {
                    score = item.getS1() + "-" + item.getS2();
                }

                // Only a score that differs from the previous distinct one is written, so a run of
                // unchanged scores shows the value once, on the oldest row of the run.
                if ((score != null) && !score.equals(lastScore)) {
                    item.setScore(score);
                    if (mMatchType == MatchItem.Type.NBA) {
                        // teamId1 and teamId2 are set only for NBA (see setMatchItem), which is
                        // why this branch is limited to NBA. For example, an older s1 of "98" and
                        // this s1 of "101" give "+3". The older item is the last one with a score;
                        // the first scored row has none and gets no add.
                        if ((lastScored != null) && teamId1.equals(item.getTeamid())) {
                            item.setAdd("+" + (turnToInt(item.getS1()) - turnToInt(lastScored.getS1())));
                        } else if ((lastScored != null) && teamId2.equals(item.getTeamid())) {
                            item.setAdd("+" + (turnToInt(item.getS2()) - turnToInt(lastScored.getS2())));
                        }
                    }
                    lastScore = score;
                }
                // lastScored moves even when the score did not change, so an add is always
                // measured against the nearest older item that had any score.
                if (score != null) {
                    lastScored = item;
                }
            }

            lastItem = item;

        }
    }

    /**
     * When the adapter is empty the given list becomes the backing list; otherwise the items go
     * after the existing ones, which is the oldest end in trim's order. trim then reruns over the
     * whole list.
     */
    public void addList(List<WordLiveItem> list) {
        if ((mList == null) || mList.isEmpty()) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        trim();
        this.notifyDataSetChanged();
    }

    /**
     * Same as addList, except the items go in at the given position; position 0 places them at the
     * newest end.
     */
    public void addList(int position, List<WordLiveItem> list) {
        if ((mList == null) || mList.isEmpty()) {
            mList = list;
        } else {
            mList.addAll(position, list);
        }
        trim();
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list with the given one and renormalizes it before the redraw.
     */
    public void setList(List<WordLiveItem> list) {
        mList = list;
        trim();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WordLiveItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match the three values 0, 1 and 2 that getItemViewType returns; ListView recycles a row
     * only into a row of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * A linked entry takes the link layout for every sport. NBA and CBA rows otherwise use the
     * basketball layout, and all other sports use the plain layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        WordLiveItem item = mList.get(position);
        if (item.getLinkItem() != null) {
            type = 2;
        } else if ((mMatchType == MatchItem.Type.CBA) || (MatchItem.Type.NBA == mMatchType)) {
            type = 0;
        } else {
            type = 1;
        }

        return type;

    }

    /**
     * Recycled views come back with the holder built for their own layout. For a type 1 row the
     * add, time_extra, pic and layout fields stay null, but such rows have no link item, so
     * setActivityContent returns before touching them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the basketball and link layouts have the added-points and extra-time views, so
            // only these two branches look them up.
            if (0 == type) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.sssdk_item_word_live_basketball, parent, false);
                holder.time_extra = (TextView) convertView.findViewById(R.id.item_word_time_extra);
                holder.add = (TextView) convertView.findViewById(R.id.item_word_score_add);
                holder.add.setTypeface(Typeface.DEFAULT);
            } else if (1 == type) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.sssdk_item_word_live, parent, false);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.sssdk_item_word_live_link, parent, false);
                holder.pic = (ImageView) convertView.findViewById(R.id.image_view);
                holder.time_extra = (TextView) convertView.findViewById(R.id.item_word_time_extra);
                holder.add = (TextView) convertView.findViewById(R.id.item_word_score_add);
                holder.add.setTypeface(Typeface.DEFAULT);
                holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.imagePlayView = (ImageView) convertView.findViewById(R.id.image_play_view);
            }

            // Every layout supplies these five views, so they are looked up once for all three
            // types.
            holder.upLine = convertView.findViewById(R.id.up_line);
            holder.circleView = (ImageView) convertView.findViewById(R.id.circle_view);
            holder.time = (TextView) convertView.findViewById(R.id.sssdk_item_word_time);
            holder.score = (TextView) convertView.findViewById(R.id.sssdk_item_word_score);
            holder.msg = (TextView) convertView.findViewById(R.id.sssdk_item_word_msg);
            holder.time.setTypeface(Typeface.DEFAULT);
            holder.score.setTypeface(Typeface.DEFAULT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setContent(mList.get(position), holder);

        // Position 0 is the newest entry: the line above its marker is hidden and the marker is
        // red, while older rows get the white marker.
        if (position == 0) {
            holder.upLine.setVisibility(View.INVISIBLE);
            holder.circleView.setImageResource(R.drawable.sssdk_red_icon);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
            holder.circleView.setImageResource(R.drawable.sssdk_white_icon);
        }

        return convertView;
    }

    /**
     * Each case writes the title with a bracketed label, shows or hides the thumbnail, the
     * thumbnail container and the play icon, and installs a click listener that opens a route. The
     * visibility of each view is set on every bind because row views are reused.
     */
    private void setActivityContent(final LinkItem item, final ViewHolder holder) {
        if (item == null) {
            return;
        }

        final LinkItem.Extra extra = item.getExtra();

        switch (item.getAcType()) {
            case news:
                holder.msg.setText("[新闻]" + item.getTitle());
                holder.imagePlayView.setVisibility(View.GONE);
                if (extra != null) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.pic.setVisibility(View.VISIBLE);
                    setIcon(extra.getUrl(), holder.pic);
                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.pic.setVisibility(View.GONE);
                }

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The href is URL-encoded so that it travels as a single query parameter
                        // of the route.
                        String arouterUrl = "sinasports://article.detail?url=" + URLEncoder.encode(item.getHref());
                        ARouter.jump(v.getContext(), arouterUrl);
                    }
                });
                break;

            case slide:
                holder.msg.setText("[图集]" + item.getTitle());
                holder.imagePlayView.setVisibility(View.GONE);

                if (extra != null) {

                    // Galleries read their thumbnail from a different extra field than news.
                    // Without extra the container stays visible and only the picture is hidden.
                    this.setIcon(extra.getImg_url(), holder.pic);
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.pic.setVisibility(View.VISIBLE);

                } else {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.pic.setVisibility(View.GONE);
                }

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String arouterUrl = "sinasports://ablum?url=" + URLEncoder.encode(item.getHref());
                        ARouter.jump(view.getContext(), arouterUrl);
                    }
                });
                break;

            case video:
                holder.msg.setText("[视频]" + item.getTitle());
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.pic.setVisibility(View.VISIBLE);
                holder.imagePlayView.setVisibility(View.VISIBLE);

                if (extra != null) {

                    if (!TextUtils.isEmpty(extra.getImagelink())) {
                        setIcon(extra.getImagelink(), holder.pic);
                    }
                }
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video id is looked up over the network only at tap time. An empty
                        // id, which getVidByUrl passes on failure, opens the route with the raw
                        // href instead.
                        getVidByUrl(item.getHref(), new OnImpListener<String>() {
                            @Override
                            public void callback(String vid, Code result, String message) {
                                if (activity != null) {
                                    if (!TextUtils.isEmpty(vid)) {
                                        String arouterUrl = "sinasports://video.detail?id=" + vid;
                                        ARouter.jump(activity, arouterUrl);
                                    } else {
                                        String arouterUrl = "sinasports://video.detail?url=" + item.getHref();
                                        ARouter.jump(activity, arouterUrl);
                                    }
                                }
                            }
                        });
                    }
                });
                break;


            case guess:
                holder.msg.setText("[竞猜]" + item.getTitle());
                holder.imagePlayView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.pic.setVisibility(View.GONE);
                // Guess links open only after LorlaTor.gotoLogin reports success; a failed login
                // does nothing.
                if (!"".equals(item.getHref())) {
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                                @Override
                                public void loginCompleted(Context context) {
                                    String arouterUrl = "matchsdk://web.detail?url=" + URLEncoder.encode(item.getHref()) + "&title=" + URLEncoder.encode("竞猜");
                                    ARouter.jump(context, arouterUrl);
                                }

                                @Override
                                public void loginFailed(Context context) {

                                }
                            });
                        }
                    });
                }
                break;

            case game:
                holder.msg.setText("[游戏]" + item.getTitle());
                holder.imagePlayView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.pic.setVisibility(View.GONE);
                if (!"".equals(item.getHref())) {
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String arouterUrl = "matchsdk://web.detail?url=" + URLEncoder.encode(item.getHref()) + "&title=" + URLEncoder.encode("游戏");
                            ARouter.jump(v.getContext(), arouterUrl);
                        }
                    });
                }
                break;

            case image:
                holder.imagePlayView.setVisibility(View.GONE);
                holder.pic.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                String url = item.getHref();
                // When the device is not on Wi-Fi, a GIF is shown through a cropped 198 by 132
                // thumbnail url instead of the full file. The click handler still opens the
                // original href.
                if (url.endsWith(".gif")) {
                    holder.msg.setText("[gif图]" + item.getTitle());
                    if (!NetworkUtil.isWifiMode(activity)) {
                        url = String.format("http://img.example/auto/crop?img=%s&size=198_132", url);
                    }
                    setIcon(url, holder.pic);
                } else {
                    holder.msg.setText("[图片]" + item.getTitle());
                    this.setIcon(item.getHref(), holder.pic);
                }

                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String href = item.getHref();
                        if (href.endsWith(".gif")) {
                            String arouterUrl = "sinasports://gif?url=" + URLEncoder.encode(href);
                            ARouter.jump(v.getContext(), arouterUrl);
                        } else {
                            String arouterUrl = "sinasports://image?url=" + URLEncoder.encode(href);
                            ARouter.jump(v.getContext(), arouterUrl);
                        }
                    }
                });

                break;
            // Any other link type is opened as a plain web page with the title "网页".
            default:
                holder.msg.setText(item.getTitle());
                holder.imagePlayView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.pic.setVisibility(View.GONE);
                if (!"".equals(item.getHref())) {
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String arouterUrl = "matchsdk://web.detail?url=" + URLEncoder.encode(item.getHref()) + "&title=" + URLEncoder.encode("网页");
                            ARouter.jump(v.getContext(), arouterUrl);
                        }
                    });
                }
        }
    }

    /**
     * Returns early when the url equals the view's tag. Otherwise Glide loads the url as a bitmap
     * into the view and shows the default feed drawable while it loads and when the load fails.
     */
    private void setIcon(String url, ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (url != null && url.equals(imageView.getTag())) {
            return;
        }
        RequestBuilder builder = Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_layer_feed_default)
                .error(R.drawable.sssdk_layer_feed_default);

        builder.into(imageView);
    }

    /**
     * The icon is taken from the team whose id matches the item. If team 1's icon has not loaded
     * yet, the check falls through to team 2, and otherwise ends with the text shown and no icon.
     */
    private void setAddScore(WordLiveItem item, ViewHolder holder) {
        holder.add.setText(item.getAdd());
        if (teamId1.equals(item.getTeamid()) && teamDrawable1 != null) {
            holder.add.setCompoundDrawables(teamDrawable1, null, null, null);
            holder.add.setVisibility(View.VISIBLE);
        } else if (teamId2.equals(item.getTeamid())) {
            holder.add.setCompoundDrawables(teamDrawable2, null, null, null);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            holder.add.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The add and extra-time texts are cleared first because the views are reused. When T is set,
     * the time shows T with a leading minus and S in parentheses; for example T "12" and S "3:45"
     * give "-12" and "(3:45)". When T is empty, S alone is shown.
     */
    private void setNBAContent(WordLiveItem item, ViewHolder holder) {
        holder.add.setText("");
        holder.time_extra.setText("");
        if (!"".equals(item.getT())) {
            holder.time.setText("-" + item.getT());
            if (!"".equals(item.getS())) {
                holder.time_extra.setText("(" + item.getS() + ")");
            } else {
                holder.time_extra.setText("");
            }
            setAddScore(item, holder);
        } else if (!"".equals(item.getS())) {
            holder.time.setText(item.getS());
        } else {
            holder.time.setText("");
        }
        holder.msg.setText(item.getM());
        holder.score.setText(item.getScore());
        // Visibility follows the final text, so a row without an add stays hidden even though
        // setAddScore may have made it visible.
        if (TextUtils.isEmpty(holder.add.getText())) {
            holder.add.setVisibility(View.GONE);
        } else {
            holder.add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CBA rows never show an added amount; the score comes from the value that trim stored.
     */
    private void setCBAContent(WordLiveItem item, ViewHolder holder) {
        holder.add.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getS())) {
            holder.time.setText(item.getS());
        } else {
            holder.time.setText("");
        }
        holder.msg.setText(item.getM());
        holder.score.setText(item.getScore());
    }

    /**
     * Football shows T as the time and builds the score directly from s1 and s2 instead of the
     * value stored by trim.
     */
    private void setFootballContent(WordLiveItem item, ViewHolder holder) {
        if (!"".equals(item.getT())) {
            holder.time.setText(item.getT());
        } else {
            holder.time.setText("");
        }
        holder.msg.setText(item.getM());
        // The score is written only when both sides are present; otherwise it is cleared.
        if (!TextUtils.isEmpty(item.getS1()) && !TextUtils.isEmpty(item.getS2())) {
            holder.score.setText(item.getS1() + "-" + item.getS2());
        } else {
            holder.score.setText("");
        }
    }

    /**
     * When mt is "1", the score view shows s21-s22 and the time view shows the period score for
     * quarter q, which starts at 1; q 2 reads index 1 of both team arrays. Otherwise the time view
     * shows S and the score view shows the period score. The bounds checks keep q within both
     * arrays.
     */
    private void setVTBNContent(WordLiveItem item, ViewHolder holder) {
        if ("1".equals(item.getMt())) {
            holder.score.setText(item.getS21() + "-" + item.getS22());
            if (item.getTeam1_scores() != null && item.getTeam2_scores() != null && (item.getQ() >= 1)
                    && (item.getQ() <= item.getTeam1_scores().length)
                    && (item.getQ() <= item.getTeam2_scores().length)) {
                holder.time.setText(item.getTeam1_scores()[item.getQ() - 1] + "-" + item.getTeam2_scores()[item.getQ() - 1]);
            }
        } else {
            holder.time.setText(item.getS());
            if (item.getTeam1_scores() != null && item.getTeam2_scores() != null && (item.getQ() >= 1)
                    && (item.getQ() <= item.getTeam1_scores().length)
                    && (item.getQ() <= item.getTeam2_scores().length)) {
                holder.score.setText(item.getTeam1_scores()[item.getQ() - 1] + "-" + item.getTeam2_scores()[item.getQ() - 1]);
            }
        }
        holder.msg.setText(item.getM());
    }

    /**
     * Tennis puts T into the score view and S into the time view.
     */
    private void setTennisContent(WordLiveItem item, ViewHolder holder) {
        holder.time.setText(item.getS());
        holder.msg.setText(item.getM());
        holder.score.setText(item.getT());
    }


    private void setBilliardContent(WordLiveItem item, ViewHolder holder) {
        holder.time.setText(item.getS());
        holder.msg.setText(item.getM());
        holder.score.setText(item.getS1() + "-" + item.getS2());
    }

    /**
     * An item whose T is exactly "0" returns before anything is filled, so its views are left as
     * they were.
     */
    private void setContent(WordLiveItem item, ViewHolder holder) {
        if ("0".equals(item.getT())) {
            return;
        }

        switch (mMatchType) {
            case NBA:
                setNBAContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            case CBA:
                setCBAContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            case FOOTBALL:
                setFootballContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            case TENNIS:
                setTennisContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            case BILLIARD:
                setBilliardContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            case VTBN:
                setVTBNContent(item, holder);
                setActivityContent(item.getLinkItem(), holder);
                break;
            default:
                holder.msg.setText(item.getM());
                setActivityContent(item.getLinkItem(), holder);
                break;
        }

        // Empty score and time views are collapsed after every filler has run, whatever sport
        // wrote them.
        if (TextUtils.isEmpty(holder.score.getText())) {
            holder.score.setVisibility(View.GONE);
        } else {
            holder.score.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(holder.time.getText())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null item is ignored and keeps the earlier state. For sports other than NBA only the type
     * is recorded, so the team ids and icons are set up only for NBA.
     */
    public void setMatchItem(MatchItem item) {
        if (item == null) {
            return;
        }
        mMatchType = item.getType();
        if (MatchItem.Type.NBA != mMatchType) {
            return;
        }

        teamId1 = item.getTeam1Id();
        teamId2 = item.getTeam2Id();


        setTeamIcon(item, true);
        setTeamIcon(item, false);


    }

    /**
     * Loads the flag url for one team as a square bitmap whose side comes from the item icon
     * dimension. For disciplines where MatchItem.isPersonOfTeam is true, the bitmap is rounded
     * with a radius of half its width, which makes a square image round. setDrawable stores the
     * result without notifying the list, so rows pick the icon up only when they are bound again.
     */
    private void setTeamIcon(MatchItem item, final boolean isTeam1) {
        String team1 = isTeam1 ? item.getFlag1() : item.getFlag2();

        if (TextUtils.isEmpty(team1)) {
            return;
        }

        final int size = activity.getResources().getDimensionPixelOffset(R.dimen.sssdk_match_item_icon_height);

        Glide.with(activity)
                .asBitmap()
                .load(team1)
                .override(size, size)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            if (MatchItem.isPersonOfTeam(item.getDiscipline())) {
                                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, bitmap.getWidth() / 2);
                            }
                            if (bitmap != null) {
                                setDrawable(isTeam1, bitmap);
                            }
                        }
                    }
                });
    }


    /**
     * An empty href returns without calling the callback, so the tap does nothing. Otherwise the
     * callback gets the "videoid" field with SUCCESS, or an empty string with FAILED when the
     * field is missing.
     */
    private void getVidByUrl(final String href, final OnImpListener<String> callback) {
        if (TextUtils.isEmpty(href)) {
            return;
        }

        MatchHttpUtils.addRequest(getVideoFromSinaCn(new BaseParser(), href, new OnProtocolTaskListener<BaseParser>() {

            @Override
            public void onProgressUpdate(BaseParser task) {
                if (callback != null) {
                    if (task != null && task.getObj() != null && task.getObj().has("videoid")) {
                        String Vid = task.getObj().optString("videoid");
                        callback.callback(Vid, Code.SUCCESS, "");
                    } else {
                        callback.callback("", Code.FAILED, "");
                    }
                }
            }
        }));
    }


    /**
     * The appkey is the first 16 characters of an md5 digest taken over the app id, the md5 of the
     * secret and the md5 of the encoded href. The digest must be at least 16 characters long, and
     * the encoded href is also sent as the url field.
     */
    private Request<BaseParser> getVideoFromSinaCn(BaseParser parser, String href, OnProtocolTaskListener listener) {
        List<NameValuePair> fields = new ArrayList<>();
        String secretkey = VDUtility.md5("YOUR_APP_ID" + VDUtility.md5("YOUR_APP_SECRET") + VDUtility.md5(URLEncoder.encode(href)));

        fields.add(new NameValuePair("url", URLEncoder.encode(href)));
        fields.add(new NameValuePair("appid", "YOUR_APP_ID"));
        fields.add(new NameValuePair("appkey", secretkey.substring(0, 16)));
        String url = HttpUtil.formatWithDpc("http://interface.example/wap_api/doc.d.json", fields);
        return new SDKSportRequest<>(url, parser, listener);
    }

    private void    setDrawable(boolean isTeam1, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), zoomBitmap(bitmap));
        // setCompoundDrawables draws a drawable by its bounds, so the bounds are set to the
        // intrinsic size here; without them the icon would not appear beside the added points.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (isTeam1) {
            teamDrawable1 = drawable;
        } else {
            teamDrawable2 = drawable;
        }
    }

    /**
     * Scales both sides by 0.7 through the matrix; for example, a 60 by 60 bitmap becomes 42 by
     * 42, with filtering on.
     */
    private Bitmap zoomBitmap(Bitmap sourceBitmap) {

        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        int w = bitmapWidth;
        int h = bitmapHeight;
        Matrix m = new Matrix();

        float sx = (float) 0.7;
        float sy = (float) 0.7;
        m.postScale(sx, sy); // 长和宽放大缩小的比例
        Bitmap resizeBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, m, true);
        return resizeBitmap;

    }


    /**
     * Holds the views of one row. The fields a layout does not contain stay null for rows of that
     * layout.
     */
    private class ViewHolder {
        TextView time; //比赛开始至今时间
        TextView score;//分数
        TextView msg;//播报
        TextView add;//新增分数
        TextView time_extra;//额外时间
        ImageView circleView; //红点和小白点
        /**
         * The connector line above the marker; it is hidden on the first row only.
         */
        View upLine;
        ImageView pic; //链接缩略图
        ImageView imagePlayView; //视频播放图标
        RelativeLayout imageLayout; //图片容器
        RelativeLayout itemLayout; //整条Item,链接可点击.
    }
}
