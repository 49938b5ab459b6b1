/*
 * Search screen with an input box above a container that swaps three fragments: history, a results
 * list and an empty state. The fragments and the activity share one OnBundleListener whose integer
 * type picks the action: 0 and 1 show the empty fragment, 2 shows history, 3 runs a search, 4
 * hides the keyboard, 5 clears the remembered keyword and 6 marks the search as submitted. A
 * search can start from the keyboard's search key, from an "id" extra at launch or from a fragment
 * sending 3. All three go through type 3, which after 200 ms fills the box and puts a new results
 * fragment in place. keyword holds the last searched term so a repeat is ignored, and submitted
 * decides whether finish logs an empty-keyword event.
 */
package cn.com.galvevio.sports.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.listener.OnBundleListener;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.parser.HotSearchParser;
import cn.com.galvevio.sports.search.ui.SearchDataListFragment;
import cn.com.galvevio.sports.search.ui.SearchEmptyFragment;
import cn.com.galvevio.sports.search.ui.SearchHistoryFragment;
import cn.com.galvevio.sports.search.widget.HotSearchManager;

import com.base.util.DensityUtil;
import com.base.util.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import cn.com.galvevio.sports.message.emotion.CenteredImageSpan;

public class SearchActivity extends BaseSportActivity
{
	private EditText searchInput;
	private ImageView deleteView;
	private TextView cancelView;
	/**
	 * Last term shown in results; type 3 compares against it to skip repeats, and type 5 clears
	 * it.
	 */
	private String keyword = "";
	/**
	 * From the "id" extra; when set, it is searched at once instead of showing history.
	 */
	private String sourceId = "";
	private String searchDefaultHint = "";
	private String searchDefaultHintIconUrl = "";

	private SearchHistoryFragment historyFragment;
	private SearchDataListFragment dataListFragment;
	private SearchEmptyFragment emptyFragment;

	/**
	 * 17dp in pixels, used for the bounds of the hint icon.
	 */
	private int iconSize;

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.iv_search_keyword_delete:
					searchInput.setText("");
					break;
				case R.id.tv_cancel:
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press that starts outside the focused EditText hides the keyboard; the event is
		// always passed on afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		// Before onCreate assigns searchInput, finish returns without finishing.
		if (searchInput == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Logs "news_search" with an empty keyword only when no type 6 event has arrived.
		if (!submitted) {
			AppStatManager.getInstance().trackEventWithArgs("news_search", "", "keyword", "");
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
		iconSize = DensityUtil.dip2px(this, 17.0F);
		setContentView(R.layout.activity_search);
		sourceId = getIntent().getStringExtra("id");
		searchDefaultHint = getIntent().getStringExtra("search_default_hint");
		searchDefaultHintIconUrl = getIntent().getStringExtra("search_default_hint_icon_url");

		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(clickListener);

		deleteView = (ImageView) findViewById(R.id.iv_search_keyword_delete);
		deleteView.setOnClickListener(clickListener);

		searchInput = (EditText) findViewById(R.id.et_search_input);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so text of only spaces hides the delete button.
				String value = s.toString().trim();
				if (!TextUtils.isEmpty(value)) {
					deleteView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.GONE);
				}
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// After the keyboard is closed, the search runs 200 ms later; returning false lets
				// default editor handling continue.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					DeviceUtil.closeInputSoft(SearchActivity.this, null);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							performSearch();
						}
					}, 200);
				}
				return false;
			}
		});

		FrameLayout layout = (FrameLayout) findViewById(R.id.fl_search_container);
		historyFragment = new SearchHistoryFragment();
		historyFragment.setSeachCallbackListener(searchCallbackListener);

		dataListFragment = new SearchDataListFragment();
		dataListFragment.setSearchCallbackListener(searchCallbackListener);

		emptyFragment = new SearchEmptyFragment();
		// These locals shadow the fields; with no hint from the extras, the top hot keyword and
		// its icon are used, so HotSearchManager must hold a topKeyword.
		String keyword = this.searchDefaultHint;
		String iconUrl = this.searchDefaultHintIconUrl;
		if (TextUtils.isEmpty(keyword)) {
			HotSearchParser.SearchKeywordInfo topKeyword = HotSearchManager.getInstance().topKeyword;
			keyword = topKeyword.keyword;
			iconUrl = topKeyword.icon;
		}
		if (TextUtils.isEmpty(iconUrl)) {
			searchInput.setHint(keyword);
		} else {
			final String finalKeyword = keyword;
			Glide.with(this)
					.asDrawable()
					.load(iconUrl)
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							searchInput.setHint(finalKeyword);
						}

						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							if (resource != null) {
								// The two leading spaces leave room for the icon: the span covers
								// only the first character, and the second separates icon from
								// text.
								SpannableString spannableString = new SpannableString("  " + finalKeyword);
								// The icon is iconSize wide and two pixels taller.
								resource.setBounds(0, 0, iconSize, iconSize + 2);
								spannableString.setSpan(new CenteredImageSpan(resource), 0, 1, 33);
								searchInput.setHint(spannableString);
							}else{
								searchInput.setHint(finalKeyword);
							}
						}
					});
		}
		// Without a source id, history is shown; with one, the box is prefilled, the keyboard is
		// kept hidden and the search runs straight away.
		if (TextUtils.isEmpty(sourceId)) {
			showFragment(historyFragment, null);
		} else {
			searchInput.setText(sourceId);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			performSearch();
		}
		setFullScreen(true);
		setStatusBarColor(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private OnBundleListener searchCallbackListener = new OnBundleListener() {
		@Override
		public void onBundleEvent(int type, final Bundle bundle) {
			switch (type) {
				case 0:
					showFragment(emptyFragment, bundle);
					break;
				case 1:
					showFragment(emptyFragment, bundle);
					break;
				case 2:
					showFragment(historyFragment, bundle);
					break;
				// Needs a bundle whose "search_key" is non-empty and differs from keyword; e.g.
				// searching "goal" twice does nothing the second time until type 5 clears keyword.
				// Each search gets a fresh results fragment carrying the new arguments.
				case 3:
					DeviceUtil.closeInputSoft(SearchActivity.this, null);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (bundle != null) {
								String searchKey = bundle.getString("search_key");
								if (!TextUtils.isEmpty(searchKey) && !searchKey.equals(keyword)) {
									searchInput.setText(searchKey);
									// Moves the cursor to the end of the new text.
									searchInput.setSelection(searchInput.length());
									keyword = searchKey;
									dataListFragment = new SearchDataListFragment();
									dataListFragment.setSearchCallbackListener(searchCallbackListener);
									showFragment(dataListFragment, bundle);
								}
							}
						}
					}, 200);
					break;
				case 4:
					DeviceUtil.closeInputSoft(SearchActivity.this, null);
					break;
				case 5:
					keyword = "";
					break;
				case 6:
					submitted = true;
					break;
				default:
					break;
			}
		}
	};
	private boolean submitted = false;

	private void performSearch() {
		// Key order: typed text, then the hint, then the top hot keyword. A spanned hint such as "
		// goal" trims to "goal", so the icon spaces never reach the search.
		String key = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			key = searchInput.getHint().toString().trim();
			if (TextUtils.isEmpty(key)) {
				key = HotSearchManager.getInstance().topKeyword.keyword;
			}
		}
		// History is recorded before dispatching, so a repeated term is recorded even though type
		// 3 then ignores it.
		historyFragment.addSearchHistory(this, key);

		Bundle bundle = new Bundle();
		bundle.putString("search_key", key);
		bundle.putString("search_tag", "type");
		searchCallbackListener.onBundleEvent(3, bundle);
	}

	private void showFragment(final Fragment fragment, final Bundle bundle) {
		if (fragment == null) {
			return;
		}
		// Does nothing for a null fragment or a destroyed or finishing screen; isDestroyed exists
		// only from API 17. The bundle replaces the fragment's arguments, null included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
			return;
		}
		if (isFinishing()) {
			return;
		}
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_search_container, fragment);
		// Commits can come from delayed callbacks that may run after state is saved, which a plain
		// commit would reject with an exception.
		ft.commitAllowingStateLoss();
	}

	private boolean isTouchOutside(View v, MotionEvent event) {
		// Compares the event's x and y with the view's bounds in window coordinates; the test is
		// strict, so a touch exactly on an edge counts as outside. A view that is not an EditText,
		// null included, gives false.
		if (v instanceof EditText) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// Focus is cleared every time, but the input method manager is only fetched from API 23,
		// so older versions only lose focus.
		searchInput.clearFocus();
		if (token != null) {
			InputMethodManager im = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (im != null) {
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
