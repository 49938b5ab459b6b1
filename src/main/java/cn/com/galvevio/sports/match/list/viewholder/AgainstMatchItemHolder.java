/*
 * Binds one match between two teams to a row: time, a league and round description, both logos and
 * names, the scores and the status label. show copies the livecast id, open type and detail URL
 * into the base fields. The click listener reads those fields at tap time, so a reused holder
 * always opens the match it last showed. Score styling and animation are reset on every bind, so
 * no state carries over from a previous match. Subclasses reuse this binding and add their own
 * views.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;

import java.net.URLEncoder;

@AHolder(tag = "match_against")
public class AgainstMatchItemHolder extends BaseMatchItemHolder {
    /**
     * Set in show and read by subclasses after they call super.show.
     */
    protected MatchItem matchItem;

    private TextView timeView;
    private TextView matchDesc;
    private ImageView team1IconView;
    private TextView team1NameView;
    private TextSwitcher team1ScoreView;
    private TextView team1ScoreTextView1;
    private TextView team1ScoreTextView2;
    private ImageView team2IconView;
    private TextView team2NameView;
    private TextSwitcher team2ScoreView;
    private TextView team2ScoreTextView1;
    private TextView team2ScoreTextView2;

    @Override
    public MatchItem getMatchItem() {
        return matchItem;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        return inflater.inflate(R.layout.item_match_against, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        team1NameView = (TextView) rootView.findViewById(R.id.tv_team1_name);
        team2NameView = (TextView) rootView.findViewById(R.id.tv_team2_name);
        team1IconView = (ImageView) rootView.findViewById(R.id.team1_icon);
        team2IconView = (ImageView) rootView.findViewById(R.id.team2_icon);
        matchDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        statusView = (TextView) rootView.findViewById(R.id.tv_status);
        team1ScoreView = (TextSwitcher) rootView.findViewById(R.id.tv_team1_score);
        team1ScoreTextView1 = (TextView) rootView.findViewById(R.id.tv_team1_score1);
        team1ScoreTextView2 = (TextView) rootView.findViewById(R.id.tv_team1_score2);
        team2ScoreView = (TextSwitcher) rootView.findViewById(R.id.tv_team2_score);
        team2ScoreTextView1 = (TextView) rootView.findViewById(R.id.tv_team2_score1);
        team2ScoreTextView2 = (TextView) rootView.findViewById(R.id.tv_team2_score2);

        // statusView must be assigned before this call and before setStatusView runs.
        super.onViewCreated(rootView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a livecast id do nothing when tapped.
                if (TextUtils.isEmpty(livecastId)) {
                    return;
                }
                // Open type "2" with a detail URL opens the web page; the URL is percent-encoded
                // so it can travel as one query parameter.
                if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(detailUrl)) {
                    String url = URLEncoder.encode(detailUrl);
                    ARouter.jump(v.getContext(), "sinasports://web.detail?url=" + url);
                } else {
                    // Otherwise the match detail screen gets the livecast id and the item's string
                    // form; a null intent means nothing opens.
                    Intent intent = JumpUtils.getMatchDetailIntent(v.getContext(), livecastId, matchItem.toString());
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void show(Context context, View rootView, MatchItemHolderBean bean, int position, Bundle args) throws Exception {
        // Runs first so the base can convert the bean's date and keep its origin.
        super.show(context, rootView, bean, position, args);

        matchItem = bean.getMatchItem();
        livecastId = matchItem.getLivecast_id();
        openType = matchItem.getOpenType();
        detailUrl = matchItem.getDu();

        // time
        timeView.setText(matchItem.getTime());

        // desc
        StringBuffer buffer = new StringBuffer();
        // For "asian_games" the text is league, newline, discipline, space, round; otherwise it is
        // the league plus a newline and the round only when a round exists, e.g. league "L" with
        // round "R" gives "L\nR".
        if ("asian_games".equals(matchItem.getLeagueType())) {
            buffer.append(matchItem.getLeagueType_cn());
            buffer.append('\n');
            buffer.append(matchItem.getDiscipline_cn());
            buffer.append(' ');
            buffer.append(matchItem.getRound_cn());
        } else {
            buffer.append(matchItem.getLeagueType_cn());
            if (!TextUtils.isEmpty(matchItem.getRound_cn())) {
                buffer.append('\n');
                buffer.append(matchItem.getRound_cn());
            }
        }
        matchDesc.setText(buffer);

        // team1 logo
        ImageLoader.with(context).asBitmap().load(matchItem.getFlag1()).placeholder(
                R.drawable.ic_match_team).into(team1IconView);
        // team1 name
        team1NameView.setText(matchItem.getTeam1());

        // team2 logo
        ImageLoader.with(context).asBitmap().load(matchItem.getFlag2()).placeholder(
                R.drawable.ic_match_team).into(team2IconView);
        // team2 name
        team2NameView.setText(matchItem.getTeam2());

        // Animation is off unless the args ask for it; args must be non-null.
        setScore(context, matchItem, args.getBoolean("show_score_animation", false));

        setStatusView(matchItem);
    }

    private void setScore(Context context, MatchItem match, boolean animation) {
        switch (match.getStatus()) {
            // Every case restyles all four score views first, because a reused holder may still
            // show an earlier loser grey.
            case FUTURE:
                // 未开始
                setScoreTextStyle(0xFFAAAAAA, 13);
                setScoreAnimation(context, animation);
                // A match that has not started shows "-" for both sides in grey at 13sp.
                setScoreText("-", "-");
                break;
            case ONGOING:
                // 进行中
                setScoreTextStyle(0xFF1E1E1E, 15);
                setScoreAnimation(context, animation);
                setScoreText(match.getScore1(), match.getScore2());
                break;
            case FINISH:
                // 已结束
                setScoreTextStyle(0xFF1E1E1E, 15);
                // Finished scores never animate, whatever the args say.
                setScoreAnimation(context, false);
                if (!TextUtils.isEmpty(match.getScore1()) && !TextUtils.isEmpty(match.getScore2())) {
                    try {
                        // Scores "102" and "98" grey team 2's views; a tie leaves both dark, and a
                        // score that is not a number is only logged.
                        int score1 = Integer.parseInt(match.getScore1());
                        int score2 = Integer.parseInt(match.getScore2());
                        // 败方比分置灰
                        if (score1 > score2) {
                            team2ScoreTextView1.setTextColor(0xFFAAAAAA);
                            team2ScoreTextView2.setTextColor(0xFFAAAAAA);
                        } else if (score1 < score2) {
                            team1ScoreTextView1.setTextColor(0xFFAAAAAA);
                            team1ScoreTextView2.setTextColor(0xFFAAAAAA);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // 最新比分
                team1ScoreView.setText(match.getScore1());
                // Only the switchers get the final scores here; without a break the flow falls
                // into default, which does nothing.
                team2ScoreView.setText(match.getScore2());
            default:
                break;
        }
    }

    private void setScoreText(String score1, String score2) {
        // Fills both score text views of each team, then hands the value to the switcher, which
        // shows it in its next child using whatever animation is set.
        team1ScoreTextView1.setText(score1);
        team1ScoreTextView2.setText(score1);
        team2ScoreTextView1.setText(score2);
        team2ScoreTextView2.setText(score2);
        team1ScoreView.setText(score1);
        team2ScoreView.setText(score2);
    }

    /**
     * Color and size in sp apply to all four score text views at once.
     */
    private void setScoreTextStyle(int color, int textSizeSp) {
        team1ScoreTextView1.setTextColor(color);
        team1ScoreTextView2.setTextColor(color);
        team2ScoreTextView1.setTextColor(color);
        team2ScoreTextView2.setTextColor(color);
        team1ScoreTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        team1ScoreTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        team2ScoreTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        team2ScoreTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    private void setScoreAnimation(Context context, boolean enable) {
        if (enable) {
            team1ScoreView.setInAnimation(context, R.anim.slide_in_top);
            team1ScoreView.setOutAnimation(context, R.anim.slide_out_bottom);
            team2ScoreView.setInAnimation(context, R.anim.slide_in_top);
            team2ScoreView.setOutAnimation(context, R.anim.slide_out_bottom);
        } else {
            // Null animations make later setText calls swap the text without motion.
            team1ScoreView.setInAnimation(null);
            team1ScoreView.setOutAnimation(null);
            team2ScoreView.setInAnimation(null);
            team2ScoreView.setOutAnimation(null);
        }
    }

}
