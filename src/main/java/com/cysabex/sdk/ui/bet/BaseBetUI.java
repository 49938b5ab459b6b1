/*
 * Base screen for placing bets: it sends the bet request, shows a connecting dialog, blocks
 * repeats and reports the server's answer through dialogs. placeBet arms a cooldown of about six
 * seconds and a watcher thread that reports a timeout. betHandler clears betInProgress and the
 * dialog when the request finishes, and it passes code-2 responses to handleBetResponse.
 * betInProgress and betCooldown are read and written by both the UI thread and those worker
 * threads. Subclasses hook in through onBetFinished, onBetSuccess and onBetResume.
 */
package com.cysabex.sdk.ui.bet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.account.AccountInfo;
import com.cysabex.sdk.data.bet.BetResult;
import com.cysabex.sdk.data.model.OrderBuilder;
import com.cysabex.sdk.parser.bet.BetRequest;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.netlib.request.NetRequest;
import com.netlib.handler.NetHandler;
import com.netlib.response.NetResponse;

public class BaseBetUI extends BaseUI {
	/**
	 * Set while a request is outstanding; cleared by betHandler.onFinished or by the timeout
	 * watcher, whichever comes first.
	 */
	public boolean betInProgress = false;
	public boolean betCooldown = false;
	public ProgressDialog connectingDialog;
	public BetResult betResult;
	public boolean agreementChecked = true;

	
	/**
	 * Static, so a change applies to every bet screen.
	 */
	public static int betTimeoutMillis = 15000;
	public Handler betHandler = new NetHandler(this) {
		@Override
		public final void onFinished() {
			BaseBetUI.this.betInProgress = false;
			if (BaseBetUI.this.connectingDialog != null) {
				BaseBetUI.this.connectingDialog.dismiss();
				BaseBetUI.this.connectingDialog = null;
			}
			BaseBetUI.this.onBetFinished();
		}

		@Override
		public final void onResponse(int position, NetResponse netResponse) {
			switch (position) {
			case 2:
				BaseBetUI.this.betResult = ((BetResult) netResponse);
				BaseBetUI.this.handleBetResponse();
			}
		}
	};

	/**
	 * Gets message 200 from the watcher thread and runs on the looper of the thread that built
	 * this screen, so the dialog is dismissed there.
	 */
	public Handler timeoutHandler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if (BaseBetUI.this.connectingDialog != null) {
					BaseBetUI.this.connectingDialog.dismiss();
					BaseBetUI.this.connectingDialog = null;
				}
				if (BaseBetUI.this.context != null) {
					Activity activity = BaseBetUI.this.context;
					BaseBetUI.this.context.getString(ResourceUtil.getId("string", "aicaisdk_timeout"));
					AppUtils2.onTimeout();
				}
				break;
			}
		}
	};

	/**
	 * Handles the reply to Common.sendBetOnce: it stores the account info and calls onBetResume
	 * again so the new balance can be shown.
	 */
	public Handler accountHandler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				UserSession.accountInfo = ((AccountInfo) msg.obj);
				BaseBetUI.this.onBetResume();
				break;
			}
		}
	};

	public boolean highFrequencyAgreement = false;

	/**
	 * Returns true when the agreement box is ticked. Otherwise it shows a prompt, which also names
	 * the high-frequency rules when highFrequencyAgreement is set, and returns false.
	 */
	public final boolean checkAgreement() {
		boolean result = true;
		if (!agreementChecked) {
			String message;
			if (highFrequencyAgreement)
				message = "请阅读《用户合买代购协议》《高频动态限号管理》并同意其中条款！";
			else {
				message = "请阅读《用户合买代购协议》并同意其中条款！";
			}
			AppUtils2.showDialog(context, "提示", message,
					AppUtils2.dialogText(100));

			result = false;
		}
		return result;
	}

	/** Places a group-buy follow order. */
	public final void placeBet(OrderBuilder order) {
		placeBet(order.toString());
	}

	public final void placeBet(String data) {
		// A running cooldown rejects the call outright; otherwise a new one starts only if no bet
		// is running. Example: a second tap one second after the first hits the cooldown, while a
		// tap seven seconds later with the first bet still running gets the still-processing
		// toast.
		if (!betCooldown) {
			if (!betInProgress)
				startCooldown();
		} else {
			AppUtils2.toast(this, "5秒内请勿重复投注!");
			return;
		}

		if (!betInProgress) {
			betInProgress = true;
			// The hook runs here, before sending, as well as when the request finishes.
			onBetFinished();
			connectingDialog = ProgressDialog.show(this, "", getString(ResourceUtil.getId(
					"string", "aicaisdk_connection")), true, true);
			netConnect.send(new NetRequest(this.context, data, new BetRequest(), betHandler, 2));

			// The watcher depends on betInProgress being set above; if it were false, its loop
			// would end at once.
			startTimeoutWatch();
		} else {
			AppUtils2.toast(this, "您上次的投注还在处理中，请稍等");
		}
	}

	public final void placeBetWithExtra(String dataList, String extra) {
		if (!betCooldown) {
			if (!betInProgress)
				startCooldown();
		} else {
			AppUtils2.toast(this, "5秒内请勿重复投注!");
			return;
		}

		if (!betInProgress) {
			betInProgress = true;
			onBetFinished();
			connectingDialog = ProgressDialog.show(this, "", getString(ResourceUtil.getId(
					"string", "aicaisdk_connection")), true, true);
			netConnect.send(new NetRequest(this.context, dataList, extra,
					new BetRequest(), betHandler, 2));

			startTimeoutWatch();
		} else {
			AppUtils2.toast(this, "您上次的投注还在处理中，请稍等");
		}
	}

	/**
	 * Success returns result 1 with isBetSuccess to the caller, copies the new balances into the
	 * cached account info and shows the success dialog. A low-balance code shows the recharge
	 * dialog (mode 1) when the message mentions the balance, and a plain message (mode 0)
	 * otherwise. A login timeout sends the user to third-party login, and any other code shows
	 * nothing.
	 */
	public void handleBetResponse() {
		String RepCode = betResult.getRespCode();
		if (RepCode.equals(Constants.RESP_SUCCESS)) {
			Intent intent = new Intent();
			intent.putExtra("isBetSuccess", true);
			setResult(1, intent);

			// Updated only when UserSession.accountInfo is loaded. setUserData clears it.
			if (UserSession.accountInfo != null) {
				UserSession.accountInfo.setKeyong(betResult.getKeyong());
				UserSession.accountInfo.setDongjie(betResult.getDongjie());
				UserSession.accountInfo.setAccount(betResult.getAccount());
			}
			AppUtils2.notifyBetSuccess(context);
			showSuccessDialog();
		} else if (RepCode.equals(Constants.RESP_BALANCE_LOW)) {
			String positiveText;
			int mode;
			if (betResult.getRespMesg().contains("余额")) {
				mode = 1;
				positiveText = "马上充值";
			} else {
				mode = 0;
				positiveText = "取消"; }
			showResultDialog(mode, positiveText, betResult.getRespMesg());
		} else if (RepCode.equals(Constants.RESP_LOGIN_TIMEOUT)) {
			AppUtils2.toast(context, "登录超时, 请重新登录!");
			toThirdLoginUI();
		}
	}

	/**
	 * Mode 0 shows only the message with a confirm button. Any other mode adds a title, a cancel
	 * button and a positive button that opens page 0 only when mode is 1.
	 */
	public final void showResultDialog(final int mode, String positiveText, String toastMessage) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(
				this,
				ResourceUtil.getId("style", "aicaisdk_custom_dialog"));
		if (mode == 0) {
			confirmDialog.setMessage(toastMessage);
			confirmDialog.setNegativeButton(getString(ResourceUtil.getId("string", "aicaisdk_confirm")),
					new View.OnClickListener() {
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
		} else {
			confirmDialog.setTitleAndMessage("投注提示", toastMessage);
			confirmDialog.setNegativeButton(getString(ResourceUtil.getId("string", "aicaisdk_cancel")),
					new View.OnClickListener() {
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
			confirmDialog.setPositiveButton(positiveText,
					new View.OnClickListener() {
						public void onClick(View v) {
							confirmDialog.dismiss();
							if (mode == 1)
								AppUtils2.startPage(BaseBetUI.this, 0);
						}
					});
		}
		confirmDialog.show();
	}

	/**
	 * Not cancelable, so it closes only through its buttons; both call onBetSuccess, and the
	 * records button opens page 3 first.
	 */
	public void showSuccessDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(
				this,
				ResourceUtil.getId("style", "aicaisdk_custom_dialog"));
		confirmDialog.setTitleAndMessage("投注提示", "投注成功");
		confirmDialog.setNegativeButton("查看购彩记录",
				new View.OnClickListener() {
					public void onClick(View v) {
						confirmDialog.dismiss();
						AppUtils2.startPage(BaseBetUI.this, 3);
						BaseBetUI.this.onBetSuccess();
					}
				});
		confirmDialog.setPositiveButton(getString(ResourceUtil.getId("string", "aicaisdk_confirm")),
				new View.OnClickListener() {
					public void onClick(View v) {
						BaseBetUI.this.onBetSuccess();
						confirmDialog.dismiss();
					}
				});
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	public void onBetSuccess() {
	}

	public void onBetFinished() {
	}

	// Reports a timeout if the bet is still in progress after betTimeoutMillis.
	private void startTimeoutWatch() {
		// Polls once a second, so with 15000 ms the timeout is reported 15 to 16 seconds after the
		// send. If the request finishes first, betInProgress turns false and the loop ends without
		// a message.
		Runnable timeoutWatcher = new Runnable() {
			private long startTime = System.currentTimeMillis();
			private long elapsedTime = 0L;

			public final void run() {
				while (BaseBetUI.this.betInProgress) {
					this.elapsedTime = (System.currentTimeMillis() - this.startTime);
					if (this.elapsedTime < BaseBetUI.betTimeoutMillis) {
						try {
							Thread.sleep(1000l);
						} catch (Exception localException) {
						}
						continue;
					}

					BaseBetUI.this.betInProgress = false;
					BaseBetUI.this.timeoutHandler.sendEmptyMessage(200);
					break;
				}
			}
		};
		new Thread(timeoutWatcher).start();
	}

	// Blocks repeated bets for a few seconds.
	private void startCooldown() {
		betCooldown = true;
		Runnable timeoutWatcher = new Runnable() {
			public int count = 0;

			public final void run() {
				// count runs from 0 through 5, which gives six one-second sleeps, so the cooldown
				// lasts about six seconds.
				for (; this.count <= 5; this.count += 1)
					try {
						Thread.sleep(1000l);
					} catch (Exception localException) {
					}
				BaseBetUI.this.betCooldown = false;
			}
		};
		new Thread(timeoutWatcher).start();
	}

	protected void onResume() {
		// A pending refresh is left to sendBetOnce below, as BaseUI's own refresh would use it up.
		loginOnResume = !Common.sendPending;
		// super.onResume reads loginOnResume, so the flag has to be set before this call.
		super.onResume();
		// Runs now, and again from accountHandler when a pending refresh answers.
		onBetResume();
		Common.sendBetOnce(this, accountHandler, 2);
	}

	public void onBetResume() {
	}

	/**
	 * Each call resets the box to ticked. Taps then toggle agreementChecked and its drawable, and
	 * the text view opens the agreement page.
	 */
	public void setXieyiClick(View checkView, View xieyiView) {
		if ((checkView == null) || (xieyiView == null))
			return;
		agreementChecked = true;
		checkView.setBackgroundResource(ResourceUtil.getId("drawable",
				"aicaisdk_agreement_checked"));

		checkView.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View v) {
				agreementChecked = (agreementChecked ? false : true);
				v.setBackgroundResource(agreementChecked ? ResourceUtil.getId(
						"drawable", "aicaisdk_agreement_checked") : ResourceUtil
								.getId("drawable", "aicaisdk_agreement_unchecked"));
			}
		});
		xieyiView.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View v) {
				AppUtils2.startWebPage(BaseBetUI.this, "dgxieyi", "lotteryId", PlayInfoUI.class);
			}
		});
	}

	/**
	 * Opens the same agreement page as setXieyiClick but also passes actId; no checkbox is wired.
	 */
	public void setXieyiGpcClick(View xieyiView, final String actId) {
		if (xieyiView == null)
			return;
		xieyiView.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View v) {
				AppUtils2.startWebPageWithExtra(BaseBetUI.this, "dgxieyi", "lotteryId", actId, "gpcId", PlayInfoUI.class);
			}
		});
	}
}
