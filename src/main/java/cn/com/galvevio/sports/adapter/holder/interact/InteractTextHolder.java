/*
 * Binds one interactive live-commentary item to a list row built from item_interact_text.
 * onViewCreated caches the shared views once, and show then fills the commentator name, the match
 * clock, the phase header, a score line with one side coloured, and the comment text on each bind.
 * Subclasses inflate their own layouts, call super.onViewCreated and super.show first, and then
 * bind their extra views. mType is refreshed from the bind bundle in show and read by the image
 * URL helpers, so their output follows the most recently bound item.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractLiver;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

/**
 * @ClassName: InteractTextHolder
 * @Description: 图文直播点评 基类holder
 **/
@AHolder(tag = "interact_1")
public class InteractTextHolder extends AHolderView<InteractLiveItem> {

    protected FrameLayout flMatchPhasePlaceHolder;
    protected ConstraintLayout clMatchPhase;
    protected TextView tvMatchPhase;
    protected TextView tvLiverName;
    protected TextView tvMatchTime;
    protected TextView tvMatchScore;
    protected TextView tvInteractContent;
    /**
     * Match kind used to choose image paths. It is NBA until the first show replaces it with the
     * bundle value.
     */
    private MatchItem.Type mType = MatchItem.Type.NBA;

    /**
     * Only the last list entry is used. If it ends in ".png" it is returned as is; otherwise a URL
     * is built from imageId with the player or team helper for the current mType. A null or empty
     * list, or an empty last entry, gives "".
     */
    public String getImageUrl(List<String> arrayList, String imageId, boolean isPlayer) {
        String imageUrl = "";
        if (arrayList != null && arrayList.size() != 0) {
            String serverImage = arrayList.get(arrayList.size() - 1);
            if (TextUtils.isEmpty(serverImage))
                return imageUrl;
            if (serverImage.endsWith(".png")) {
                imageUrl = serverImage;
            } else {
                if (isPlayer) {
                    imageUrl = getPlayerPngUrl(imageId);
                } else {
                    imageUrl = getTeamPngUrl(imageId);
                }
            }
        }
        return imageUrl;
    }

    /**
     * Returns "-" when the list is null, the index is past the end, or the entry is empty; for
     * example, order 3 on a three-item list gives "-".
     */
    protected String getItemString(List<String> shots, int order) {
        return (shots == null || order >= shots.size()) ? "-" : TextUtils.isEmpty(shots.get(order)) ? "-" : shots.get(order);
    }

    /**
     * Reads time as whole seconds and pads minutes and seconds to two digits: "125" gives
     * "02'05''". Minutes are not capped, so "6000" gives "100'00''". An empty value or "0" gives
     * "", and a non-numeric value gives "00'00''".
     */
    protected String getMMSSTime(String time) {
        if (TextUtils.isEmpty(time) || "0".equals(time)){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            long timestamp = Long.parseLong(time);
            long m = timestamp / 60;
            if (m < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(m);
            stringBuilder.append("'");
            long s = timestamp % 60;
            if (s < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(s);
            stringBuilder.append("''");
        } catch (Exception e) {
            return "00'00''";
        }
        return stringBuilder.toString();
    }

    /**
     * Football players get one base path ending in .jpg. Every other type, including the default
     * NBA and a null mType, gets the other base path with .png.
     */
    protected String getPlayerPngUrl(String playerId){
        StringBuilder sb = new StringBuilder();
        if (mType == MatchItem.Type.FOOTBALL) {
            sb.append("http://www.images.example/ty/opta/players/");
        } else {
            sb.append("https://www.images.example/ty/nba/player/NBA_1_1/");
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
     * Uses the same football-or-other choice as the player URL, but both branches end in .png.
     */
    protected String getTeamPngUrl(String teamId){
        StringBuilder sb = new StringBuilder();
        if (mType == MatchItem.Type.FOOTBALL) {
            sb.append("http://www.images.example/lf/sports/logo35/");
        } else {
            sb.append("https://www.images.example/lf/sports/2017nba/");
        }
        sb.append(teamId);
        sb.append(".png");
        return sb.toString();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup nest, Bundle extraData) {
        return inflater.inflate(R.layout.item_interact_text, nest, false);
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

    @Override
    public void show(Context context, View view, InteractLiveItem interactLiveItem, int position, Bundle data) throws Exception {
        // The bundle is read here without a check, so it must be non-null. If the key is absent,
        // mType becomes null and the URL helpers take their non-football branch.
        mType = (MatchItem.Type)data.getSerializable("interact_match_type");
        InteractLiver interactLiver = interactLiveItem.liver;
        if (interactLiver != null) {
            tvLiverName.setText(interactLiver.nickname);
            // The clock is only touched when a liver is present. With no match or an empty time it
            // is hidden rather than shown blank.
            if (interactLiveItem.match == null || TextUtils.isEmpty(interactLiveItem.match.time)) {
                tvMatchTime.setVisibility(View.GONE);
            } else {
                tvMatchTime.setText(getMMSSTime(interactLiveItem.match.time));
                tvMatchTime.setVisibility(View.VISIBLE);
            }
        }
        if (interactLiveItem.match != null) {
            // There are three phase cases. With showPhase, the full header shows the phase text.
            // On the first row with hasPhase, the placeholder space is kept but the phase box is
            // hidden. Any other row hides the placeholder entirely.
            if (interactLiveItem.showPhase) {
                flMatchPhasePlaceHolder.setVisibility(View.VISIBLE);
                clMatchPhase.setVisibility(View.VISIBLE);
                tvMatchPhase.setText(interactLiveItem.match.phase);
            } else if (position == 0 && (interactLiveItem.hasPhase)) {
                flMatchPhasePlaceHolder.setVisibility(View.VISIBLE);
                clMatchPhase.setVisibility(View.GONE);
            } else {
                flMatchPhasePlaceHolder.setVisibility(View.GONE);
            }
            SpannableString spannableString = null;
            String operatingScores = "";
            // Range of the lower score, which gets highlighted
            int startScore = 0;
            // The 3 added below is the length of " - " between the two numbers.
            int endScore = 0;
            if (!TextUtils.isEmpty(interactLiveItem.match.lscore)&&!TextUtils.isEmpty(interactLiveItem.match.rscore)){
                operatingScores = interactLiveItem.match.lscore + " - " + interactLiveItem.match.rscore + " ";
                // For lscore "98" and rscore "102", the text is "98 - 102 ". Because 98 < 102, the
                // span runs from 5 to 8 and covers "102". On a tie, or when the left number is
                // larger, the span covers the left number. Both strings must parse as integers, or
                // NumberFormatException propagates out of show.
                if (Integer.parseInt(interactLiveItem.match.lscore) < Integer.parseInt(interactLiveItem.match.rscore)) {
                    startScore = interactLiveItem.match.lscore.length()+3;
                    endScore = interactLiveItem.match.lscore.length()+3+interactLiveItem.match.rscore.length();
                } else {
                    startScore = 0;
                    endScore = interactLiveItem.match.lscore.length();
                }
            }else if(!TextUtils.isEmpty(interactLiveItem.match.score1)&&!TextUtils.isEmpty(interactLiveItem.match.score2)){
                // This fallback pair prints score2 first and score1 second, and the same span rule
                // applies in that order.
                operatingScores = interactLiveItem.match.score2 + " - " + interactLiveItem.match.score1 + " ";
                if (Integer.parseInt(interactLiveItem.match.score2) < Integer.parseInt(interactLiveItem.match.score1)) {
                    startScore = interactLiveItem.match.score2.length()+3;
                    endScore = interactLiveItem.match.score2.length()+3+interactLiveItem.match.score1.length();
                } else {
                    startScore = 0;
                    endScore = interactLiveItem.match.score2.length();
                }
            }

            // When neither score pair is available, operatingScores stays empty and the score view
            // is hidden.
            if (!TextUtils.isEmpty(operatingScores)) {
                spannableString = new SpannableString(operatingScores);
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_title)), startScore, endScore, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMatchScore.setText(spannableString);
                Typeface mTypeFace = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-MediumItalic.ttf");
                tvMatchScore.setTypeface(mTypeFace);
                tvMatchScore.setVisibility(View.VISIBLE);
            } else {
                tvMatchScore.setVisibility(View.GONE);
            }

        }
        // Guarded because findViewById returns null when the inflated layout has no view with this
        // id.
        if (tvInteractContent != null) {
            if (TextUtils.isEmpty(interactLiveItem.text)) {
                tvInteractContent.setVisibility(View.GONE);
            } else {
                tvInteractContent.setText(interactLiveItem.text);
                tvInteractContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
