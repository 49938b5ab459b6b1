/*
 * Binds one interactive live item (tag "interact_1") into a text row: host name, match clock, an
 * optional phase banner, a score with the leading side colored, and the item's text. onCreateView
 * inflates the layout, onViewCreated looks up the views, and show fills them on each bind, so show
 * depends on onViewCreated having run first. show also stores the match type from the filter
 * bundle in mType, which the image URL helpers read to pick football or other hosts and file
 * extensions. The vote, video and vie subclasses reuse these lookups and call super.show before
 * binding their own views.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractLiver;
import com.lorlator.util.UIUtils;

import java.util.List;

@AHolder(tag = "interact_1")
public class InteractTextHolder extends AHolderView<InteractLiveItem> {

    /**
     * Outer frame of the phase banner. On the first row it can stay visible while the inner
     * clMatchPhase is hidden, so the phase space is kept without showing a phase.
     */
    protected FrameLayout flMatchPhasePlaceHolder;
    protected ConstraintLayout clMatchPhase;
    protected TextView tvMatchPhase;
    protected TextView tvLiverName;
    protected TextView tvMatchTime;
    protected TextView tvMatchScore;
    protected TextView tvInteractContent;
    /**
     * Starts as NBA and is overwritten on every show. Only FOOTBALL changes the URL helpers'
     * output; every other type takes the non-football branch.
     */
    private MatchItem.Type mType = MatchItem.Type.NBA;

    /**
     * Formats a count of seconds as minutes and seconds, each padded to two digits. For example,
     * "125" gives mm=2 and ss=5, so the result is "02'05''". Minutes are not capped, so "6000"
     * gives "100'00''". Empty input or "0" gives an empty string.
     */
    protected String getMMSSTime(String time) {
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        try {
            long t = Long.parseLong(time);
            long mm = t / 60;
            if (mm < 10) {
                b.append("0");
            }
            b.append(mm).append("'");
            long ss = t % 60;
            if (ss < 10) {
                b.append("0");
            }

            b.append(ss).append("''");
        } catch (Exception e) {
            b.append("00'00''");
        }
        return b.toString();
    }

    /**
     * Looks only at the last entry of imgs. If that entry ends in ".png", it is returned
     * unchanged. Otherwise a URL is built from playerId: a player image when isSport, a team logo
     * when not. A null or empty list, or an empty last entry, gives "".
     */
    public String getImageUrl(List<String> imgs, String playerId, boolean isSport) {
        if (imgs != null && !imgs.isEmpty()) {
            String girlImg = imgs.get(imgs.size() - 1);
            if (!TextUtils.isEmpty(girlImg)) {
                String str;
                if (girlImg.endsWith(".png")) {
                    str = girlImg;
                } else {
                    if (isSport) {
                        str = getPlayerPngUrl(playerId);
                    } else {
                        str = getTeamPngUrl(playerId);
                    }
                }
                return str;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Football IDs go under one path with a ".jpg" suffix, and all other types under another with
     * ".png". The ID is appended as given, with no encoding.
     */
    protected String getPlayerPngUrl(String playerId) {
        StringBuilder sb = new StringBuilder();
        if (mType == MatchItem.Type.FOOTBALL) {
            sb.append("http://www.sinaimg.cn/ty/opta/players/");
        } else {
            sb.append("https://www.sinaimg.cn/ty/nba/player/NBA_1_1/");
        }
        sb.append(playerId);
        if (mType == MatchItem.Type.FOOTBALL) {
            sb.append(".jpg");
        } else {
            sb.append(".png");
        }
        return sb.toString();
    }

    /**
     * Both branches end in ".png"; only the prefix depends on mType.
     */
    protected String getTeamPngUrl(String teamId) {
        StringBuilder sb = new StringBuilder();
        if (mType == MatchItem.Type.FOOTBALL) {
            sb.append("http://www.sinaimg.cn/lf/sports/logo35/");
        } else {
            sb.append("https://www.sinaimg.cn/lf/sports/2017nba/");
        }
        sb.append(teamId).append(".png");
        return sb.toString();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_text, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        flMatchPhasePlaceHolder = view.findViewById(R.id.fl_match_phase_place_holder);
        clMatchPhase = view.findViewById(R.id.cl_match_phase);
        tvMatchPhase = view.findViewById(R.id.tv_match_phase);
        tvLiverName = view.findViewById(R.id.tv_liver_name);
        tvMatchTime = view.findViewById(R.id.tv_match_time);
        tvMatchScore = view.findViewById(R.id.tv_match_score);
        tvInteractContent = view.findViewById(R.id.tv_interact_content);
    }

    /**
     * Returns "-" when the list is null, the index is at or past its size, or the entry there is
     * empty.
     */
    protected String getItemString(List<String> strs, int index) {
        String str = "-";
        if (strs != null && index < strs.size() && !TextUtils.isEmpty(strs.get(index))) {
            str = strs.get(index);
        }
        return str;
    }

    @Override
    public void show(Context context, View target, InteractLiveItem data, int pos, Bundle filterParams) throws Exception {
        // Set before anything else in the bind so that any URL helper called later sees this
        // item's match type.
        mType = (MatchItem.Type) filterParams.getSerializable("interact_match_type");
        InteractLiver liver = data.liver;
        // When there is no liver, the name and time views are not touched in this bind.
        if (liver != null) {
            tvLiverName.setText(liver.nickname);
            if (data.match == null || TextUtils.isEmpty(data.match.time)) {
                tvMatchTime.setVisibility(View.GONE);
            } else {
                tvMatchTime.setText(getMMSSTime(data.match.time));
                tvMatchTime.setVisibility(View.VISIBLE);
            }
        }
        String scoreStr = "";
        int spanStart = 0;
        int spanEnd = 0;
        // The phase area has three states. With showPhase, the frame and banner are shown with the
        // phase text. On row 0 with hasPhase but not showPhase, only the empty frame is shown. In
        // every other case the frame is gone.
        if (data.match != null) {
            if (data.showPhase) {
                flMatchPhasePlaceHolder.setVisibility(View.VISIBLE);
                clMatchPhase.setVisibility(View.VISIBLE);
                tvMatchPhase.setText(data.match.phase);
            } else if (pos == 0 && data.hasPhase) {
                flMatchPhasePlaceHolder.setVisibility(View.VISIBLE);
                clMatchPhase.setVisibility(View.GONE);
            } else {
                flMatchPhasePlaceHolder.setVisibility(View.GONE);
            }
            // lscore/rscore take priority over score1/score2. The string is "L - R " with a
            // trailing space, and the span colors the larger side: for "98" and "102" it is "98 -
            // 102 ", 98<102, so the span runs 5..8 over "102". On a tie or a left lead, the span
            // runs 0..len(L). A non-numeric score makes Integer.parseInt throw out of show.
            if (!TextUtils.isEmpty(data.match.lscore) && !TextUtils.isEmpty(data.match.rscore)) {
                scoreStr = data.match.lscore + " - " + data.match.rscore + " ";
                int lscore = Integer.parseInt(data.match.lscore);
                int rscore = Integer.parseInt(data.match.rscore);
                if (lscore < rscore) {
                    spanStart = data.match.lscore.length() + 3;
                    spanEnd = data.match.lscore.length() + 3 + data.match.rscore.length();
                } else {
                    spanEnd = data.match.lscore.length();
                }
            } else if (!TextUtils.isEmpty(data.match.score1) && !TextUtils.isEmpty(data.match.score2)) {
                // In this fallback pair, score2 is shown on the left and score1 on the right, and
                // the highlight offsets are measured the same way.
                scoreStr = data.match.score2 + " - " + data.match.score1 + " ";
                int lscore = Integer.parseInt(data.match.score2);
                int rscore = Integer.parseInt(data.match.score1);
                if (lscore < rscore) {
                    spanStart = data.match.score2.length() + 3;
                    spanEnd = data.match.score2.length() + 3 + data.match.score1.length();
                } else {
                    spanEnd = data.match.score2.length();
                }
            }

            // An empty score string hides the score view. The typeface is loaded from the assets
            // on every bind that shows a score.
            if (!TextUtils.isEmpty(scoreStr)) {
                SpannableString spannableString = new SpannableString(scoreStr);
                spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.sssdk_text_title)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMatchScore.setText(spannableString);

                Typeface typeface = Typeface.createFromAsset(target.getContext().getAssets(),"fonts/Roboto-MediumItalic.ttf");//设置字库；
                tvMatchScore.setTypeface(typeface);//设置字体
                tvMatchScore.setVisibility(View.VISIBLE);
            } else {
                tvMatchScore.setVisibility(View.GONE);
            }
        }
        // The null check lets a subclass layout leave out the content view without breaking this
        // bind.
        if (tvInteractContent != null) {
            if(TextUtils.isEmpty(data.text)){
                tvInteractContent.setVisibility(View.GONE);
            }else{
                tvInteractContent.setText(data.text);
                tvInteractContent.setVisibility(View.VISIBLE);
            }
        }

    }
}
