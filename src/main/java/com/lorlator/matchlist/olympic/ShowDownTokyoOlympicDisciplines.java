/*
 * Shows a drop-down popup with a four-column grid of disciplines below an anchor view. Callers set
 * the disciplines, the selected discipline and a listener through chained setters, then call
 * showDown. showDown builds a new layout and PopupWindow each time it opens, and dismisses the
 * popup instead when it is already showing. Picking an item or touching the background dismisses
 * it. The dismiss listener clears popupWindow, sets the window alpha back to 1 and calls onCancel,
 * so an item pick also ends in onCancel.
 */
package com.lorlator.matchlist.olympic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.R;

import java.util.ArrayList;
import java.util.List;

public class ShowDownTokyoOlympicDisciplines {

	private final Activity activity;
	private PopupWindow popupWindow;
	private final TokyoOlympicScheduleDisciplineAdapter disciplineAdapter;
	/**
	 * Drop-down offsets, kept from the last four-argument showDown so the two-argument form reuses
	 * them.
	 */
	private int x = 0;
	private int y = 0;
	/**
	 * The popup's own list: setDisciplines clears and refills it, so the caller's list object is
	 * never kept.
	 */
	private final List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> disciplines = new ArrayList<>();
	private String currentSelectedDiscipline;
	private PopWindowListener listener;

	public ShowDownTokyoOlympicDisciplines(Activity activity) {
		this.activity = activity;
		disciplineAdapter = new TokyoOlympicScheduleDisciplineAdapter(activity);
	}

	private void closePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 生成弹窗布局View
	 */
	private View initPopupWindowLayout() {
		View popupWindowLayout = LayoutInflater.from(activity).inflate(R.layout.sssdk_layout_tokyo_olympic_schedule_other_countries, null);
		RecyclerView rvHotCountries = popupWindowLayout.findViewById(R.id.rv_hot_countries);
		// Four columns, which must match the span count of 4 that MyItemDecoration uses for its
		// gaps.
		rvHotCountries.setLayoutManager(new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false));
		rvHotCountries.addItemDecoration(new MyItemDecoration(activity));
		disciplineAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
			@Override
			public void callback(View v, int position, Bundle bundle) {
				// The popup closes on every tap, but onItemClick fires only when the bundle
				// carries a non-empty discipline code.
				closePopupWindow();
				String disciplineCode = bundle.getString("discipline_code");
				String disciplineName = bundle.getString("discipline_name");
				if (listener != null && !TextUtils.isEmpty(disciplineCode)) {
					listener.onItemClick(disciplineCode, disciplineName);
				}
			}
		});
		// The adapter is shared across openings, so the selection and items are applied again each
		// time a layout is built; clear comes before addAll to avoid duplicates.
		disciplineAdapter.setCurrentSelectedDiscipline(currentSelectedDiscipline);
		rvHotCountries.setAdapter(disciplineAdapter);
		disciplineAdapter.clear();
		disciplineAdapter.addAll(disciplines);
		disciplineAdapter.notifyDataSetChanged();
        //点击弹窗背景，关闭弹窗
		popupWindowLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Dismissing fires onDismissListener, which does the null-out and alpha restore.
            	popupWindow.dismiss();
                return true;
            }
        });
		return popupWindowLayout;
	}

	private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			if (popupWindow != null) {
			    //重要！必须置空
			    popupWindow = null;
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
				if (listener != null) {
					listener.onCancel();
				}
			}
		}
	};

	public boolean isPopWindowShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public ShowDownTokyoOlympicDisciplines setCurrentSelectedDiscipline(String currentSelectedDiscipline) {
		this.currentSelectedDiscipline = currentSelectedDiscipline;
		return this;
	}

	public ShowDownTokyoOlympicDisciplines setDisciplines(List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> disciplines) {
		this.disciplines.clear();
		if (disciplines != null) {
			this.disciplines.addAll(disciplines);
		}
		return this;
	}

	public ShowDownTokyoOlympicDisciplines setListener(PopWindowListener listener) {
		this.listener = listener;
		return this;
	}

	public void showDown(View anchorView, int x, int y, int height) {
		this.x = x;
		this.y = y;
		showDown(anchorView, height);
	}

	public void showDown(View anchorView, int height) {
		if (anchorView == null || anchorView.getContext() == null) {
			return;
		}
		// Acts as a toggle: a null or hidden popup is rebuilt and shown, a showing one is
		// dismissed.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View panelView = initPopupWindowLayout();
			// The popup spans the full screen width at the caller's height, and the true argument
			// makes it focusable.
			popupWindow = new PopupWindow(panelView, ScreenUtils.getScreenWidth(anchorView.getContext()), height, true);
			popupWindow.setOnDismissListener(onDismissListener);
			popupWindow.showAsDropDown(anchorView, x, y);
		} else {
			closePopupWindow();
		}
	}

	public interface PopWindowListener {
		void onCancel();
		void onItemClick(String disciplineCode, String disciplineName);
	}

	private static class MyItemDecoration extends RecyclerView.ItemDecoration {

		private final int hOffset;
		private final int dp_16;
		private final int dp_10;
		private final int dp_28;

		MyItemDecoration(Context context) {
			dp_16 = DensityUtil.dp2px(context, 16);
			dp_10 = DensityUtil.dp2px(context, 10);
			dp_28 = DensityUtil.dp2px(context, 28);
			// The width left after 296dp is split into the three gaps between four columns; for
			// example a 1080px screen at density 3 gives (1080 - 888 + 1) / 3 = 64px.
			hOffset = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 296) + 1) / 3;
		}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			// Without layout params or a valid adapter position, no offsets are applied.
			if (view == null || view.getLayoutParams() == null) {
				outRect.set(0, 0, 0, 0);
			} else {
				int position = parent.getChildAdapterPosition(view);
				int spanCount = 4;
				int childCount = parent.getAdapter().getItemCount();
				if (childCount == 0 || position < 0) {
					outRect.set(0, 0, 0, 0);
					return;
				}
				int rowCount = childCount / spanCount;
				int rowRemainder = childCount % spanCount;
				int spanSplit = hOffset;
				// Items in the last column (positions 3, 7, 11 …) get no right gap, so each row
				// has exactly three hOffset gaps.
				if ((position + 1) % spanCount == 0) {
					spanSplit = 0;
				}
				// Positions 0 through 3 get a 10dp top gap. Every item gets 10dp below.
				outRect.set(0, position < spanCount ? dp_10 : 0, spanSplit, dp_10);
			}

		}
	}
}
