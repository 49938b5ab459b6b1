/*
 * Fills the non-detail match header: team logos and names, a title, and the date, score or period
 * according to the match state, over a league-specific background. It also shows two support
 * counts and a progress bar whose width follows the left team's share of the votes. A vote tap
 * raises a local tap counter, vibrates, asks the VoteCallback owner to play the like animation,
 * adds one to the shown count and reports the vote through the same callback. Server totals later
 * overwrite the counts through updateVotes. bindView must run before bind, as bind writes into the
 * views that bindView finds.
 */
package cn.com.galvevio.sports.match.detail;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.model.StatisticsLogger;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppNavigator;
import com.lorlator.widget.MatchHeadBgView;

import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.sina.wbsupergroup.main.R;

public class MatchHeadHolder extends MatchBaseHolder {
    /**
     * Implemented by the presenter: onLikeShow receives a screen point and a tap count for the
     * animation, and onVoteChanged receives a team id and a side string.
     */
    interface VoteCallback {
        void onLikeShow(boolean isLeft, int point_x, int point_y, int voteNum);

        void onVoteChanged(String teamId, String likeNum);
    }

    private VoteCallback callback;

    public MatchHeadHolder(VoteCallback callback) {
        super();
        this.callback = callback;
    }

    private View scoreGroup;

    private ImageView team1Logo;
    private ImageView team2Logo;
    private TextView team1Name;
    private TextView team2Name;

    private TextView titleText;
    private TextView dateText;
    private TextView scoreText;

    private TextView periodText;

    private TextView support1Count;
    private TextView support2Count;
    /**
     * Taps made in this holder per side, capped at 999; they only feed the animation's count,
     * never the shown totals.
     */
    private int vote1Num = 0;
    private int vote2Num = 0;

    private ImageView leagueBg;
    private ImageView vote1Button;
    private ImageView vote2Button;
    private ImageView progressBar;

    private ConstraintLayout barLayout;

    private void onVote(boolean isLeft) {
        if (isLeft) {
            if (vote1Num < 999) {
                vote1Num++;
            }
        } else {
            if (vote2Num < 999) {
                vote2Num++;
            }
        }
        showLikeAnimation(isLeft);
        // The shown count rises by one at once, before any server reply.
        addVote(isLeft, 1);
        notifyVote(isLeft ? item.newTeam1Id : item.newTeam2Id, isLeft ? "visit" : "host");
        // Two analytics events per tap; the second carries the tapped team's name.
        SimaManager.getInstance().sendDebugEvent("CL_live_supportbutton", "custom", "click", "", "", "demoapp");
        String team = isLeft ? item.getTeam1() : item.getTeam2();
        SimaManager.getInstance().sendEventWithAttribute("match_vote", "custom", "CLICK", "", "", "demoapp", "team", team);
    }

    private void notifyVote(String teamId, String type) {
        callback.onVoteChanged(teamId, type);
    }

    @Override
    public void bindView(View view) {
        // Runs first so the subscribe button and its click handler are in place.
        super.bindView(view);
        scoreGroup = view.findViewById(R.id.score_group);
        team1Logo = view.findViewById(R.id.iv_logo_left);
        team1Name = view.findViewById(R.id.tv_name_left);
        team2Logo = view.findViewById(R.id.iv_logo_right);
        team2Name = view.findViewById(R.id.tv_name_right);
        titleText = view.findViewById(R.id.tv_title);
        dateText = view.findViewById(R.id.tv_date);
        scoreText = view.findViewById(R.id.tv_score);
        periodText = view.findViewById(R.id.tv_period);

        support1Count = view.findViewById(R.id.tv_support_count_left);
        support2Count = view.findViewById(R.id.tv_support_count_right);
        MatchHeadBgView headBg = view.findViewById(R.id.v_match_head_bg);
        int widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels;
        leagueBg = view.findViewById(R.id.iv_head_bg);
        vote1Button = view.findViewById(R.id.v_support_button_left);
        vote2Button = view.findViewById(R.id.v_support_button_right);
        progressBar = view.findViewById(R.id.iv_progress);
        barLayout = view.findViewById(R.id.layout_bar);
        // Starts the bar at half the screen width, an even split, until updateVotes sets the real
        // share; the cast needs a ConstraintLayout parent.
        ConstraintLayout.LayoutParams barParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        barParams.width = ScreenUtils.getScreenWidth(view.getContext()) / 2;
        progressBar.setLayoutParams(barParams);

        team1Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads item at click time, so bind must have run before the logo is tapped.
                onTeamClick(item.getTeam1Id(), item.getType(), item.getTeam1(), item.getDiscipline(), item.getFlag1(), item.getLeagueType(), item.getData_from());
            }
        });
        team2Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTeamClick(item.getTeam2Id(), item.getType(), item.getTeam2(), item.getDiscipline(), item.getFlag2(), item.getLeagueType(), item.getData_from());
            }
        });

        vote1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVote(true);
            }
        });
        vote2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVote(false);
            }
        });
    }

    private void setLeagueBackground(String leagueType) {
        // Maps a few league codes to their header art and any other code to the generic
        // background. A null code throws NullPointerException, as switching on a null String does.
        switch (leagueType) {
            case "213":
                leagueBg.setBackgroundResource(R.drawable.live_head_ucl);
                break;
            case "4":
                leagueBg.setBackgroundResource(R.drawable.live_head_lg);
                break;
            case "2":
                leagueBg.setBackgroundResource(R.drawable.live_head_llb);
                break;
            case "cba_1":
                leagueBg.setBackgroundResource(R.drawable.live_head_cba);
                break;
            case "nba":
                leagueBg.setBackgroundResource(R.drawable.live_head_nba);
                break;
            default:
                leagueBg.setBackgroundResource(R.drawable.img_match_bg);
                break;
        }
    }

    public void updateVotes(String votes1, String votes2) {
        support1Count.setText(votes1);
        support2Count.setText(votes2);
        // Both strings must be whole numbers: Long.parseLong throws NumberFormatException
        // otherwise, after the texts have already been set.
        long vote1 = Long.parseLong(votes1);
        long vote2 = Long.parseLong(votes2);
        long total = vote1 + vote2;
        // With no votes at all, the bar keeps its current width.
        if (0L == total) {
            return;
        }
        double percent1 = (float) vote1 / total;
        // 两侧各保留 84dp 的最小宽度
        double percentMin = (float) DimenUtil.dpToPx(SportsApp.getAppContext(), 84) / (float) ScreenUtils.getScreenWidth(SportsApp.getAppContext());
        double percentMax = 1 - percentMin;
        if (percent1 < percentMin) {
            percent1 = percentMin;

        } else if (percent1 > percentMax) {
            percent1 = percentMax;
        }

        double dimension = ((double) ScreenUtils.getScreenWidth(SportsApp.getAppContext()));
        final ConstraintSet barSet = new ConstraintSet();
        barSet.clone(barLayout);
        // Only the progress bar's width changes in the cloned constraint set; the other
        // constraints stay as they are.
        barSet.constrainWidth(R.id.iv_progress, (int) (percent1 * dimension));


        // On KITKAT and above the width change animates over 2000ms; below that it jumps straight
        // to the new width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(2000);
            TransitionManager.beginDelayedTransition(barLayout, autoTransition);
        }
        barSet.applyTo(barLayout);
    }

    private void onTeamClick(String teamId, MatchItem.Type type, String teamName, String discipline, String logo, String leagueType, String dataFrom) {
        // No team page opens for an empty id, the "cba_31" league, tennis or billiards; the league
        // check reads the item rather than the leagueType argument.
        if (TextUtils.isEmpty(teamId) || "cba_31".equals(item.getLeagueType())
                || MatchItem.Type.TENNIS == type || MatchItem.Type.BILLIARD == type) {
            return;
        }
        StatisticsLogger.getInstance().onEvent("MatchinfoToTeam");
        saveTeam(teamId, teamName, discipline, logo, leagueType, dataFrom);
    }

    @Override
    public void bind(Context context, MatchItem item) {
        // Stores context and item in the base class before any view reads them.
        super.bind(context, item);

        GlideHelper
                .withContext(context)
                .asBitmap()
                .load(item.getFlag1())
                .placeholder(R.drawable.ic_def_img_match)
                .error(R.drawable.ic_def_img_match)
                .fitCenter()
                .into(team1Logo);
        GlideHelper
                .withContext(context)
                .asBitmap()
                .load(item.getFlag2())
                .placeholder(R.drawable.ic_def_img_match)
                .error(R.drawable.ic_def_img_match)
                .fitCenter()
                .into(team2Logo);
        team1Name.setText(item.getTeam1());
        team2Name.setText(item.getTeam2());
        titleText.setText(String.format("%s %s", item.getLeagueType_cn(), item.getRound_cn()));

        // Each state sets the visibility of all five views it touches, so switching states on a
        // rebind leaves no stale view showing.
        switch (item.getZbjztEnumValue()) {
            case FUTURE:
                scoreGroup.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.GONE);

                // An empty date leaves the previous text in place.
                if (!TextUtils.isEmpty(item.getDate())) {
                    dateText.setText(formatDate(item.getDate(), item.getTime()));
                }
                periodText.setVisibility(View.GONE);
                // Only a future match offers the subscribe button, repainted from the local
                // attention state on each bind.
                subscribeButton.setVisibility(View.VISIBLE);
                updateSubscribeState(item.getLivecast_id());
                break;
            case FINISH:
                scoreGroup.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.GONE);
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(String.format("%s - %s", item.getScore1(), item.getScore2()));
                subscribeButton.setVisibility(View.GONE);
                periodText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getDate())) {
                    // A finished match shows its formatted date and time in the period view.
                    periodText.setText(formatDate(item.getDate(), item.getTime()));
                }
                break;
            case ONGOING:
                scoreGroup.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.GONE);
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(String.format("%s - %s", item.getScore1(), item.getScore2()));
                subscribeButton.setVisibility(View.GONE);
                periodText.setVisibility(View.VISIBLE);
                // An ongoing match shows its period text, keeping the old text when the new one is
                // empty.
                if (!TextUtils.isEmpty(item.getPeriod_cn())) {
                    periodText.setText(item.getPeriod_cn());
                }
                break;
        }

        setLeagueBackground(item.getLeagueType());
    }

    /**
     * 震动并触发点赞动画
     */
    public void showLikeAnimation(boolean isLeft) {
        // A 100ms buzz, when the vibrator service is available.
        Vibrator vibrator = (Vibrator) SportsApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }

        // 点赞动画
        View voteButton = isLeft ? vote1Button : vote2Button;

        int[] location = new int[2];
        voteButton.getLocationOnScreen(location);

        // The animation point is the horizontal centre of the tapped button on screen, with a
        // fixed y of 114dp converted to pixels.
        int x_offset = location[0] + (voteButton.getWidth() / 2);
        int y_offset = DimenUtil.dpToPx(voteButton.getContext(), 114);

        int like_count = isLeft ? vote1Num : vote2Num;
        callback.onLikeShow(isLeft, x_offset, y_offset, like_count);
    }

    public void addVote(boolean isLeft, long addCount) {
        CharSequence support1 = support1Count.getText();
        CharSequence support2 = support2Count.getText();

        // Current totals are read back from the views, with empty text counting as 0. For example,
        // "12" and "30" with a left vote of 1 become updateVotes("13", "30").
        long vote1 = TextUtils.isEmpty(support1) ? 0 : Long.parseLong(support1.toString());
        long vote2 = TextUtils.isEmpty(support2) ? 0 : Long.parseLong(support2.toString());

        if (isLeft) {
            vote1 += addCount;
            updateVotes(String.valueOf(vote1), String.valueOf(vote2));
        } else {
            vote2 += addCount;
            updateVotes(String.valueOf(vote1), String.valueOf(vote2));
        }
    }

    private void saveTeam(String teamId, String teamName, String discipline, String flag, String leagueType, String dataFrom) {
        // Packs the team fields into a TeamItem and opens its page with the context from bind.
        TeamItem teamItem = new TeamItem();
        teamItem.setId(teamId);
        teamItem.setName(teamName);
        teamItem.setDiscipline(discipline);
        teamItem.setLogo(flag);
        teamItem.setLeague_type(leagueType);
        teamItem.setDataFrom(dataFrom);
        AppNavigator.openTeam(context, teamItem);
    }

}
