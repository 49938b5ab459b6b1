/*
 * Supplies a TurnPageView as the page implementation that AbsPagerView obtains through getPager;
 * the constructors only pass their arguments to the base class.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LooseLeafView extends AbsPagerView {

	public LooseLeafView(Context context) {
		super(context);
	}

	public LooseLeafView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LooseLeafView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    @Override
    protected PagerIntr getPager(Context context) {
    	return new TurnPageView(context);
    }

}
