/*
 * A search bar that switches between three states. NORMAL shows a tappable bar that opens the
 * search page, EDIT shows an input field that asks the listener for suggestions as the user types,
 * and DONE shows the submitted query with a back button. Each state layout is inflated lazily by
 * the first updateStatus call that needs it, then kept as a child and only shown or hidden. Text
 * changes in EDIT are debounced through a scheduled executor before onSearchAssociate is called.
 * Submitting from the keyboard cancels any pending suggestion, calls onSearch and moves to DONE.
 */
package com.sina.wbsupergroup.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.weibo.router.ContextDelegate;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.KeyboardUtils;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Bundle key that carries the default search word to the "searchall" route when the normal bar
     * is tapped.
     */
    public static final String DEFAULT_SEARCH_CONTENT = "DEFAULT_SEARCH_CONTENT_KEY";

    /**
     * Callbacks to the hosting screen. onSearchAssociate runs on an executor thread when it comes
     * from the typing debounce, and on the main thread when it comes from a tap on the field.
     */
    public interface OnSearchInteractionListener {
        void onEditViewClicked(STATUS searchStatus);

        void onSearch(String query);

        void onSearchAssociate(String query);
    }

    private ImageView clearSearchImg;
    private ImageView backImag;
    private TextView cancelTv;
    private EditText searchEdit;
    private ImageView searchImg;
    private SearchAssociateTask task = null;
    private ScheduledFuture scheduledFuture = null;
    /**
     * Time of the previous text change in milliseconds. It is compared with currentTime to decide
     * whether the pending suggestion request is replaced.
     */
    private double lastTime = 0;
    private double currentTime = 0;
    /**
     * Runs the delayed suggestion tasks, so those listener calls happen off the main thread.
     */
    private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(4);
    private STATUS searchStatus = STATUS.NORMAL;
    private View editRootView;
    private View normalRootView;
    private TextView normalTextView;
    private OnSearchInteractionListener onSearchInteractionListener;
    private String defaultSearchContent;
    private View topDis = null;
    private int topDistance = 0;
    /**
     * Chooses the dark or light colours. It is read only when the edit layout is first inflated,
     * so set it before the first EDIT or DONE update.
     */
    private boolean darkEdit = true;

    public void setDarkEdit(boolean darkEdit) {
        this.darkEdit = darkEdit;
    }

    public void setOnSearchInteractionListener(OnSearchInteractionListener listener) {
        onSearchInteractionListener = listener;
    }

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public enum STATUS {
        // 初始化状态
        NORMAL,
        // 输入搜索词状态,包括：输入中
        EDIT,
        // 完成输入状态
        DONE
    }

    /**
     * A null info leaves the icon and hint unchanged.
     */
    private void changeSearchViewByStatus(SearchStateInfo info) {
        if (info == null) {
            return;
        }
        changeSearchView(info.searchImg, info.searchHint);
    }

    /**
     * A null drawable or an empty hint keeps the current one, so an info object may override just
     * one of the two.
     */
    private void changeSearchView(Drawable drawable, String searchHint) {
        if (searchImg != null && drawable != null) {
            searchImg.setImageDrawable(drawable);
        }

        if (searchEdit != null && !TextUtils.isEmpty(searchHint)) {
            searchEdit.setHint(searchHint);
        }
    }

    public void updateStatus(STATUS status, SearchStateInfo info) {
        updateStatus(status, info, false);
    }

    /**
     * The state's own changes run first and info's icon and hint are applied last, so a non-empty
     * info hint replaces the default-content hint set for EDIT. noSoftKeyBoard matters only for
     * EDIT, where it suppresses the keyboard.
     */
    public void updateStatus(STATUS status, SearchStateInfo info, final boolean noSoftKeyBoard) {
        searchStatus = status;
        switch (searchStatus) {
            case NORMAL: {
                if (editRootView != null) {
                    editRootView.setVisibility(GONE);
                }
                if (normalRootView == null) {
                    this.initNormalStatusView();
                }
                normalRootView.setVisibility(VISIBLE);
            }
            break;
            case EDIT: {
                if (normalRootView != null) {
                    normalRootView.setVisibility(GONE);
                }
                if (editRootView == null) {
                    this.initEditStatusView();
                }
                editRootView.setVisibility(VISIBLE);
                //进入编辑态时以 defaultSearchContent 作为提示
                if (defaultSearchContent != null) {
                    searchEdit.setHint(defaultSearchContent);
                } else {
                    searchEdit.setHint("");
                }

                // The keyboard is shown 100 ms later through the field's message queue. The
                // field's focus is cleared right after posting, before this runnable runs.
                searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!noSoftKeyBoard) {
                            controllSoftKeyboard(false);
                        }
                    }
                }, 100);
                searchEdit.clearFocus();
                cancelTv.setVisibility(VISIBLE);
                backImag.setVisibility(GONE);
                // 显示搜索图标
                searchImg.setVisibility(View.VISIBLE);
            }
            break;
            case DONE: {
                if (normalRootView != null) {
                    normalRootView.setVisibility(GONE);
                }
                if (editRootView == null) {
                    this.initEditStatusView();
                }
                editRootView.setVisibility(View.VISIBLE);
                // DONE posts the same 100 ms delay, then makes the field unfocusable and hides the
                // keyboard.
                searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEdit.setFocusable(false);
                        controllSoftKeyboard(true);
                    }
                }, 100);
                clearSearchImg.setVisibility(GONE);
                cancelTv.setVisibility(GONE);
                backImag.setVisibility(VISIBLE);
                //完成检索隐藏图标
                searchImg.setVisibility(GONE);
            }
            break;
            default:
                break;
        }
        changeSearchViewByStatus(info);
    }

    /**
     * 初始化编辑搜索词状态的View
     */
    private void initEditStatusView() {
        // Inflated unattached and then added, so editRootView is the layout's own root and not this
        // view itself.
        editRootView = LayoutInflater.from(getContext()).inflate(R.layout.ly_search_edit, this, false);
        // The layout stays a child from now on, so later EDIT or DONE updates reuse it.
        addView(editRootView);

        editRootView.setBackgroundColor(darkEdit ? Color.BLACK : Color.WHITE);
        topDis = editRootView.findViewById(R.id.top_dis);
        // Applies a topDistance that was set before this layout existed.
        updateTopDis();

        searchEdit = (EditText) editRootView.findViewById(R.id.search_text_edit);
        int textColor = getResources().getColor(
                darkEdit ? R.color.sg_res_common_gray_99 : R.color.sg_res_common_gray_33);
        searchEdit.setTextColor(textColor);
        searchEdit.setHintTextColor(getResources().getColor(
                darkEdit ? R.color.sg_res_common_gray_99 : R.color.sg_res_common_gray_66));
        editRootView.findViewById(R.id.bg_search_bar).setBackgroundResource(
                darkEdit ? R.drawable.bg_search_bar : R.drawable.bg_search_bar_white);
        clearSearchImg = (ImageView) editRootView.findViewById(R.id.clean_search_text_img);
        backImag = editRootView.findViewById((R.id.search_back_iv));
        backImag.setImageResource(
                darkEdit ? R.drawable.title_back_white : R.drawable.title_back_black);
        cancelTv = editRootView.findViewById(R.id.btn_cancel);
        cancelTv.setTextColor(ThemeManager.getMainColor());
        searchImg = editRootView.findViewById(R.id.search_img);
        clearSearchImg.setOnClickListener(this);
        clearSearchImg.setVisibility(View.GONE);
        backImag.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        backImag.setVisibility(GONE);
        cancelTv.setVisibility(VISIBLE);
        // Suggestions are requested only in EDIT; in other states typing only toggles the clear
        // icon.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence inputContent, int arg1, int arg2, int arg3) {
                String queryStr;
                if (inputContent.length() == 0) {
                    clearSearchImg.setVisibility(View.GONE);
                    queryStr = "";
                } else {
                    clearSearchImg.setVisibility(View.VISIBLE);
                    queryStr = inputContent.toString();
                }
                if (searchStatus == STATUS.EDIT) {
                    //搜索联想
                    currentTime = System.currentTimeMillis();
                    // Each change schedules a request 200 ms ahead, and a change within 200 ms of
                    // the previous one cancels the pending request. For example, "a" at 0 ms is
                    // queued for 200 ms, then "ab" at 150 ms cancels it and queues "ab" for 350
                    // ms, so only "ab" reaches the listener.
                    if (currentTime - lastTime <= 200) {
                        if (scheduledFuture != null && task != null) {
                            // Cancelling the future is what stops the queued run; TimerTask.cancel
                            // only marks the task object.
                            task.cancel();
                            scheduledFuture.cancel(true);
                        }
                    }
                    task = new SearchAssociateTask(queryStr);
                    scheduledFuture = scheduledThreadPool.schedule(task, 200,
                            TimeUnit.MILLISECONDS);
                    lastTime = currentTime;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEdit.getText().toString();
                    // 编辑框为空时使用默认搜索词，默认搜索词也为空则不发起搜索
                    if (TextUtils.isEmpty(query) && !TextUtils.isEmpty(defaultSearchContent)) {
                        query = defaultSearchContent;
                    }
                    if (!TextUtils.isEmpty(query)) {
                        // A suggestion request still waiting to run would come back over the results.
                        if (scheduledFuture != null) {
                            scheduledFuture.cancel(true);
                        }
                        if (onSearchInteractionListener != null) {
                            onSearchInteractionListener.onSearch(query);
                        }
                        // Null info keeps the current icon and hint.
                        updateStatus(STATUS.DONE, null);
                        return true;
                    }
                }
                return false;
            }
        });
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focus puts the cursor at the end. The clear icon shows only while the field
                    // is focused and non-empty.
                    searchEdit.setSelection(searchEdit.getText().length());
                    if (searchEdit.getText().length() != 0) {
                        clearSearchImg.setVisibility(View.VISIBLE);
                    } else {
                        clearSearchImg.setVisibility(View.GONE);
                    }
                } else {
                    clearSearchImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化普通状态的View.
     */
    private void initNormalStatusView() {
        normalRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.ly_search_bar, this, false);
        addView(normalRootView);
        normalTextView = normalRootView.findViewById(R.id.txt_search);
        if (!TextUtils.isEmpty(defaultSearchContent)) {
            normalTextView.setText("大家正在搜:" + defaultSearchContent);
        } else {
            normalTextView.setText(getResources().getText(R.string.default_search_hint));
        }
        normalRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(DEFAULT_SEARCH_CONTENT, defaultSearchContent);
                // The context must implement ContextDelegate, or this cast throws
                // ClassCastException on tap.
                Router.getInstance().build("searchall")
                        .with(bundle).navigation((ContextDelegate) getContext());
                LogHelper.log(getContext(), "2884");
            }
        });
    }

    /**
     * 接收外部传入的title區域高度.
     *
     * @param topDistance
     */
    public void setTopDistance(int topDistance) {
        this.topDistance = topDistance;
        updateTopDis();
    }

    /**
     * 更新顶部tab区域高度.
     */
    private void updateTopDis() {
        // A zero distance keeps the layout's own height. Before the edit layout exists the value
        // is only stored, and initEditStatusView applies it later.
        if (topDistance != 0 && null != topDis) {
            // Builds new LinearLayout params copied from the current ones, replacing only the
            // height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(topDis.getLayoutParams());
            lp.height = topDistance;
            topDis.setLayoutParams(lp);
        }
    }

    /**
     * 收起或弹出软键盘的方法.
     */
    public void controllSoftKeyboard(boolean isHide) {
        // Hiding is requested for this whole bar, while showing targets the input field.
        if (isHide) {
            KeyboardUtils.hideSoftInput(getContext(), SearchBarView.this);
        } else {
            KeyboardUtils.showSoftInput(getContext(), searchEdit);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Back and cancel both close the hosting Activity when one is found, and hide the keyboard
        // either way.
        if (id == R.id.search_back_iv || id == R.id.btn_cancel) {
            Activity activity = Utils.getActivityFromView(SearchBarView.this);
            if (activity != null) {
                activity.finish();
            }
            controllSoftKeyboard(true);
        } else if (id == R.id.search_text_edit) {
            if (onSearchInteractionListener != null) {
                // If the field is not yet focused, the tap first requests suggestions for the
                // current text, then reports the click with the current state.
                if (!this.searchEdit.hasFocus()) {
                    this.onSearchInteractionListener
                            .onSearchAssociate(this.searchEdit.getText().toString());
                }
                this.onSearchInteractionListener.onEditViewClicked(searchStatus);
            }
        } else if (id == R.id.clean_search_text_img) {// 处理点击清空图标
            // Clearing goes through onTextChanged, so in EDIT it also schedules a suggestion
            // request for the empty query.
            this.searchEdit.setText("");
        }
    }

    /**
     * 联想线程.
     */
    private class SearchAssociateTask extends TimerTask {

        /**
         * Query captured when the task was created, so each task reports the text as it was at
         * that change.
         */
        String query;

        public SearchAssociateTask(String query) {
            this.query = query;
        }

        /**
         * Runs on an executor thread after the 200 ms delay, unless its future was cancelled
         * first.
         */
        @Override
        public void run() {
            if(onSearchInteractionListener != null) {
                onSearchInteractionListener.onSearchAssociate(query);
            }
            cancel();
        }

    }

    /**
     * 重置搜索词.
     *
     * @param searchContent 搜索框里的显示内容.
     */
    public void setSearchContentData(String searchContent) {
        // Does nothing until the edit layout exists. In EDIT the new text triggers a suggestion
        // request, just as typing does.
        if (this.searchEdit != null) {
            this.searchEdit.setText(searchContent);
        }
    }

    /**
     * 设置默认搜索词.
     *
     * @param content.
     */
    public void setDefaultSearchContent(String content) {
        this.defaultSearchContent = content;
        // The normal bar label updates at once only in NORMAL. In EDIT the new default becomes the
        // hint at the next updateStatus(EDIT), while the search action uses it immediately.
        if (this.searchStatus.equals(STATUS.NORMAL) && null != normalTextView) {
            normalTextView.setText(TextUtils.isEmpty(content) ? getResources()
                    .getText(R.string.default_search_hint) : "大家正在搜:" + content);
        }
    }

}
