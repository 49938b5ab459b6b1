/*
 * Hosts the browsing-history screen: a title bar, a login prompt for signed-out users, and a child
 * list fragment with an edit mode for choosing and deleting entries. Once the user is logged in,
 * executeHistoryShow puts a HistoryListFragment into the container and registers this class as its
 * ChooseChangedListener. The list then reports whether it is empty, whether all items are chosen
 * and how many are chosen, and these callbacks drive the labels of the edit, select-all and delete
 * controls. isInEditStatus is the one flag that both this screen and the list's edit display
 * follow. getTitle, getNoLoginMessage and createHistoryFragment can be overridden to reuse the
 * screen with other text or another list.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.fragment.HistoryListFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.base.app.BaseActivity;
import com.base.app.BaseFragment;

public class HistoryFragment extends BaseFragment implements View.OnClickListener
        , HistoryListFragment.ChooseChangedListener {
    private RelativeLayout titleLayout;
    private ImageView ivGoBack;
    private TextView tvTitle;

    private TextView tvNoLoginMessage;
    private TextView tvEditOrCancel;

    private LinearLayout llNoLoginLayout;
    private FrameLayout flContainer;

    private LinearLayout llBottomMenu;
    private TextView tvCancelAll;
    private TextView tvDelete;
    private TextView tvToLogin;
    private View vBottomMenuShadow;

    private HistoryListFragment historyListFragment;
    /**
     * Flipped by the edit button and forced back to false when the list reports it is empty.
     */
    private boolean isInEditStatus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_history_title);
        ivGoBack = (ImageView) view.findViewById(R.id.iv_history_go_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_page_title);

        tvEditOrCancel = (TextView) view.findViewById(R.id.tv_history_edit);

        llBottomMenu = (LinearLayout) view.findViewById(R.id.ll_history_bottom_menu);
        vBottomMenuShadow = view.findViewById(R.id.v_history_bottom_menu_shadow);
        tvCancelAll = (TextView) view.findViewById(R.id.tv_history_edit_cancel);
        tvDelete = (TextView) view.findViewById(R.id.tv_history_edit_delete);
        flContainer = (FrameLayout) view.findViewById(R.id.fl_history_content);
        llNoLoginLayout = (LinearLayout) view.findViewById(R.id.ll_no_login_layout);
        tvToLogin = (TextView) view.findViewById(R.id.tv_history_to_login);
        tvNoLoginMessage = (TextView) view.findViewById(R.id.tv_no_login_message);

        ivGoBack.setOnClickListener(this);
        tvEditOrCancel.setOnClickListener(this);
        tvCancelAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvToLogin.setOnClickListener(this);

        // The edit button stays hidden until the list first reports through isHistoryEmpty, so it
        // never shows before there is data to judge.
        tvEditOrCancel.setVisibility(View.GONE);
        if (AccountUtils.isLogin()) {
            executeHistoryShow();
        } else {
            flContainer.setVisibility(View.GONE);
            llNoLoginLayout.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(getTitle());
        tvNoLoginMessage.setText(getNoLoginMessage());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            // The title layout is passed so the full-screen setup can keep it clear of the status
            // bar.
            activity.setFullScreen(true, null, new View[]{titleLayout});
            activity.setStatusBarColor(true);
            activity.setNavigationBarBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_history_go_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_history_edit:
                // The list is told first, so its items switch mode before the bottom menu appears
                // or hides. The isAdded check skips the call when the list was never attached, for
                // example before login.
                isInEditStatus = !isInEditStatus;
                if (null != historyListFragment && historyListFragment.isAdded()) {
                    historyListFragment.showEditStatus(isInEditStatus);
                }
                if (isInEditStatus) {
                    tvEditOrCancel.setText("取消");
                    llBottomMenu.setVisibility(View.VISIBLE);
                    vBottomMenuShadow.setVisibility(View.VISIBLE);
                } else {
                    tvEditOrCancel.setText("编辑");
                    tvDelete.setText("删除");
                    tvDelete.setTextColor(Color.parseColor("#DDDDDD"));
                    tvCancelAll.setText("全选");
                    llBottomMenu.setVisibility(View.GONE);
                    vBottomMenuShadow.setVisibility(View.GONE);
                }

                // Each toggle resets the delete button to its grey, empty state, because entering
                // or leaving edit mode starts with nothing chosen until chooseChanged reports
                // otherwise.
                tvDelete.setText("删除");
                tvDelete.setTextColor(Color.parseColor("#DDDDDD"));
                break;
            case R.id.tv_history_edit_cancel:
                if (null != historyListFragment && historyListFragment.isAdded()) {
                    CharSequence one = tvCancelAll.getText();
                    // The button's own label holds the state: "全选" means the next tap chooses all,
                    // and anything else clears the choice. isChoseAll keeps this label in step
                    // when the list changes the choice itself.
                    if (one != null && one.toString().equals("全选")) {
                        historyListFragment.chooseAll();
                        tvCancelAll.setText("取消全选");
                    } else {
                        historyListFragment.cancelChooseAll();
                        tvCancelAll.setText("全选");
                    }
                }
                break;
            case R.id.tv_history_edit_delete:
                if (null != historyListFragment && historyListFragment.isAdded()) {
                    // The list removes only the chosen entries, then reports the new count and
                    // emptiness through the callbacks below.
                    historyListFragment.deleteAllChoose();
                }
                break;
            case R.id.tv_history_to_login:
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        // After a completed login the list replaces the prompt; a cancelled login
                        // leaves the prompt as it is.
                        executeHistoryShow();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    protected String getTitle() {
        return "浏览历史";
    }

    protected String getNoLoginMessage() {
        return "登录查看浏览历史";
    }

    private void executeHistoryShow() {
        // Guards the login callback, which can arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        flContainer.setVisibility(View.VISIBLE);
        llNoLoginLayout.setVisibility(View.GONE);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        historyListFragment = createHistoryFragment();
        historyListFragment.setOnChooseChangedListener(this);
        transaction.replace(R.id.fl_history_content, historyListFragment);
        // Allowing state loss lets the swap go through even when the login result lands after the
        // host has saved its state. Each call replaces any earlier list with a fresh one.
        transaction.commitAllowingStateLoss();
    }

    protected HistoryListFragment createHistoryFragment() {
        return new HistoryListFragment();
    }

    @Override
    public void isHistoryEmpty(boolean isEmpty) {
        // The first report makes the edit button visible. From then on it stays visible, and only
        // its clickability follows emptiness.
        tvEditOrCancel.setVisibility(View.VISIBLE);
        if (isEmpty) {
            tvEditOrCancel.setText("编辑");
            // An empty list ends edit mode and hides the bottom menu, so deleting the last entries
            // returns the screen to its plain state.
            isInEditStatus = false;
            if (null != historyListFragment && historyListFragment.isAdded()) {
                historyListFragment.showEditStatus(isInEditStatus);
            }
            tvEditOrCancel.setClickable(false);
            tvDelete.setText("删除");
            tvDelete.setTextColor(Color.parseColor("#DDDDDD"));
            llBottomMenu.setVisibility(View.GONE);
            vBottomMenuShadow.setVisibility(View.GONE);
        } else {
            tvEditOrCancel.setClickable(true);
        }
    }

    @Override
    public void isChoseAll(boolean isChoseAll) {
        if (isChoseAll) {
            tvCancelAll.setText("取消全选");
        } else {
            tvCancelAll.setText("全选");
        }
    }

    @Override
    public void chooseChanged(int chooseSize) {
        // For example, a count of 3 shows "删除(3)" in red, while 0 restores the grey "删除".
        if (chooseSize > 0) {
            tvDelete.setTextColor(Color.parseColor("#FF3934"));
            tvDelete.setText("删除(" + chooseSize + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#DDDDDD"));
            tvDelete.setText("删除");
        }
    }
}
