/*
 * Shows only the World Cup matches the user follows, reusing the schedule fragment's list with the
 * stage header and today button hidden. refreshData stores the parser, its full match list and the
 * notice list it builds from mContext. Attention changes then edit the notice list in place, and
 * UpdateTeamNotify rebuilds that list from the stored parser.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchWorldCupPaser;

import custom.android.util.SharedPrefUtil;

import java.util.List;

public class MatchWorldCupMineFragment extends MatchWorldCupScheduleFragment {
    private MatchWorldCupPaser parser;
    /**
     * Kept so a newly followed match can be found by id and added to the notice list.
     */
    private List<MatchItem> totalMatchList;
    private List<MatchItem> noticeMatchList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRlTop.setVisibility(View.GONE);
        mBtnToday.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(MatchWorldCupPaser parser) {
        this.parser = parser;
        if (parser == null) {
            // With a null parser the page shows code -3, and both lists keep their values from the
            // previous call.
            setPageLoadedDefault(-3);
            return;
        }
        totalMatchList = parser.getMatchList();
        noticeMatchList = parser.getNoticeMatchList(mContext);
        if(noticeMatchList.size() > 0 ){
            mAdapter.setList(noticeMatchList);
            addFooterView();
            setPageLoaded();
        }else{
            setPageLoadedDefault(-3) ;
        }
    }

    @Override
    public void onAttentionChange(OnAttentionChangeListener.Type type, String id) {
        if (!TextUtils.isEmpty(id)) {
            // Matches involving this stored team stay listed when unfollowed. An empty default
            // means no team is set.
            String team_id = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
            boolean isExist = false;
            // noticeMatchList must have been set by refreshData. Each change inside the loop is
            // followed by break, so the iterator never moves on after a removal.
            for (MatchItem item : noticeMatchList) {
                if (!TextUtils.isEmpty(item.getLivecast_id()) && item.getLivecast_id().equals(id)) {
                    isExist = true;
                    // For the host team's matches, only the string flag flips between false and
                    // true. Any other followed match is dropped from the list.
                    if (!TextUtils.isEmpty(team_id) && (team_id.equals(item.getTeam1Id()) || team_id.equals(item.getTeam2Id()))) {
                        if (item.is_attention.equals("true") || item.is_attention.equals("True") || item.is_attention.equals("TRUE")) {
                            item.is_attention = "false";
                        } else {
                            item.is_attention = "true";
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        noticeMatchList.remove(item);
                        mAdapter.setList(noticeMatchList);
                    }
                    break;
                }
            }
            // An id that is not listed is a new follow: the first match in totalMatchList with
            // that id is added and marked true.
            if (!isExist) {
                if (totalMatchList != null && !totalMatchList.isEmpty()) {
                    for (MatchItem item : totalMatchList) {
                        if (item != null && id.equals(item.getLivecast_id())) {
                            noticeMatchList.add(item);
                            item.is_attention = "true";
                            mAdapter.setList(noticeMatchList);
                            break;
                        }
                    }
                }
            }

            // The page state is updated after every change, so removing the last match shows code
            // -3.
            if(noticeMatchList.size() == 0 ){
                setPageLoadedDefault(-3) ;
            }else{
                setPageLoaded();
            }
        }
    }

    @Override
    protected void UpdateTeamNotify() {
        if (parser != null) {
            // The list is rebuilt from the parser, which replaces any in-place edits made by
            // onAttentionChange.
            noticeMatchList = parser.getNoticeMatchList(mContext);
            if(noticeMatchList.size() > 0 ){
                mAdapter.setList(noticeMatchList);
                addFooterView();
                setPageLoaded();
            }else{
                setPageLoadedDefault(-3) ;
            }
        }
    }
}
