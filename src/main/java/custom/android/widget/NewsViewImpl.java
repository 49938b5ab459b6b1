/*
 * Supplies NewsView with ten items whose title, background and content are each a new TextView
 * labelled with the layer and position. The getters ignore the view offered for reuse, so each
 * call creates a new view.
 */
package custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NewsViewImpl extends NewsView {

	public NewsViewImpl(Context context) {
		super(context);
		init(context);
	}

	public NewsViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected View getBackgroundView(int position, View convertView) {
		TextView view = new TextView(getContext());
		view.setText("Background: " + position);
		return view;
	}

	@Override
	protected View getContentView(int position, View convertView) {
		TextView view = new TextView(getContext());
		view.setText("Content: " + position);
		return view;
	}

	@Override
	protected int getCount() {
		// Fixed count, so positions run from 0 to 9.
		return 10;
	}

	@Override
	protected View getTitleView(int position, View convertView) {
		TextView view = new TextView(getContext());
		view.setText("Title: " + position);
		// Only the title text is centred; the other layers keep the default gravity.
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private void init(Context ctxt) {

	}

}
