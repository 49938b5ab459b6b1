/*
 * Builds the four tabs first, each with a badge read from the unread-dot tree, then hands the
 * items to the pager adapter and the badges to the indicator, which follows the pager. The first
 * tab shown, and every tab chosen later, goes through showPage, which asks the tab's fragment to
 * load and clears its badge. The first showPage is posted so that it runs after layout.
 */
package com.sina.wbsupergroup.display.messagebox.mainPage;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.messagebox.commonview.CommonMagicIndocator;
import com.sina.wbsupergroup.display.messagebox.manager.MessagePageAdapter;
import com.sina.wbsupergroup.display.messagebox.model.DefaultMbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MentionMbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MessageTypeConstants;
import com.sina.wbsupergroup.display.messagebox.model.SubMbSubItem;
import com.sina.wbsupergroup.display.messagebox.subPage.MbSubFragment;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.foundation.unread.NodeData;
import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;
import com.sina.weibo.wcfc.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box ("messagebox" route): one tab each for mentions (posts and comments), comments,
 * likes and notices, each an MbSubFragment. The link's "index" picks the first tab shown; a tab is
 * loaded when it is shown and has unread messages or was never loaded.
 */
public class MessageBoxActivity extends AbstractActivity {

    private CommonMagicIndocator mIndicator;
    private ViewPager mViewPager;
    private MessagePageAdapter mAdapter;
    private final List<MbSubItem> mItems = new ArrayList<>();
    private final List<CommonMagicIndocator.IndicatorItem> mIndicatorItems = new ArrayList<>();

    @Override
    public String getUICode() {
        return "30000280";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen from the night mode and set before super.onCreate and
        // setContentView, so the layout is inflated with it.
        setTheme(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES
                ? com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_dark
                : com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_display_activity_message_box);
        findViewById(R.id.mb_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order of these calls fixes the tab positions (mention 0, comment 1, attitude 2,
        // notice 3), and the link's index refers to them.
        addTab(R.string.mb_tab_mention, new MentionMbSubItem(
                new SubMbSubItem(MessageTypeConstants.MENTION_STATUS, MessageTypeConstants.MENTION_STATUS),
                new SubMbSubItem(MessageTypeConstants.MENTION_CMT, MessageTypeConstants.MENTION_CMT)),
                MessageTypeConstants.MENTION);
        addTab(R.string.mb_tab_comment, new DefaultMbSubItem(MessageTypeConstants.COMMENT, MessageTypeConstants.COMMENT),
                MessageTypeConstants.COMMENT);
        addTab(R.string.mb_tab_attitude, new DefaultMbSubItem(MessageTypeConstants.ATTITUDE, MessageTypeConstants.ATTITUDE),
                MessageTypeConstants.ATTITUDE);
        addTab(R.string.mb_tab_notice, new DefaultMbSubItem(MessageTypeConstants.NOTICE, MessageTypeConstants.NOTICE),
                MessageTypeConstants.NOTICE);

        mViewPager = findViewById(R.id.mb_view_pager);
        mAdapter = new MessagePageAdapter(new BusinessContext(this), getSupportFragmentManager());
        Uri uri = getIntent().getData();
        String msgType = uri == null ? null : uri.getQueryParameter("msg_type");
        // A link without a msg_type, or an intent with no data at all, leaves the adapter's push
        // type untouched.
        if (!TextUtils.isEmpty(msgType)) {
            mAdapter.setPushMsgType(msgType);
        }
        mAdapter.setItems(mItems);
        // The limit equals the tab count, four here, so the pager keeps every page created after
        // layout and a list already loaded is not rebuilt on a tab switch.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(mAdapter);

        mIndicator = findViewById(R.id.mb_indicator);
        mIndicator.updateData(mIndicatorItems);
        mIndicator.bindViewPager(mViewPager);
        // When index is not 0, onPageSelected may already come from the setCurrentItem call below;
        // showPage then finds no view and only clears the badge.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        final int index = startIndex(uri);
        mViewPager.setCurrentItem(index, false);
        // The pages' views exist only after the first layout.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                showPage(index);
            }
        });
    }

    private void addTab(int titleRes, MbSubItem item, String unreadId) {
        mItems.add(item);
        TreeNode<NodeData> node = DotManager.getInstance().getTreeNode(unreadId);
        // A missing node or missing node data counts as no unread messages.
        int unread = node == null || node.getData() == null ? 0 : node.getData().getShowNum();
        // The dot type is 2 when any message is unread and 0 otherwise; showPage later sets it to
        // 0 for a tab that has been shown.
        CommonMagicIndocator.IndicatorItem indicatorItem = new CommonMagicIndocator.IndicatorItem(
                getString(titleRes), false, null, unread > 0 ? 2 : 0, unreadId);
        // The count is capped in the text: 150 gives "99+", 99 gives "99", 7 gives "7".
        indicatorItem.setDotValue(unread > 99 ? "99+" : String.valueOf(unread));
        mIndicatorItems.add(indicatorItem);
    }

    /**
     * Reads the link's index and falls back to 0 when it is missing, empty, not a number or
     * outside the tabs: "2" gives 2, while "4", "-1" and "abc" give 0.
     */
    private int startIndex(Uri uri) {
        String index = uri == null ? null : uri.getQueryParameter("index");
        try {
            int value = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);
            return value >= 0 && value < mItems.size() ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Loads the page if it needs it and clears its tab's badge. */
    private void showPage(int position) {
        // With no fragment, or with a fragment whose view is not built yet, the load is skipped
        // and only the badge is cleared.
        MbSubFragment fragment = mAdapter.getChildFragment(position);
        if (fragment != null && fragment.getView() != null) {
            fragment.autoRefreshUnreadData();
        }
        // The indicator is redrawn only when the badge was still shown, so selecting a tab that
        // has already been seen does nothing here; the bound check stops a position past the badge
        // list from throwing.
        if (position < mIndicatorItems.size() && mIndicatorItems.get(position).dotType != 0) {
            mIndicatorItems.get(position).setDotType(0);
            mIndicator.updateData(mIndicatorItems);
        }
    }
}
