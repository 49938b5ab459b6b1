/*
 * Hosts four query fragments declared in its layout and shows one at a time. The title's centre
 * view opens a drop-down of query types; the chosen index becomes selQuery and swaps the visible
 * fragment. The title's right view opens a dialog of time ranges whose choice becomes selTime.
 * Fragments read that choice through getSelInterval. Changing the range clears every fragment,
 * reloads the visible one at once and marks the hidden ones to reload when next shown.
 */
package com.cysabex.sdk.ui.query;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.cysabex.sdk.ui.BaseFragmentUI;
import com.cysabex.sdk.ui.control.DropDownMenu;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 动态显示fragment，交互控制：
 * (1)通过标题栏选择查询类型，显示对应的fragment；
 * (2)更改时间间隔后，立即刷新当前fragment，其余fragment清空数据并在下次显示时重新查询
 */
public class UserQueryUI extends BaseFragmentUI implements View.OnClickListener {
    
	public FragmentManager fm; //主界面的fragment管理器
	public FragmentTransaction ft; //主界面操作fragment的辅助类
	public CenterTitleControl titleQuery; //自定义标题栏
	public LayoutInflater layoutInflater; //布局生成器
	public String[] timeNames = {"今天","一周","一个月","三个月"}; //可选时间名称
	/**
	 * Parallel to timeNames by index, so both arrays must keep the same length and order; the
	 * default selTime of 3 maps to "三个月" and "90".
	 */
	public String[] intervals = {"1","7","30","90"}; //可选时间间隔(一天 一周 一个月 三个月)
	public String[] queryNames = {"全部查询","代购查询","合买查询","追号查询"}; //可选消费类型名称
	public int selTime = 3; //当前选中时间的位置
	public int selQuery = 0; //当前选中查询的位置
	public boolean isClick = false; //确保不会重复点击
	/** 查询各项的fragment */
	public QueryFragmentUI[] fragments = new QueryFragmentUI[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        this.setContentView(ResourceUtil.getResId("layout",
                "aicaisdk_query_user"));// 设置界面
        this.initBase();
        // fm has to be set before initViews, which looks up the fragments through it and shows the
        // first one.
        fm = getSupportFragmentManager();
        initViews();
    }
    
    /**
     * 显示选择的fragment
     */
    public void showSelFragment() {
    	ft = fm.beginTransaction();
		// All four are hidden, including the one about to be shown, so exactly one is visible
		// after the commit; every entry must be non-null here.
		for (int i = 0; i < fragments.length; i++) {
			ft.hide(fragments[i]);
		}
		ft.show(fragments[selQuery]).commit();
		// Queries only while that fragment's isInit is still true, so switching back to an already
		// loaded tab keeps its data.
		fragments[selQuery].firstQueryData(); //如果fragment第一次更新数据，就进行数据更新；
    }
    
    /**
     * 在改变了查询时间间隔后，将所有未显示的界面的isInit = true
     */
    public void setIsInitTrue() {
    	for(int i=0; i<fragments.length; i++) {
    		// The visible fragment is skipped here because onClick clears and reloads it straight
    		// after this loop.
    		if(selQuery != i) {
    			fragments[i].isInit = true;
    			fragments[i].clearAllData();
    		}
    	}
    }
    
    /**
     * 初始化组件界面
     */
    public void initViews() {
		// 初始化标题栏
		titleQuery = (CenterTitleControl) findViewById(
				ResourceUtil.getResId("id", "titleAllQuery"));
		titleQuery.bindQueryTitleView("全部查询");
		titleQuery.viewRight.setOnClickListener(this);
		CenterTitleControl.btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layoutInflater = LayoutInflater.from(this);
		fragments[0] = (QueryFragmentUI) fm.findFragmentById(ResourceUtil.getResId("id", "fragment0"));
        fragments[1] = (QueryFragmentUI) fm.findFragmentById(ResourceUtil.getResId("id", "fragment1"));
        fragments[2] = (QueryFragmentUI) fm.findFragmentById(ResourceUtil.getResId("id", "fragment2"));
        fragments[3] = (QueryFragmentUI) fm.findFragmentById(ResourceUtil.getResId("id", "fragment3"));
        // Runs only after all four lookups; since selQuery starts at 0, fragment 0 is shown first.
        showSelFragment();
		titleQuery.viewCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isClick blocks a second menu while one is open; the dismiss listener below
				// resets it and restores the arrow icon.
				if (!isClick) {
					isClick = true;
					titleQuery.ivJian.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_title_up"));
					final DropDownMenu menu = new DropDownMenu(UserQueryUI.this);
					menu.setItems(queryNames, 3, selQuery);
					menu.showAsDropDown(v);
					menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							isClick = false;
							titleQuery.ivJian.setBackgroundResource(ResourceUtil.getResId("drawable","aicaisdk_title_down"));
						}
					});
					menu.setItemSelectListener(new DropDownMenu.ItemSelectListener() {
						@Override
						public void onItemSelected(int id, String selItem) {
							menu.dismiss();
							titleQuery.tvTitle.setText(selItem);
							// The menu's item id is used directly as the index into fragments and
							// queryNames.
							selQuery = id;
							showSelFragment();
						}
					});
				}
			}
		});
	}
    
    /**
     * 获取用户选择的时间间隔
     */
    public String getSelInterval() {
    	return intervals[selTime];
    }

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(timeNames, new DialogInterface.OnClickListener() {
			//对话框监听器
			@Override
			public void onClick(DialogInterface dialog, int selT) {
				selTime = selT;
				titleQuery.tvInterval.setText(timeNames[selTime]);
				setIsInitTrue();
				fragments[selQuery].clearAllData();
				// Hidden fragments are flagged and cleared first, then the visible one is emptied
				// and queried with the interval getSelInterval now returns.
				fragments[selQuery].queryData(); //改变时间间隔后马上跟新当前显示的界面
			}
    	});
		builder.create().show();
	}
}
