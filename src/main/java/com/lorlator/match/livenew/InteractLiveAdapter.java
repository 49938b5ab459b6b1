/*
 * Feeds live-room items to a recycler list whose view holder is picked by each item's type string.
 * At bind time it marks where the match phase changes between neighbouring items. The items of
 * type interact_107 are turned into guess-question beans with lettered options. It also builds a
 * bundle of match context for the holders.
 */
package com.lorlator.match.livenew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessOptionItem;
import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessQuestionInfo;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.MatchItem;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the live room's items (the module's copy of the app's InteractLiveAdapter, over its own items). The view holder is chosen by each item's type string.
 */
public class InteractLiveAdapter extends ARecyclerViewHolderAdapter<InteractLiveItem> {

    /**
     * This flag is copied onto the item at position 0 each time that item is bound.
     */
    public boolean hasPhase = false;
    /**
     * This may be null. The bundle then carries only the default match type.
     */
    private MatchItem mMatchItem;

    public InteractLiveAdapter(Context context, MatchItem matchItem) {
        super(context);
        mMatchItem = matchItem;
    }

    @Override
    public Bundle setAHolderViewShowBundle(String source) {
        Bundle bundle = new Bundle();
        // NBA stays only when mMatchItem is null; each non-null path below overwrites it with the
        // match's own type.
        bundle.putSerializable("interact_match_type", MatchItem.Type.NBA);
        if (null != mMatchItem) {
            bundle.putSerializable("interact_league_type", mMatchItem.getLeagueType());
            bundle.putSerializable("interact_team_id1", mMatchItem.getTeam1Id());
            bundle.putSerializable("interact_team_id2", mMatchItem.getTeam2Id());
        }
        // For these two sources with a match, the comment channel and id are added and the method
        // returns early. The type it puts is the same one put further down.
        if ("interact_101".equals(source) || "interact_102".equals(source)) {
            if (null != mMatchItem) {
                bundle.putSerializable("interact_match_type", mMatchItem.getType());
                bundle.putString("interact_comment_channel", mMatchItem.CommentChannel);
                bundle.putString("interact_comment_id", mMatchItem.getComment_id());
                return bundle;
            }
        }
        if (null != mMatchItem) {
            bundle.putSerializable("interact_match_type", mMatchItem.getType());
        }
        return bundle;
    }

    @Override
    public String getItemViewHolderTag(InteractLiveItem bean) {
        return bean.type;
    }

    @Override
    public void onBindViewHolder(@NonNull ARecyclerViewHolder holder, int position) {
        // Positions at or past the bean count skip the phase logic and go straight to the base
        // binding.
        if (position < getBeanCount()) {
            InteractLiveItem item = getItem(position);
            if (position > 0) {
                String currentPhase = item.match.phase;
                InteractLiveItem preItem = getItem(position - 1);
                String prePhase = preItem.match.phase;
                // For example, previous "Q1" and current "Q2" sets showPhase. An empty current
                // phase leaves it untouched. Nothing here resets the flag to false.
                if (!TextUtils.isEmpty(currentPhase) && !currentPhase.equals(prePhase)) {
                    item.showPhase = true;
                }
            } else {
                item.hasPhase = hasPhase;
            }
            getBeanList().set(position, item);
        }
        // The flags are set first so that the base binding sees them.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public AHolderBean transform(String source, InteractLiveItem bean) {
        if ("interact_107".equals(bean.type)) {
            GuessQuestionInfo guessQuestionInfo = new GuessQuestionInfo();
            guessQuestionInfo.setAnswer(bean.g.r);
            guessQuestionInfo.setId(bean.g.i);
            guessQuestionInfo.setQuestionId(bean.g.si);
            guessQuestionInfo.setQuestion(bean.g.q);
            guessQuestionInfo.setAwardInfo(bean.g.p);
            guessQuestionInfo.setStatus(bean.g.s);
            guessQuestionInfo.setWinnerInfos(bean.g.w);
            guessQuestionInfo.setMyAnswer(bean.g.myAnswer);
            List<String> strings = bean.g.o;
            if (null != strings && !strings.isEmpty()) {
                List<GuessOptionItem> options = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    // Index 0 gives label "A" and key "option_0", and index 2 gives "C" and
                    // "option_2". A null or empty list leaves the options unset.
                    GuessOptionItem guessOptionItem = new GuessOptionItem(String.valueOf((char) ('A' + i)), "option_" + i, strings.get(i));
                    options.add(guessOptionItem);
                }
                guessQuestionInfo.setGuessAnswerOption(options);
            }
            return guessQuestionInfo;
        }

        // Every other type is returned as the item itself.
        return bean;
    }
}
