/*
 * Pull-down view that adds nothing to PullDownView beyond passing both constructors through.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.wbsupergroup.foundation.view.PullDownView;

public class ListViewWrapPullDownView extends PullDownView {
    public ListViewWrapPullDownView(Context context) {
        super(context);
    }

    public ListViewWrapPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
