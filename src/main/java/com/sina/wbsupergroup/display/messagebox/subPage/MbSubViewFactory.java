package com.sina.wbsupergroup.display.messagebox.subPage;

import com.sina.wbsupergroup.display.messagebox.core.MbSubPagerContract;
import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.display.messagebox.model.MentionMbSubItem;

public class MbSubViewFactory {
    public static MbSubPagerContract.View create(MbSubFragment fragment, MbSubItem data) {
        if (data instanceof MentionMbSubItem) {
            return new MentionMbSubView(fragment, data);
        } else {
            return new DefaultMbSubView(fragment, data);
        }
    }
}
