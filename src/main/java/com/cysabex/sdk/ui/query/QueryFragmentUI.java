/*
 * Base for the query tabs hosted by UserQueryUI. Each fragment gets a network connection on attach
 * and cancels it when its view is destroyed. Each runs its own queryData only on first display,
 * unless the host sets isInit back to true.
 */
package com.cysabex.sdk.ui.query;

import android.app.Activity;
import android.app.ProgressDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;

import com.netlib.connect.NetConnect;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 查询界面各fragment的基类
 */
public abstract class QueryFragmentUI extends Fragment {
	public UserQueryUI queryUI;//查询主界面 
	public LayoutInflater inflater; //布局生成器
	public boolean isInit = true; //控制某fragment对象是否需要初始化
	public NetConnect netConnect;
	public ProgressDialog netDialog;
	
	/**
	 * 绑定查询主界面并创建网络连接
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires every subclass to be attached to a UserQueryUI; any other host
		// activity throws ClassCastException here.
		queryUI = (UserQueryUI) activity;
		netConnect = new NetConnect();
	}
	
	/**
	 * fragment界面被摧毁的时候取消正在进行的网络连接
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(netConnect!=null){
			netConnect.cancelAll();
		}
	}
	
	/**
	 * 第一次显示fragment时进行查询
	 */
	public void firstQueryData(){
		if(isInit){
			// The flag is cleared before querying, so a repeat call from showSelFragment does not
			// send a second request.
			isInit = false;
			queryData();
		}
	}
	
	public abstract void clearAllData();
	
	public abstract void queryData();
	
	/**
	 * 显示窗口
	 */
	public void showDialog() {
		netDialog = ProgressDialog.show(queryUI, "", getString(ResourceUtil.getResId("string","aicaisdk_connection")), true,
				true);
	}

	/**
	 * 关闭窗口
	 */
	public void dismissDialog() {
		if (netDialog != null) {
			if (netDialog.isShowing()) {
				netDialog.dismiss();
				netDialog = null;
			}
		}
	}
}
