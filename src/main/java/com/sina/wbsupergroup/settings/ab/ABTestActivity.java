/*
 * Provides a debug screen for viewing and editing the AB feature plans held by ABManager. The list
 * adapter is built from the manager's feature plans once the content view is inflated. The
 * toolbar's right button offers add or reset, and tapping a row opens the same ABConfigDialog in
 * edit mode. The dialog reports back through onClickConfirm, which hands valid pairs to the
 * adapter; the adapter stores them as debug plans, and finish saves them.
 */
package com.sina.wbsupergroup.settings.ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.ToolbarBaseActivity;
import com.sina.wbsupergroup.settings.ab.view.ABConfigDialog;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.core.AppCore;

public class ABTestActivity extends ToolbarBaseActivity implements
  ABAdapter.OnItemClickListener, ABConfigDialog.ClickListener {
  private RecyclerView mRecyclerView;
  private ABConfigDialog mAddConfigDialog;
  private ABAdapter mAdapter;
  private ABManager abManager;

  /**
   * Needs mRecyclerView to be set already, so it is called from initContentView after the view
   * lookup.
   */
  private void init() {
    abManager = AppCore.getInstance().getAppManager(ABManager.class);
    mAdapter = new ABAdapter(abManager.getFeaturePlans());
    mAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void showListDialog() {
    final String[] items = {"添加", "重置"};
    AlertDialog.Builder listDialog =
      new AlertDialog.Builder(this);
    listDialog.setTitle("请选择对ab开关的操作");
    listDialog.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which is the index into items: 0 opens the add dialog, and 1 resets the debug plans and
        // rebuilds the list from the plans the manager returns after the reset.
        switch (which) {
          case 0:
            // Any dialog already on screen is closed first, so only one config dialog is shown and
            // mAddConfigDialog refers to it.
            if (mAddConfigDialog != null && mAddConfigDialog.isShowing()) {
              mAddConfigDialog.dismiss();
            }
            mAddConfigDialog = new ABConfigDialog(ABTestActivity.this);
            mAddConfigDialog.setOnConfirmClicked(ABTestActivity.this);
            mAddConfigDialog.setTitle("添加开关");
            mAddConfigDialog.show();
            break;
          case 1:
            abManager.resetDebugPlans();
            mAdapter.setAbMap(abManager.getFeaturePlans());
            break;
        }
      }
    });
    listDialog.show();
  }

  @Override
  public void finish() {
    // Saves the debug plans on every exit that goes through finish, including the toolbar's left
    // button.
    abManager.saveDebugPlans();
    super.finish();
  }

  @Override
  protected View initContentView() {
    View view = LayoutInflater.from(this)
      .inflate(R.layout.abtest_activity_layout, null);
    mRecyclerView = view.findViewById(R.id.rv_ab_list);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    init();
    return view;
  }

  @Override
  public void onClickConfirm(String featureName, String featurePlan) {
    // An empty name or value shows a toast and leaves the dialog open so the user can correct it.
    if (TextUtils.isEmpty(featureName)) {
      ToastUtils.showShortToast("方案名不能为空");
      return;
    }
    if (TextUtils.isEmpty(featurePlan)) {
      ToastUtils.showShortToast("方案值不能为空");
      return;
    }
    mAddConfigDialog.dismiss();
    if (mAdapter == null) {
      return;
    }
    mAdapter.addABPlan(featureName, featurePlan);
  }

  @Override
  public void onItemClicked(String planName, String planValue) {
    if (mAddConfigDialog != null && mAddConfigDialog.isShowing()) {
      mAddConfigDialog.dismiss();
    }
    mAddConfigDialog = new ABConfigDialog(ABTestActivity.this);
    mAddConfigDialog.setOnConfirmClicked(this);
    mAddConfigDialog.setTitle("修改开关方案");
    mAddConfigDialog.setEtFeatureName(planName);
    // The name is locked so that confirming updates this same plan; addABPlan then replaces the
    // value in place instead of adding a row.
    mAddConfigDialog.setETNameEditable(false);
    mAddConfigDialog.setEtFeaturePlan(planValue);
    mAddConfigDialog.show();
  }

  @Override
  protected void onToolBarLeftButtonClick() {
    finish();
  }

  @Override
  protected void onToolBarRightButtonClick() {
    showListDialog();
  }

  @Override
  protected void setupToolbar() {
    super.setupToolbar();

    // The title is a centered 17dp TextView added into the toolbar's content area, with a back
    // icon set on the left button.
    TextView titleView = new TextView(this);
    titleView.setText("ABTEST开关设置");
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    titleView.setGravity(android.view.Gravity.CENTER);
    titleView.setTextColor(getResources().getColor(R.color.sg_wcff_color_333333));
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mToolBar.addContentView(titleView, params);
    mToolBar.setLeftButtonBackgroundResource(R.drawable.title_back_black);
  }
}
