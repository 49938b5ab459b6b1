/*
 * Shows one topic: a header with its title, heat and description, above the three feed tabs. The
 * topic name comes from the "name" argument and is read in onActivityCreated before the superclass
 * call runs. loadData requests the topic info, and on code 0 showTopic fills the header and sets
 * up the view pager. That pager's adapter passes the name on to each feed fragment. Failures are
 * shown as page status codes instead.
 */
package cn.com.galvevio.sports.park.main.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.park.api.ParkApiUrls;
import cn.com.galvevio.sports.park.bean.Topic;
import cn.com.galvevio.sports.park.main.BaseParkTabFragment;
import cn.com.galvevio.sports.park.main.ParkPagerAdapter;
import cn.com.galvevio.sports.park.request.parser.TopicInfoParser;
import cn.com.galvevio.sports.parser.BaseParser;

import com.selvolia.annotation.ARouter;

import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

/**
 * Registers this fragment under the route URI, hosted in the named activity.
 */
@ARouter(uri = "sinasports://park/topic", activity = "cn.com.galvevio.sports.app.SubActivity")
public class ParkTopicFragment extends BaseParkTabFragment implements View.OnClickListener {
    private TextView titleView;
    private TextView hotView;
    private TextView descView;
    /**
     * Null or empty makes loadData stop with status -3 and send no request.
     */
    private String topicName;

    @Override
    protected void addTopBar(FrameLayout container) {
        // With attachToRoot true, the returned view is the container itself, so findViewById
        // searches the whole container.
        View parent = LayoutInflater.from(mContext).inflate(R.layout.park_topic_top_bar, container, true);
        ImageView backButton = parent.findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(this);
    }

    @NonNull
    @Override
    protected ParkPagerAdapter createPagerAdapter() {
        // The value of topicName at this call is what every feed tab receives in its arguments.
        return new ParkTopicPagerAdapter(getChildFragmentManager(), topicName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicName = bundle.getString("name");
        }
        // The name is stored before the superclass runs, so it is already set for whatever that
        // call triggers.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the hosting activity; the null check covers a fragment that is
        // no longer attached.
        if (v.getId() == R.id.iv_back_btn && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void addHeaderView(FrameLayout container) {
        View parent = LayoutInflater.from(mContext).inflate(R.layout.park_topic_header,container,true);
        titleView = parent.findViewById(R.id.tv_title);
        hotView = parent.findViewById(R.id.tv_hot_value);
        descView = parent.findViewById(R.id.tv_desc);
    }

    @Override
    protected void loadData(LoadCallback callback,boolean refresh) {
        if(TextUtils.isEmpty(topicName)){
            setPageLoadedStatus(-3);
            return;
        }
        ParserRequest<TopicInfoParser> topicInfoRequest = new ParserRequest<>(ParkApiUrls.getTopicInfoUrl(topicName), new TopicInfoParser(), new ResponseListener() {
            @Override
            public void onProgressUpdate(BaseParser topicInfoParser) {
                // A response can arrive after the fragment is detached, and getContext is then
                // null, so the UI is left untouched.
                if (getContext() == null) {
                    return;
                }
                if (topicInfoParser instanceof TopicInfoParser) {
                    // Code 0 means the parser built a Topic; callback.onLoaded is only called on a
                    // refresh load.
                    if (topicInfoParser.getCode() == 0) {
                        showTopic(((TopicInfoParser) topicInfoParser).getTopic());
                        if(refresh) {
                            callback.onLoaded();
                        }
                    } else {
                        // With no server message the generic status -1 is shown; otherwise the
                        // server's code and message are shown with the empty-topic image.
                        if (TextUtils.isEmpty(topicInfoParser.getMsg())) {
                            setPageLoadedStatus(-1);
                        } else {
                            setPageLoadedStatus(topicInfoParser.getCode(), R.drawable.empty_topic, topicInfoParser.getMsg(), "");
                        }
                    }
                }
            }
        });
        RequestUtils.addParserRequest(topicInfoRequest);
    }

    private void showTopic(Topic topic){
        // Stops any pull-to-refresh spinner and marks the page loaded before the header is filled.
        refreshLayout.setRefreshing(false);
        setPageLoaded();

        // The pager is only set up after topic info succeeds, so a failed topic shows no feed
        // tabs.
        setupViewPager();
        // The title already carries '#' on both sides from the parser; HTML entities are decoded
        // for display, as they are for heat and description.
        titleView.setText(org.apache.commons.lang.StringEscapeUtils.unescapeHtml(topic.getTitle()));
        // An empty heat or description hides its view rather than leaving a blank line.
        if (TextUtils.isEmpty(topic.getHot())) {
            hotView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.VISIBLE);
            hotView.setText(String.format("热度·%s", org.apache.commons.lang.StringEscapeUtils.unescapeHtml(topic.getHot())));
        }
        if (TextUtils.isEmpty(topic.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(org.apache.commons.lang.StringEscapeUtils.unescapeHtml(topic.getDesc()));
        }
    }
}
