/*
 * Renders a live text feed for a match, using the match type from setMatch to choose per-sport
 * binding rules and the row layout. Each time the item list is replaced, appended to or inserted
 * into, refreshScores walks it from the end back to position 0. On that walk it fills "null"
 * status and score fields from the previous entry and blanks repeated statuses. For NBA and CBA it
 * also stores the combined score wherever it changes, and for NBA the points gained. getView picks
 * one of three layouts, calls bindItem, which runs a sport binder and then bindLinkItem, and marks
 * position 0 as the current entry. For NBA matches setMatch also loads both team flags
 * asynchronously into fields that bindScoreChange attaches to the points badge.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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

import app.net.http.ResultCallback;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.LinkItem;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WordLiveItem;
import cn.com.galvevio.sports.request.ContentRequests;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.BitmapUtils2;
import com.base.util.NetworkUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class WordLiveAdapter extends BaseAdapter {
    /**
     * Replaced outright by setItems, and by append/insert when empty, so the adapter can hold the
     * caller's own list and later add to it.
     */
    List<WordLiveItem> items = new ArrayList<>();
    private Activity activity;
    /**
     * Chooses the sport binder in bindItem, the row layout in getItemViewType and whether
     * refreshScores builds scores; set by setMatch.
     */
    private MatchItem.Type matchType;
    /**
     * Only assigned for NBA matches; compared with each item's teamid in refreshScores and
     * bindScoreChange, both of which run only for NBA.
     */
    private String team1Id;
    private String team2Id;

    /**
     * Filled by loadFlag's asynchronous callbacks; rows bound before an image arrives get a null
     * drawable and show no flag.
     */
    private Drawable flag1Drawable;
    private Drawable flag2Drawable;

    /**
     * activity must be assigned before setMatch, because loadFlag reads its resources and passes
     * it to Glide.
     */
    public WordLiveAdapter(Activity activity, MatchItem match) {
        this.activity = activity;
        setMatch(match);
    }

    /**
     * CBA rows never show the points badge; status comes from S, and the score is the string
     * refreshScores stored.
     */
    private void bindCbaItem(WordLiveItem item, ViewHolder holder) {
        holder.addView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getS()))
            holder.statusView.setText(item.getS());
        else
            holder.statusView.setText("");

        holder.minuteView.setText(item.getM());
        holder.scoreView.setText(item.getScore());
    }

    private void bindItem(WordLiveItem item, ViewHolder holder) {
        // Items whose T is "0" return before any view or visibility is set.
        if ("0".equals(item.getT()))
            return ;
        // Each sport binder is followed by bindLinkItem, which does nothing without a link and
        // otherwise replaces minuteView with a tagged link title.
        switch (matchType) {
            case NBA:
                bindNbaItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            case CBA:
                bindCbaItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            case FOOTBALL:
                bindFootballItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            case TENNIS:
                bindTennisItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            case BILLIARD:
                bindBilliardItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            case VTBN:
                bindVtbnItem(item, holder);
                bindLinkItem(item.getLinkItem(), holder);
                break;
            default:
                holder.minuteView.setText(item.getM());
                bindLinkItem(item.getLinkItem(), holder);
                break;
        }
        // 如果比分是空的，就隐藏掉自己

        if (TextUtils.isEmpty(holder.scoreView.getText())) {
            holder.scoreView.setVisibility(View.GONE);
        } else {
            holder.scoreView.setVisibility(View.VISIBLE);
        }
        // Same rule for the status: binders hide it just by setting empty text.
        if (TextUtils.isEmpty(holder.statusView.getText())) {
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
        }
    }

    private void bindFootballItem(WordLiveItem item, ViewHolder holder) {
        // Football status is T; a score is shown only when both sides are present, e.g. S1 "2" and
        // S2 "1" give "2-1".
        if (! "".equals(item.getT()))
            holder.statusView.setText(item.getT());
        else
            holder.statusView.setText("");

        holder.minuteView.setText(item.getM());

        if (!TextUtils.isEmpty(item.getS1()) && !TextUtils.isEmpty(item.getS2())) {
            holder.scoreView.setText(item.getS1()+"-"+item.getS2());
        } else {
            holder.scoreView.setText("");
        }
    }

    private void bindNbaItem(WordLiveItem item, ViewHolder holder) {
        // This first check reacts to text left by a recycled row; it is reset below when T is
        // empty and by bindScoreChange otherwise.
        if (TextUtils.isEmpty(holder.addView.getText())) {
            holder.addView.setVisibility(View.GONE);
        } else {
            holder.addView.setVisibility(View.VISIBLE);
        }
        // With T set, status reads "-" followed by T and S goes in parentheses into the
        // sub-status, e.g. T "x", S "y" give "-x" and "(y)", then the points badge is bound;
        // without T, S alone becomes the status.
        if (!"".equals(item.getT())) {
            holder.statusView.setText("-" + item.getT());
            if (!"".equals(item.getS()))
                holder.subStatusView.setText("(" +item.getS() + ")");
            else
                holder.subStatusView.setText("");
            bindScoreChange(item, holder);
        } else if (!"".equals(item.getS())) {
            holder.statusView.setText(item.getS());
        } else {
            holder.statusView.setText("");
        }
        // Clears sub-status and badge for recycled rows, since the S-only branch above does not
        // touch them.
        if ("".equals(item.getT())) {
            holder.subStatusView.setText("");
            holder.addView.setText("");
            holder.addView.setVisibility(View.GONE);
        }

        holder.minuteView.setText(item.getM());

        // Score is the string refreshScores stored, which it sets only on entries where the
        // combined score changed.
        holder.scoreView.setText(item.getScore());
    }

    private void bindTennisItem(WordLiveItem item, ViewHolder holder) {
        holder.statusView.setText(item.getS());
        holder.minuteView.setText(item.getM());
        // Tennis shows T in the score view.
        holder.scoreView.setText(item.getT());
    }

    private void bindVtbnItem(WordLiveItem item, ViewHolder holder) {
        // When Mt is "1" the score view shows S21-S22 and the status shows the current period's
        // score; otherwise status is S and the score view gets the period score. Q is 1-based: Q =
        // 2 reads index 1 of both team arrays, and the bounds check skips Q of 0 or past either
        // array's length.
        if ("1".equals(item.getMt())) {
            holder.scoreView.setText(item.getS21()+"-"+item.getS22());

            // 当前节的比分显示在statusView里面
            if (item.getQ() > 0 && item.getTeam1_scores() != null && item.getTeam2_scores() != null && item.getQ() <= item.getTeam1_scores().length &&
                    item.getQ() <= item.getTeam2_scores().length) {
                String score = item.getTeam1_scores()[item.getQ()-1]+"-"+item.getTeam2_scores()[item.getQ()-1];
                holder.statusView.setText(score);
            }
        } else {
            holder.statusView.setText(item.getS());
            if (item.getQ() > 0 && item.getTeam1_scores() != null && item.getTeam2_scores() != null && item.getQ() <= item.getTeam1_scores().length &&
                    item.getQ() <= item.getTeam2_scores().length) {
                String score = item.getTeam1_scores()[item.getQ()-1]+"-"+item.getTeam2_scores()[item.getQ()-1];
                holder.scoreView.setText(score);
            }

        }
        holder.minuteView.setText(item.getM());
    }

    /**
     * Keeps the caller's list as given; refreshScores then rewrites fields of its items in place.
     */
    public void setItems(List<WordLiveItem> items) {
        this.items = items;
        refreshScores();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType: 0 for NBA/CBA rows, 1 for other sports, 2 for rows carrying a
        // link.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A link outranks the sport, because only the link layout has the image, play icon and
        // item container that bindLinkItem uses.
        if (items.get(position).getLinkItem() != null) {
            return 2;
        } else {
            return MatchItem.Type.CBA == matchType || MatchItem.Type.NBA == matchType ? 0 : 1;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // Each holder gets only the views its layout has: sub-status and badge for types 0 and 2,
        // image, play icon and item container for type 2 only. NBA items with a link get type 2,
        // which is why that layout also has the badge views bindNbaItem needs.
        if (view == null) {
            holder = new ViewHolder();
            if (type == 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_wordlive_nba, viewGroup, false);
                holder.subStatusView = view.findViewById(R.id.status_view2);
                holder.addView = view.findViewById(R.id.add_view);
                holder.addView.setTypeface(SportsApp.getDigitTypeface());
            } else if (1 == type) {
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_wordlive_common, viewGroup, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.listitem_wordlive_link, viewGroup, false);
                holder.imageView = view.findViewById(com.sina.wbsupergroup.main.R.id.image_view);
                holder.subStatusView = view.findViewById(R.id.status_view2);
                holder.addView = view.findViewById(R.id.add_view);
                holder.addView.setTypeface(SportsApp.getDigitTypeface());
                holder.imageLayout = view.findViewById(R.id.image_layout);
                holder.itemLayout = view.findViewById(com.sina.wbsupergroup.main.R.id.item_layout);
                holder.playIconView = view.findViewById(R.id.play_icon_view);
            }
            holder.dividerView = view.findViewById(R.id.divide_view);
            holder.iconView = view.findViewById(R.id.icon_view);
            holder.statusView = view.findViewById(R.id.status_view);
            holder.scoreView = view.findViewById(R.id.score_view);
            holder.minuteView = view.findViewById(R.id.minute_view);

            holder.statusView.setTypeface(SportsApp.getDigitTypeface());
            holder.scoreView.setTypeface(SportsApp.getDigitTypeface());

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        bindItem(items.get(position), holder);
        // Position 0 is the current entry: it gets the "now" icon and an invisible divider, which
        // still takes up space; all other rows get the old icon and a visible divider.
        if (position == 0) {
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_wordlive_now);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_wordlive_old);
        }
        return view;
    }

    @Override
    public WordLiveItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null match leaves the previous state. Non-NBA matches return before team ids and flags,
     * which are needed only for the NBA points badge.
     */
    public void setMatch(MatchItem match) {
        if (match == null)
            return ;
        matchType = match.getType();
        if (MatchItem.Type.NBA != matchType)
            return ;
        team1Id = match.getTeam1Id();
        team2Id = match.getTeam2Id();
        loadFlag(match, true);
        loadFlag(match, false);
    }

    /**
     * Billiard scores join S1 and S2 unconditionally, e.g. "3" and "5" give "3-5".
     */
    private void bindBilliardItem(WordLiveItem item, ViewHolder holder) {
        holder.statusView.setText(item.getS());
        holder.minuteView.setText(item.getM());
        holder.scoreView.setText(item.getS1() + "-" + item.getS2());
    }
    /**
     * When the current list is null or empty the given list is adopted rather than copied;
     * otherwise items go at the end, the side away from the current row. refreshScores then reruns
     * over the whole list.
     */
    public void appendItems(List<WordLiveItem> items) {
        if (this.items == null || this.items.isEmpty()) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        refreshScores();
        notifyDataSetChanged();
    }

    /**
     * When the list is non-empty, index must lie between 0 and size, or addAll throws
     * IndexOutOfBoundsException; index 0 puts the new entries above the current row.
     */
    public void insertItems(int index, List<WordLiveItem> items) {
        if (this.items == null || this.items.isEmpty()) {
            this.items = items;
        } else {
            this.items.addAll(index, items);
        }
        refreshScores();
        notifyDataSetChanged();
    }

    /**
     * 刷新比分，构造比分
     */
    private void refreshScores() {
        if (items.isEmpty())
            return ;
        // lastText and lastTextIndex track the last status kept; lastScore1 is the last score
        // stored; lastItem is the entry just processed (index i + 1); lastScored is the nearest
        // higher-index entry with any score.
        int lastTextIndex = 0;
        String lastText = null;
        String lastScore1 = null;
        WordLiveItem lastItem = null;
        WordLiveItem lastScored = null;
        // Walks from the last entry toward position 0, so each entry inherits from and is compared
        // with the one below it in the list.
        for (int i=items.size()-1; i>=0; i--) {
            WordLiveItem item = items.get(i);
            // 填充没有内容的状态
            if (("null".equals(item.getS()) && lastItem != null))
                item.setS(lastItem.getS());
            if (("null".equals(item.getS1()) && lastItem != null))
                item.setS1(lastItem.getS1());
            if (("null".equals(item.getS2()) && lastItem != null))
                item.setS2(lastItem.getS2());

            // 相同的状态只在间隔超过两条时再次显示
            if ( item.getS() != null && ! item.getS().equals(lastText) || lastTextIndex - i > 2) {
                // A status is kept when it differs from the last kept one or more than two entries
                // have passed since then; e.g. equal S at indices 9, 8, 7, 6: 9 is kept, 8 and 7
                // are blanked, and 6 is kept again because 9 - 6 = 3 > 2.
                lastText = item.getS();
                lastTextIndex = i;
            } else {
                item.setS("");
            }
            // s1, s2 are only combined into a score for NBA & CBA
            if (matchType == MatchItem.Type.NBA || matchType == MatchItem.Type.CBA) {
                String score = null;
                // A score is built when either side is non-empty, e.g. S1 "98" and S2 "95" give
                // "98-95".
                if (!TextUtils.isEmpty(item.getS1()) || !TextUtils.isEmpty(item.getS2())) {
                    score = item.getS1() + "-" + item.getS2();
                }
                // A score equal to the last stored one is not stored again, so along the walk only
                // the entry where a score first appears carries it.
                if (score != null && !score.equals(lastScore1)) {
                    // 保存全部显示的分数
                    item.setScore(score);
                    lastScore1 = score;
                    if (matchType == MatchItem.Type.NBA) {
                        // The badge is the scoring team's gain over the older entry with a score:
                        // older 98-95, now 100-95 with teamid == team1Id gives "+2".
                        if (lastScored != null && team1Id.equals(item.getTeamid())) {
                            // parseScore turns an empty, "null" or non-numeric side into 0. A
                            // teamid matching neither team leaves the badge unset.
                            item.setAdd("+" + (parseScore(item.getS1()) - parseScore(lastScored.getS1())));
                        } else if (lastScored != null && team2Id.equals(item.getTeamid())) {
                            item.setAdd("+" + (parseScore(item.getS2()) - parseScore(lastScored.getS2())));
                        }
                    }
                }
                // lastScored advances on every entry with a score, even an unchanged one, so a
                // gain is measured against the nearest scored entry.
                if (score != null)
                    lastScored = item;
            }
            lastItem = item;
        }
    }

    /**
     * Used only for badge arithmetic; empty text, the literal "null" and unparsable text all give
     * 0, e.g. "12a" gives 0.
     */
    private int parseScore(String score) {
        int result;
        if (TextUtils.isEmpty(score) || score.equals("null")) {
            return 0;
        }
        try {
            result = Integer.valueOf(score);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Runs only for items with a link, which always use the link layout, so the image views and
     * item container exist. The title with a bracketed type tag replaces the minute text set by
     * the sport binder.
     */
    private void bindLinkItem(LinkItem linkItem, ViewHolder holder) {
        if (linkItem == null)
            return;

        final LinkItem.Media media = linkItem.getMedia();
        final LinkItem finalLinkItem = linkItem;
        switch (linkItem.getType()) {
            case news:
                holder.minuteView.setText("[新闻]"+linkItem.getTitle());
                holder.playIconView.setVisibility(View.GONE);
                if (media != null) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    AppUtils.loadPicture(media.getNewsPic(), holder.imageView, AppUtils.PIC_TYPE.NEWS_PIC);
                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                }
                // Installs a listener capturing this link, replacing the one a recycled row
                // carried.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = AppNavigator.createArticleIntent(activity, finalLinkItem.getUrl());
                        if (activity != null && intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case slide:
                holder.minuteView.setText("[图集]"+linkItem.getTitle());
                holder.playIconView.setVisibility(View.GONE);
                if (media != null) {
                    AppUtils.loadPicture(media.getSlidePic(), holder.imageView, AppUtils.PIC_TYPE.NEWS_PIC);
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    // A gallery with no media keeps the image area visible and hides only the
                    // image.
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                }
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = AppNavigator.createAlbumUrlIntent(view.getContext(), finalLinkItem.getUrl());
                        if (intent != null)
                            view.getContext().startActivity(intent);
                    }
                });
                break;
            case video:
                holder.minuteView.setText("[视频]"+linkItem.getTitle());
                // Video rows always show the image area and play icon; a thumbnail loads only when
                // a non-empty video picture exists.
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.playIconView.setVisibility(View.VISIBLE);
                if (media != null && !TextUtils.isEmpty(media.getVideoPic())) {
                    AppUtils.loadPicture(media.getVideoPic(), holder.imageView, AppUtils.PIC_TYPE.NEWS_PIC);
                }
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click first resolves a video id from the link URL asynchronously;
                        // the result is cast to String and opens the detail screen only if the
                        // activity is still set.
                        ContentRequests.fetchVideoId(finalLinkItem.getUrl(), new ResultCallback() {
                            @Override
                            public void onResult(Object o) {
                                if (activity != null) {
                                    Intent intent = AppNavigator.createVideoDetailIntent(activity, (String) o);
                                    if (intent != null)
                                        activity.startActivity(intent);
                                }
                            }
                        });
                    }
                });
                break;
            case guess:
                holder.minuteView.setText("[竞猜]"+linkItem.getTitle());
                holder.playIconView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                // With a non-empty URL each click logs a statistics event and goes through login;
                // the quiz page opens in onComplete, and cancelling does nothing.
                if (! "".equals(finalLinkItem.getUrl()))
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatisticsLogger.getInstance().logEvent("quizebutton");
                            AccountUtils.login(activity, new LoginListener() {
                                @Override
                                public void onComplete() {
                                    AppNavigator.openWebDetailWithTitle(activity, finalLinkItem.getUrl(), "竞猜");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                break;
            case game:
                holder.minuteView.setText("[游戏]"+linkItem.getTitle());
                holder.playIconView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                if (! "".equals(finalLinkItem.getUrl()))
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppNavigator.openWebDetailWithTitle(activity, finalLinkItem.getUrl(), "游戏");
                        }
                    });
                break;
            case image:
                holder.playIconView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                String url = linkItem.getUrl();
                // GIFs load the original URL on Wi-Fi and a cropped, resized copy from an image
                // service otherwise; other images load the link URL directly.
                if (url.endsWith(".gif")) {
                    holder.minuteView.setText("[gif图]"+linkItem.getTitle());
                    String imgUrl2 = NetworkUtils.isWifi(activity) ? url : String.format("http://images.example/auto/crop?img=%s&size=198_132", url);
                    AppUtils.loadPicture(imgUrl2, holder.imageView, AppUtils.PIC_TYPE.NEWS_PIC);
                } else {
                    holder.minuteView.setText("[图片]"+linkItem.getTitle());
                    AppUtils.loadPicture(linkItem.getUrl(), holder.imageView, AppUtils.PIC_TYPE.NEWS_PIC);
                }
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String clickedUrl = finalLinkItem.getUrl();
                        // Clicks repeat the ".gif" test to choose the GIF viewer or the other
                        // image viewer.
                        if (clickedUrl.endsWith(".gif")) {
                            AppNavigator.openGif(activity, clickedUrl);
                        } else {
                            AppNavigator.openImageTouch(activity, clickedUrl);
                        }
                    }
                });
                break;
            default:
                holder.minuteView.setText(linkItem.getTitle());
                holder.playIconView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                if (! "".equals(finalLinkItem.getUrl()))
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppNavigator.openWebDetailWithTitle(activity, finalLinkItem.getUrl(), "网页");
                        }
                    });
                break;
        }
    }

    /**
     * Shows the gain computed by refreshScores with the flag of the team whose id matches teamid;
     * with no match the drawable is cleared and visibility stays as bindNbaItem set it from the
     * text.
     */
    private void bindScoreChange(WordLiveItem item, ViewHolder holder) {
        holder.addView.setText(item.getAdd());
        if (team1Id.equals(item.getTeamid())) {
            holder.addView.setCompoundDrawables(flag1Drawable, null, null, null);
            holder.addView.setVisibility(View.VISIBLE);
        } else if (team2Id.equals(item.getTeamid())) {
            holder.addView.setCompoundDrawables(flag2Drawable, null, null, null);
            holder.addView.setVisibility(View.VISIBLE);
        } else {
            holder.addView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Does nothing for an empty flag URL. The image is requested at most flag_max_size square, and
     * the field is set only when Glide's callback delivers it.
     */
    private void loadFlag(MatchItem match, boolean team1) {
        final String flag;
        if (team1)
            flag = match.getFlag1();
        else
            flag = match.getFlag2();
        if (TextUtils.isEmpty(flag))
            return ;
        final MatchItem item = match;
        final boolean isTeam1 = team1;

        int size = activity.getResources().getDimensionPixelOffset(R.dimen.flag_max_size);
        GlideHelper.withActivity(activity)
                .asBitmap()
                .load(flag)
                .override(size, size)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            // For disciplines where isPersonOfTeam is true, compressUnderSize is
                            // applied with half the bitmap width; a null result skips storing the
                            // flag.
                            if (MatchItem.isPersonOfTeam(item.getDiscipline())) {
                                bitmap = BitmapUtils2.compressUnderSize(bitmap, bitmap.getWidth()/2);
                            }
                            if (bitmap != null) {
                                setFlagDrawable(isTeam1, bitmap);
                            }
                        }
                    }
                });
    }

    private void setFlagDrawable(boolean team1, Bitmap bitmap) {
        // The bitmap is scaled to 70%, e.g. 40x40 becomes 28x28, and bounds are set to the
        // intrinsic size because setCompoundDrawables draws nothing for a drawable without bounds.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), scaleBitmap(bitmap));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (team1) {
            this.flag1Drawable = drawable;
        } else {
            this.flag2Drawable = drawable;
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();

        float scale = 0.7f;
        matrix.postScale(scale, scale);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                true);
        return resizedBitmap;
    }

    /**
     * Fields absent from a row's layout stay null, so which binders may touch which fields depends
     * on the row type.
     */
    private class ViewHolder {
        ImageView iconView;
        RelativeLayout itemLayout;
        TextView statusView;
        TextView subStatusView;
        TextView scoreView;
        TextView minuteView;

        RelativeLayout imageLayout;
        ImageView imageView;
        ImageView playIconView;

        TextView addView;

        View dividerView;
    }
}
