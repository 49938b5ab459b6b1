/*
 * Shows a help screen whose entries each open a dialog with a title and body taken from string
 * resources. A tapped view's id is matched against the entry ids, and the matching entry's strings
 * are loaded. showHelpDialog then displays them in a new styled confirm dialog, and the back key
 * closes the screen. Ids, strings and styles are all looked up by name through ResourceUtil at
 * each call.
 */
package com.cysabex.sdk.ui.explain;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

public class HelpUI extends BaseUI {
	protected CenterTitleControl titleControl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android does not allow window features to be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initBase();
		setContentView(ResourceUtil.getResource("layout", "aicaisdk_help"));

		titleControl = (CenterTitleControl) findViewById(ResourceUtil
				.getResource("id", "uiTitle"));
		// Unlike the about screen, the title here comes from a string resource looked up by name.
		titleControl.bindDataView(getString(ResourceUtil.getResource("string",
				"aicaisdk_bangzhu")), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and simply finishes the activity, and every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Walks an if/else chain comparing the clicked view's id with each help_item id, and the first
	 * match wins. A view whose id matches none of them does nothing. Each branch resolves a title
	 * and a body and passes both to showHelpDialog.
	 */
	public void help_item_click(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getResource("id", "help_item0")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_zhuceTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_zhuceyiCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item1")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_zhuceZhuYiTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_zhuceyiZhuYiCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item2")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_ruheDengLuTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_ruheDengLuCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item3")) {
			// The body is two string resources joined directly, with no separator added between
			// them.
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_denluPwd")), getString(ResourceUtil.getResource(
					"string", "aicaisdk_fangfa1"))
					+ getString(ResourceUtil.getResource("string",
							"aicaisdk_fangfa2")));
		} else if (id == ResourceUtil.getResource("id", "help_item4")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_chongZhiTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_chongZhiCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item5")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_gouManCaiPiao")), getString(ResourceUtil
					.getResource("string", "aicaisdk_first_money")));
		} else if (id == ResourceUtil.getResource("id", "help_item11")) {
			showHelpDialog(getString(ResourceUtil
					.getResource("string", "aicaisdk_R9")), getString(ResourceUtil
					.getResource("string",
							"aicaisdk_r9PlayCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item12")) {
			showHelpDialog(
					getString(ResourceUtil.getResource("string",
							"aicaisdk_Sfc14")),
					getString(ResourceUtil.getResource("string",
							"aicaisdk_sfc14PlayCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item17")) {
			// The body joins three separate string resources in order, again with no separator
			// added.
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_query_back")),
					getString(ResourceUtil.getResource("string",
							"aicaisdk_amount_center"))
							+ getString(ResourceUtil.getResource("string",
									"aicaisdk_zhongjiang"))
							+ getString(ResourceUtil.getResource("string",
									"aicaisdk_shouShui")));
		} else if (id == ResourceUtil.getResource("id", "help_item17")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_query_back")),
					getString(ResourceUtil.getResource("string",
							"aicaisdk_amount_center"))
							+ getString(ResourceUtil.getResource("string",
									"aicaisdk_zhongjiang"))
							+ getString(ResourceUtil.getResource("string",
									"aicaisdk_shouShui")));
		} else if (id == ResourceUtil.getResource("id", "help_item18")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_xianJinTiKuangTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_xianJinTiKuangCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item19")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_safePromat")), getString(ResourceUtil
					.getResource("string", "aicaisdk_savePwd")));
		} else if (id == ResourceUtil.getResource("id", "help_item20")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_input_cardId")), getString(ResourceUtil
					.getResource("string", "aicaisdk_cardInfo")));
		} else if (id == ResourceUtil.getResource("id", "help_item21")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_anserlingjiang")), getString(ResourceUtil
					.getResource("string", "aicaisdk_lingjiang")));
		} else if (id == ResourceUtil.getResource("id", "help_item22")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_fuwuxieyiTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_fuwuxieyiCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item23")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_dianhuxieyiTitle")), getString(ResourceUtil
					.getResource("string", "aicaisdk_dianhuxieyiCon")));
		} else if (id == ResourceUtil.getResource("id", "help_item24")) {
			showHelpDialog(getString(ResourceUtil.getResource("string",
					"aicaisdk_kefu")), getString(ResourceUtil.getResource(
					"string", "aicaisdk_phone")));
		} else if (id == ResourceUtil.getResource("id", "help_item25")) {
			showHelpDialog(getString(ResourceUtil
					.getResource("string", "aicaisdk_wap")), getString(ResourceUtil
					.getResource("string",
							"aicaisdk_mobile_ISP")));
		} else if (id == ResourceUtil.getResource("id", "help_item26")) {
			showHelpDialog(getString(ResourceUtil
					.getResource("string", "aicaisdk_GPRS_Money")), getString(ResourceUtil
					.getResource("string",
							"aicaisdk_GPRS")));
		}
	}

	/**
	 * Builds a fresh dialog on every call with the custom dialog style, using the context
	 * inherited from BaseUI, so each tap opens its own dialog.
	 */
	private void showHelpDialog(String title, String con) {
		ConfirmDialog confirmDialog = new ConfirmDialog(context,ResourceUtil.getResource("style","aicaisdk_custom_dialog"));
		confirmDialog.setTitleAndContent(title, con);
		confirmDialog.show();
	}

}
