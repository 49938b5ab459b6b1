/*
 * Shows a focusable, screen-wide popup below an anchor view that lists disciplines in a
 * four-column grid and reports the tapped one. Callers chain setDisciplines,
 * setCurrentSelectedDiscipline and setListener before showDown, because those values are only read
 * when the layout is built on opening. showDown toggles, so a second call while the popup is open
 * dismisses it. Every dismissal, including the one caused by tapping an item, goes through a
 * single dismiss listener. That listener clears popupWindow, sets the window alpha to fully opaque
 * and calls onCancel.
 */
package cn.com.galvevio.sports.widget;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TokyoOlympicScheduleDisciplineAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.TokyoOlympicScheduleDisciplineAndDateParser;

import com.base.aholder.OnAHolderCallbackListener;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowDownTokyoOlympicDisciplines {

    private String currentSelectedDiscipline;

    private PopupWindow popupWindow;
    private Activity activity;
    private int x = 0;
    private int y = 0;
    /**
     * Private copy filled by setDisciplines; it is copied into the adapter each time the popup
     * opens, so later changes to the caller's list do not reach an open popup.
     */
    private List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> disciplines = new ArrayList<>();

    /**
     * Created once per instance and reused on every opening, which is why initPopupWindowLayout
     * clears it before adding items.
     */
    private TokyoOlympicScheduleDisciplineAdapter disciplineAdapter;
    private PopWindowListener listener;

    public ShowDownTokyoOlympicDisciplines(Activity activity) {
        this.activity = activity;
        disciplineAdapter = new TokyoOlympicScheduleDisciplineAdapter(activity);
    }

    /**
     * Setting popupWindow to null here is what lets isPopWindowShowing and the next showDown treat
     * the popup as closed; the null check means onCancel only runs while a popup is recorded.
     */
    private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (popupWindow != null) {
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

    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private View initPopupWindowLayout() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_tokyo_olympic_schedule_other_countries, null);

        RecyclerView rvHotCountries = view.findViewById(R.id.rv_hot_countries);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false);
        rvHotCountries.setLayoutManager(layoutManager);
        rvHotCountries.addItemDecoration(new MyItemDecoration(activity));
        // closePopupWindow runs first, so the listener receives onCancel before onItemClick; the
        // click is dropped when the bundle carries no discipline code.
        disciplineAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int position, Bundle data) {
                closePopupWindow();

                String code = data.getString("discipline_code");
                String name = data.getString("discipline_name");

                if (listener != null && !TextUtils.isEmpty(code)) {
                    listener.onItemClick(code, name);
                }
            }
        });

        disciplineAdapter.setCurrentSelectedDiscipline(currentSelectedDiscipline);
        rvHotCountries.setAdapter(disciplineAdapter);
        disciplineAdapter.clear();
        disciplineAdapter.addAll(disciplines);
        disciplineAdapter.notifyDataSetChanged();

        // A touch that reaches the root view rather than a grid item closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        return view;
    }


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


    public void showDown(View v, int x, int y, int height) {
        this.x = x;
        this.y = y;
        showDown(v, height);
    }

    public void showDown(View v, int height) {
        if (v == null || v.getContext() == null) {
            return;
        }
        // An open popup is closed rather than reopened; otherwise a new PopupWindow with a freshly
        // inflated view is built each time.
        if (popupWindow != null && popupWindow.isShowing()) {
            closePopupWindow();
        } else {
            View view = initPopupWindowLayout();
            // Width is the full screen width and the caller supplies the height; the final true
            // makes the popup focusable.
            popupWindow = new PopupWindow(view, DeviceUtils.getScreenWidth(v.getContext()), height, true);
            popupWindow.setOnDismissListener(onDismissListener);
            popupWindow.showAsDropDown(v, x, y);
        }
    }

    public interface PopWindowListener {
        void onCancel();

        void onItemClick(String code, String name);
    }

    /**
     * Spaces grid cells by giving every cell except the last in each row a right gap, plus 10dp
     * vertical gaps.
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private final int dp_16, dp_10, hOffset, dp_28;

        MyItemDecoration(Context context) {
            dp_16 = DensityUtil.dpToPx(context, 16);
            dp_10 = DensityUtil.dpToPx(context, 10);
            dp_28 = DensityUtil.dpToPx(context, 28);
            // Spreads what is left of the screen width after 296dp over the three gaps between
            // four columns; for example, a 1080px screen at density 3 gives (1080 - 888 + 1) / 3 =
            // 64px.
            hOffset = (DeviceUtils.getScreenWidth(SportsApp.getInstance()) - DensityUtil.dpToPx(SportsApp.getInstance(), 296) + 1) / 3;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (view == null || view.getLayoutParams() == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            // A view not yet bound to an adapter position reports a negative position and gets no
            // offsets.
            if (itemCount == 0 || position < 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            int spanCount = 4;
            int row = itemCount / spanCount;
            int lastRowItemCount = itemCount % spanCount;
            if (lastRowItemCount <= 0) {
                row = row - 1;
            }
            int maxLastItemPosition = row * spanCount;

            int left = 0;
            int top = 0;
            // Positions 3, 7, 11 and so on are the last column and get no right gap.
            int right = (position + 1) % spanCount == 0 ? 0 : hOffset;
            int bottom = dp_10;
            // Only the first row gets a top gap; every row gets the 10dp bottom gap, which
            // separates the rows.
            if (position < spanCount) {
                top = dp_10;
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
