/*
 * Topic list fragment with two modes, chosen by the "topic_type" argument. In mode 0 it shows one
 * ranked list sorted by "hot", with no footer and no pull-to-refresh, and tapping a row opens that
 * topic's star page. In mode 1 it pages through topics sorted by "pos" and works as a picker:
 * tapping an unselected row finishes the activity with RESULT_OK and the topic's pop as
 * "selectedTopic". The feed hooks work together: aRequestParams builds the query for getUrl,
 * ParkTopicList parses the response, checkResultNewsFeed accepts only a non-empty list, and
 * fillData flags preselected topics and numbers rows before returning them.
 */
package cn.com.galvevio.sports.park.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.utils.ActionUtils;

import com.obneren.AResponseParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentParkTopic extends AbsNewsFeedFragment<ParkTopicList> {
    /**
     * 0 selects the ranked list and 1 the picker; any other value only sends "dpc" and gets no
     * click handling.
     */
    private int topicType = 0;
    /**
     * 1-based page counter used only in mode 1; aRequestParams advances it before each load-more.
     */
    private int page = 1;
    /**
     * Pop values already chosen, taken from the "topic" argument; stays null if that argument is
     * absent or not an ArrayList.
     */
    private ArrayList<String> selectedTopics;

    @Override
    public AResponseParser<ParkTopicList> aResponseParser() {
        return new ParkTopicList();
    }

    @Override
    public Map<String, String> aRequestParams(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        if (1 == topicType) {
            // A refresh restarts at page 1, so after pages 1 to 3 a refresh asks for 1 and the
            // next load-more asks for 2.
            if (!isLoadMore) {
                page = 1;
            } else {
                page++;
            }
            params.put("page", String.valueOf(page));
            params.put("limit", "30");
            params.put("sort", "pos");
        } else if (topicType == 0) {
            params.put("limit", "30");
            params.put("sort", "hot");
        }
        // Sent in every mode.
        params.put("dpc", "1");
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments are read before super.onActivityCreated, and the footer and refresh view are
        // changed only after it.
        if (bundle != null) {
            topicType = bundle.getInt("topic_type", 0);
            Serializable ser = bundle.getSerializable("topic");
            if (ser instanceof ArrayList) {
                selectedTopics = (ArrayList<String>) ser;
            }
        }
        super.onActivityCreated(savedInstanceState);
        if (topicType == 0) {
            // Mode 0 is a single unpaged list, so the load-more footer and pull-to-refresh are
            // removed.
            mAdapter.removeFooterView(mFooterView);
            mPullToRefreshView.setEnabled(false);
        }
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundResource(R.color.white);
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity may already be gone by the time the click arrives.
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Only ACTION_DOWN is handled, so one press finishes once; mode 0 falls through to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (1 == topicType && getActivity() != null) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    protected String getUrl() {
        return "http://park.sports.example/plus/api/pop/star";
    }

    @Override
    public boolean checkResultNewsFeed(ParkTopicList data) {
        return data != null && data.list != null && !data.list.isEmpty();
    }

    @Override
    public List<NewsDataItemBean> fillData(ParkTopicList data, NewsFeedDirection loadMode) {
        // Marks each item whose pop equals a non-empty preselected entry; the nested scan costs
        // items times selections.
        if (selectedTopics != null && !selectedTopics.isEmpty() && checkResultNewsFeed(data)) {
            int dataSize = data.list.size();
            for (int i = 0; i < dataSize; i++) {
                NewsDataItemBean bean = data.list.get(i);
                if (bean instanceof DataBeanParkTopic) {
                    DataBeanParkTopic topic = (DataBeanParkTopic) bean;
                    int selectNum = selectedTopics.size();
                    for (int selectIndex = 0; selectIndex < selectNum; selectIndex++) {
                        String slt = selectedTopics.get(selectIndex);
                        // Empty entries are skipped, so an item whose pop is still the default ""
                        // is not marked.
                        if (! TextUtils.isEmpty(slt) && slt.equals(topic.pop)) {
                            topic.isSelected = true;
                        }
                    }
                }
            }
        }

        // Rank numbers are only assigned in mode 0.
        if (topicType == 0 && checkResultNewsFeed(data)) {
            int dataSize = data.list.size();
            for (int i = 0; i < dataSize; i++) {
                NewsDataItemBean bean = data.list.get(i);
                if (bean instanceof DataBeanParkTopic) {
                    DataBeanParkTopic topic = (DataBeanParkTopic) bean;
                    // PULL_UP numbers from 1 by position in this batch; any other direction
                    // continues after the beans the adapter already holds, e.g. with 30 beans the
                    // third new item gets 33.
                    if (loadMode == NewsFeedDirection.PULL_UP) {
                        topic.localIndex = (i + 1);
                    } else {
                        topic.localIndex = (mAdapter.getBeanCount() + i + 1);
                    }
                }
            }
        }
        // Returns the parsed list itself, so the flags and numbers set above are on the same
        // objects the adapter receives.
        return data.list;
    }

    @Override
    protected void requestEndNoData(boolean isLoadMore, int errorType) {
        // Undoes the increment aRequestParams made for the page that failed.
        page--;
        // Runs for any mode and for refresh as well as load-more.
        mFooterView.showNoMore();
    }

    @Override
    public boolean onItemClick(View v, int pos) {
        Object obj = mAdapter.getItem(pos);

        DataBeanParkTopic topic = null;
        if (obj instanceof DataBeanParkTopic) {
            topic = (DataBeanParkTopic) obj;
        }
        // Rows that are not topic beans are ignored.
        if (topic == null) return false;
        if (1 == topicType) {
            // In the picker an already-selected topic does nothing, and the screen stays open.
            if (!topic.isSelected && getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("selectedTopic", topic.pop);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else if (topicType == 0) {
            // In mode 0 the row opens the star page keyed by pop.
            ActionUtils.openStarPage(mContext, topic.pop);
        }
        // Returns false in every case.
        return false;
    }
}
