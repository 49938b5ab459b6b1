/*
 * initHeaderView builds the sub tab row once and wires each label to switchTo. switchTo records
 * the chosen position, restyles the row, empties the list, shows the kept first page and then asks
 * for a load. updateTabs reads the unread-dot tree each time it runs, so the dots match the counts
 * at that moment.
 */
package com.sina.wbsupergroup.display.messagebox.subPage;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MentionMbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MessageTypeConstants;
import com.sina.wbsupergroup.display.messagebox.model.SubMbSubItem;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.foundation.unread.NodeData;
import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.List;

/**
 * The "@" page: one list with a row of sub tabs on top (mentions in posts, mentions in comments).
 * Switching a sub tab shows its kept first page at once and loads it when it has unread messages
 * or was never loaded.
 */
public class MentionMbSubView extends DefaultMbSubView {

    private LinearLayout mHeader;

    public MentionMbSubView(MbSubFragment fragment, MbSubItem data) {
        super(fragment, data);
    }

    @Override
    protected View initHeaderView() {
        // The header is built once and then reused, so the sub items are bound and the click
        // listeners are set only on the first call.
        if (mHeader != null) {
            return mHeader;
        }
        // mData must be a MentionMbSubItem here; any other item makes this cast throw.
        final MentionMbSubItem mention = (MentionMbSubItem) mData;
        mHeader = new LinearLayout(getContext());
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        List<SubMbSubItem> subItems = mention.getSubItems();
        for (int i = 0; i < subItems.size(); i++) {
            SubMbSubItem subItem = subItems.get(i);
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            label.setGravity(Gravity.CENTER);
            // A sub item whose path is MENTION_CMT gets the comment label; every other path gets
            // the post label.
            label.setText(MessageTypeConstants.MENTION_CMT.equals(subItem.getRequestPath())
                    ? R.string.mb_mention_cmt : R.string.mb_mention_status);
            TextView dot = new TextView(getContext());
            dot.setBackgroundResource(R.drawable.mb_unread_dot);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(6), SizeUtils.dp2px(6));
            dotParams.gravity = Gravity.TOP;
            dotParams.rightMargin = SizeUtils.dp2px(20);
            // updateTabs styles the sub items through their textView and dotView, so they are
            // bound here before it runs.
            subItem.bind(label, dot);
            final int index = i;
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the sub tab that is already shown does nothing, so the list is
                    // neither cleared nor reloaded.
                    if (mention.getCurrentPosition() != index) {
                        switchTo(mention, index);
                    }
                }
            });
            mHeader.addView(label);
            mHeader.addView(dot, dotParams);
        }
        updateTabs(mention);
        return mHeader;
    }

    private void switchTo(MentionMbSubItem mention, int index) {
        // The position is stored first so updateTabs marks the new sub tab. The old rows are
        // cleared before the kept page is shown, so the two sub tabs' messages never mix, and the
        // load check runs last.
        mention.setCurrentPosition(index);
        updateTabs(mention);
        adapter.clearData();
        mPresenter.loadFromCache(mention.getRequestPath());
        autoLoadUnreadData();
    }

    private void updateTabs(MentionMbSubItem mention) {
        int selected = ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext());
        int normal = ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, getContext());
        List<SubMbSubItem> subItems = mention.getSubItems();
        for (int i = 0; i < subItems.size(); i++) {
            SubMbSubItem subItem = subItems.get(i);
            boolean current = i == mention.getCurrentPosition();
            subItem.textView.setTextColor(current ? selected : normal);
            subItem.textView.getPaint().setFakeBoldText(current);
            TreeNode<NodeData> node = DotManager.getInstance().getTreeNode(subItem.getUnreadId());
            // A dot shows only beside a sub tab that is not current and has unread messages. With
            // 3 unread comment mentions while posts is current, only the comment dot shows, and
            // the current tab's dot stays hidden whatever its count.
            boolean unread = !current && node != null && node.getData() != null && node.getData().getShowNum() > 0;
            // INVISIBLE keeps the dot's space, so the labels do not shift when dots come and go.
            subItem.dotView.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
