/*
 * Lays out the personal page with a fixed header, a teams row, an NBA hero row and a match row,
 * plus a sport-events row and a super-topic row that appear only once their lists are non-null.
 * getItemCount and getItemViewType together map positions onto view types 0–5, skipping the types
 * of any optional row that is absent. setSportEvents, setSuperTopics, setMoreUrl and setCheckedIn
 * store their value and forward it to the last holder created for that row. setTiLi only forwards,
 * so it has no effect until the header exists.
 */
package cn.com.galvevio.sports.personal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.SportEventDetailBean;
import cn.com.galvevio.sports.personal.group.BasePersonalGroupHolder;
import cn.com.galvevio.sports.personal.group.MyMatchGroupItemHolder;
import cn.com.galvevio.sports.personal.group.MyTeamsGroupItemHolder;
import cn.com.galvevio.sports.personal.group.NBAHeroHolder;
import cn.com.galvevio.sports.personal.group.PersonalHeaderHolder;
import cn.com.galvevio.sports.personal.group.PersonalSportEventsHolder;
import cn.com.galvevio.sports.personal.group.SuperTopicGroupItemHolder;

import java.util.List;

public class PersonalGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list means its row is absent; an empty non-null list still shows the row.
     */
    private List<SuperTopicBean> superTopics = null;
    private List<SportEventDetailBean> sportEvents = null;
    private String moreUrl = null;
    /**
     * These three refer to the most recently created holders and are read by the fragment and the
     * setters to update rows already on screen.
     */
    SuperTopicGroupItemHolder superTopicHolder = null;  // 如果有超话就有超话holder
    PersonalSportEventsHolder sportEventsHolder = null; // 如果有赛事就有赛事holder
    PersonalHeaderHolder headerHolder = null;           // 个人信息固定有这个holder
    private boolean checkedIn = false;

    public void setSportEvents(List<SportEventDetailBean> list) {
        // Going from null to a list adds the row, and null to null changes nothing. Replacing a
        // list also hands it to any existing holder, since that holder was built with the old
        // list.
        if (sportEvents == null) {
            if (list != null) {
                sportEvents = list;
                notifyDataSetChanged();
            }
        } else {
            sportEvents = list;
            if (sportEvents == null) {
                notifyDataSetChanged();
            } else {
                if (sportEventsHolder != null) {
                    sportEventsHolder.setEvents(sportEvents);
                }
                notifyDataSetChanged();
            }
        }
    }
    public void setSuperTopics(List<SuperTopicBean> list) {
        // Follows the same null handling as setSportEvents, but for the super-topic row.
        if (superTopics == null) {
            if (list != null) {
                superTopics = list;
                notifyDataSetChanged();
            }
        } else {
            superTopics = list;
            if (superTopics == null) {
                notifyDataSetChanged();
            } else {
                if (superTopicHolder != null) {
                    superTopicHolder.setTopics(superTopics);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Four rows are always present, and each non-null optional list adds one: for example,
        // events alone gives 5 and both lists give 6.
        int count = 4;
        if (superTopics != null) {
            ++count;
        }
        if (sportEvents != null) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions shift past absent optional types. With events only, positions 0..4 give types
        // 0,1,3,4,5; with topics only, 0,2,3,4,5; with neither, 0,3,4,5.
        if (position == 0) {
            return position;
        } else if (position > 0) {
            if (sportEvents != null
                    && superTopics != null) {
                // 赛事和超话都有
                return position;
            } else if (sportEvents != null) {
                // 只有赛事, 跳过超话holder
                if (position > 1) {
                    return position + 1;
                }
                return position;
            } else if (superTopics != null) {
                // 只有超话, 跳过赛事holder
                return position + 1;
            } else {
                return position + 2;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first matching branch wins, so a holder that is a BasePersonalGroupHolder only gets
        // refreshData.
        if (holder instanceof BasePersonalGroupHolder) {
            ((BasePersonalGroupHolder)holder).refreshData();
        } else if (holder instanceof NBAHeroHolder) {
            ((NBAHeroHolder)holder).showHeroImage();
        } else if (holder instanceof PersonalSportEventsHolder) {
            ((PersonalSportEventsHolder)holder).bindEvents();
        } else if (holder instanceof PersonalHeaderHolder) {
            ((PersonalHeaderHolder)holder).updateUserInfo();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View types are 0 header, 1 sport events, 2 super topics, 3 teams, 4 NBA hero and 5
        // matches, matching the values produced by getItemViewType.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_tab_page_header, parent, false);
                headerHolder = new PersonalHeaderHolder(view);
                return headerHolder;
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_events, parent, false);
                sportEventsHolder = new PersonalSportEventsHolder(view, sportEvents);
                return sportEventsHolder;
            }
            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_super_topic, parent, false);
                superTopicHolder = new SuperTopicGroupItemHolder(view, superTopics);
                // A "more" link set before this holder existed is applied here, since setMoreUrl
                // could not reach it earlier.
                if (!TextUtils.isEmpty(moreUrl)) {
                    superTopicHolder.setKeyword(moreUrl);
                }
                return superTopicHolder;
            }
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_group, parent, false);
                return new MyTeamsGroupItemHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_nba_hero, parent, false);
                return new NBAHeroHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_personal_group, parent, false);
                return new MyMatchGroupItemHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Red-point listeners live only while the header is attached, paired with the unregister
        // in onViewDetachedFromWindow.
        if (holder == headerHolder && headerHolder != null) {
            headerHolder.registerRedPoints();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder == headerHolder && headerHolder != null) {
            headerHolder.unregisterRedPoints();
        }
    }

    public void setMoreUrl(String url) {
        // The value is kept for a super-topic holder created later and is also pushed to the
        // current holder.
        moreUrl = url;
        if (superTopicHolder != null) {
            superTopicHolder.setKeyword(url);
        }
    }

    public void setTiLi(String powerValue) {
        // Not stored: before the header holder exists, the value is dropped.
        if (headerHolder != null) {
            headerHolder.setPowerValue(powerValue);
        }
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        // The flag is kept even without a header; the fragment reads it back through isCheckedIn
        // to decide whether to send a check-in.
        this.checkedIn = checkedIn;
        if (headerHolder != null) {
            if (checkedIn) {
                headerHolder.showCheckedIn();
            } else {
                headerHolder.showCheckInButton();
            }
        }
    }

    public void refresh() {
        // Used on logout to hide the check-in controls; the stored checkedIn flag is left
        // unchanged.
        if (headerHolder != null) {
            headerHolder.hideCheckIn();
        }
    }
}
