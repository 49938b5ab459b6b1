/*
 * Shows a two-page pager with an intro page and a comment-list page, a tab strip, and a
 * comment-count label placed over the second tab. The "tab" argument chooses the starting page.
 * The fragment registers with EventBus in onCreate and unregisters in onDestroy. Its subscribers
 * switch to the comment page or refresh the count, but only when the event's key equals
 * getContext().toString(), so events meant for other screens are ignored. mCommentCount holds the
 * last reported count, which deleteComment then decrements locally.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CommentCountEvent;
import cn.com.galvevio.sports.data.KeyHolder;
import cn.com.galvevio.sports.data.LabelHolder;
import cn.com.galvevio.sports.data.StringTriple;
import cn.com.galvevio.sports.search.ui.SearchEmptyFragment;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewVideoPagerFragment extends BaseLoadFragment {
    private VideoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Stays null when there are no arguments. In that case "comment".equals(tab) is false and page
     * 0 opens.
     */
    private String tab;
    /**
     * Last count taken from a matching CommentCountEvent. deleteComment lowers it by one per
     * LabelHolder event.
     */
    private int mCommentCount;
    private TextView commentCountTV;

    @Override
    protected void refreshLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getString("tab", "intro");
        }
        // Registering here pairs with the unregister in onDestroy, so the subscribers stay live
        // for the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_video_pager, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.pager_view_new_video);
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        // With only two pages, a limit of 2 keeps both the intro and comment fragments created
        // while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the comment page. The count label takes the same red as the
                // selected tab text and indicator (0xffff3934), otherwise the dark unselected tab
                // colour (0xff1e1e1e), so it follows the tab highlight.
                if (position == 1) {
                    commentCountTV.setTextColor(Color.parseColor("#ff3934"));
                } else {
                    commentCountTV.setTextColor(Color.parseColor("#1e1e1e"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tabStrip = view.findViewById(R.id.pager_tabs_new_video);
        tabStrip.setShouldExpand(true);
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        tabStrip.setTabTextInfoWithDifferentIndicatorColor(
                0xff1e1e1e,
                0xffff3934,
                0xffff3934, 15, 15, true, true, 6
        );

        // The tabs expand to equal widths, so the right half of the screen is the comment tab. The
        // left margin is half the screen plus 77dp. For example, on a 1080px screen at density 3
        // this gives 540 + 231 = 771px from the left, inside the second tab. The margin is only
        // set when the parent supplies margin layout params.
        commentCountTV = view.findViewById(R.id.tv_commennt_count);
        int screen = ScreenUtils.getScreenWidth(view.getContext());
        int dp50 = DensityUtil.dp2px(view.getContext(), 77);
        ViewGroup.LayoutParams layoutParams = commentCountTV.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = dp50 + screen / 2;
            commentCountTV.setLayoutParams(layoutParams);
        }
        // Only the exact argument "comment" opens page 1. Any other value, including the "intro"
        // default, opens page 0.
        int item = 0;
        if ("comment".equals(tab)) {
            item = 1;
        }
        viewPager.setCurrentItem(item);
    }


    /**
     * Builds a new child fragment for each requested position and hands it the host's arguments,
     * so both pages see the same keys as this fragment. Any position other than 0 or 1 falls back
     * to SearchEmptyFragment, although getCount reports only two pages.
     */
    private class VideoPagerAdapter extends MyFragmentStatePagerAdapter {
        VideoPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                Fragment fragment = new NewVideoIntroFragment();
                fragment.setArguments(getArguments());
                return fragment;
            } else if (1 == position) {
                Fragment fragment = new NewCommentListFragment();
                fragment.setArguments(getArguments());
                return fragment;
            }

            return new SearchEmptyFragment();

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // Page titles are "Intro" for position 0 and "Comments" for position 1. Any other
                // position gets an empty title.
                return "简介";
            } else if (1 == position) {
                return "评论";
            }
            return "";
        }
    }


    /**
     * 跳转评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCommentReplyReceiver(StringTriple event) {
        // Every check has to pass before the pager moves: the event is non-null, its first value
        // is non-empty, the fragment is attached to a context, and that value matches this
        // screen's context string.
        if (event == null) {
            return;
        }
        String viewKey = event.getFirst();
        if (TextUtils.isEmpty(viewKey)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!viewKey.equals(getContext().toString())) {
            return;
        }
        viewPager.setCurrentItem(1);
    }

    /**
     * 跳转评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoCommentPage(KeyHolder keyHolder) {
        // Same key filter as showCommentReplyReceiver, but the key comes from KeyHolder.getKey().
        if (keyHolder == null) {
            return;
        }
        String viewKey = keyHolder.getKey();
        if (TextUtils.isEmpty(viewKey)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!viewKey.equals(getContext().toString())) {
            return;
        }
        viewPager.setCurrentItem(1);
    }

    /**
     * 更新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentCountReceiver(CommentCountEvent event) {
        if (event == null) {
            return;
        }
        String viewKey = event.getKey();
        if (TextUtils.isEmpty(viewKey)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!viewKey.equals(getContext().toString())) {
            return;
        }

        // Storing the count is what gives deleteComment a base to decrement from. The label shows
        // the AppUtils.formatCount form, not the raw number.
        int mNum = event.getCount();
        mCommentCount = mNum;
        commentCountTV.setText(AppUtils.formatCount(mNum));
    }

    /**
     * 删除评论后更新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(LabelHolder event) {
        // No key check is made here, so any LabelHolder event counts as one deletion. The
        // pre-decrement updates the field before formatting; for example, 5 becomes 4 and
        // formatCount(4) is shown. While the label is null, the count is left unchanged.
        if (commentCountTV != null) {
            commentCountTV.setText(AppUtils.formatCount(--mCommentCount));
        }
    }
}
