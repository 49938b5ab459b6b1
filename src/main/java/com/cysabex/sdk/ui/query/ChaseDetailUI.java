/*
 * Shows the details of one chase plan. The plan number comes from the launching intent, and a
 * detail request goes out through `netConnect` with action 23. The shared `callback` routes that
 * response into `DataInitialize`, which fills the summary fields, copies the per-issue items into
 * `items` and attaches the header and `ChaseItemAdapter`. The stop button appears only while the
 * plan status reads "正在追号". After confirmation it sends a cancel request with action 41, whose
 * response refreshes part of the summary and hides the button. `chaseDetail` is null until the
 * detail response arrives, and the list code reads it.
 */
package com.cysabex.sdk.ui.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.net.request.RequestPacket;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.query.ChaseDetailData;
import com.cysabex.sdk.data.query.ChaseDetailData.ChaseItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Common;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ChaseDetailUI extends BaseUI {

	private ListView listView;
	private TextView issueNoView;
	private TextView statusView;
	private TextView timeView;
	private TextView winView;
	private TextView amountView;
	private TextView initiatorView;
	private TextView contentView;
	private TextView chaseView;
	private TextView termView;
	private TextView totalAmountView;
	private TextView totalView;
	private LinearLayout chaseLayout;
	ProgressBar loadingBar;
	private Button stopButton;

	/**
	 * First element of the "ChasePlanNo" extra; it is used by both requests and shown as the plan
	 * number.
	 */
	String planNo;
	/**
	 * Set from the action-23 response; the stop button ignores clicks while it is still null, and
	 * the header and row code dereference it.
	 */
	ChaseDetailData chaseDetail;
	private View headerView;

	private LayoutInflater inflater;
	/**
	 * Set by addListHeader so getView inflates rows from the same layout as the header and the
	 * columns line up.
	 */
	private boolean isSsqHeader = false;
	/**
	 * Backing data for ChaseItemAdapter, filled from the detail response.
	 */
	private Vector<ChaseItem> items = new Vector<ChaseItem>();
	ConfirmDialog confirmDialog;
	private ChaseDetailData cancelDetail;
	/**
	 * Compared against each item's awardStatus in getView; yuan prefixes a positive prize amount.
	 */
	public String yipaijiang = "已派奖";
	public String weichupiao = "未出票";
	public String yuan = "¥";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getId("layout", "aicaisdk_newuserchasedetail"));
		initBase();

		// The launching intent must carry this list with at least one element, otherwise get(0)
		// fails.
		ArrayList<String> ticketList = getIntent().getStringArrayListExtra(
				"ChasePlanNo");
		planNo = ticketList.get(0);

		inflater = LayoutInflater.from(context);
		
		totalView= (TextView) findViewById(ResourceUtil.getId("id",
				"userbet_dg_detail_cz"));
		termView =(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_term"));
		totalAmountView=(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_chase_detail_jineed"));
		timeView=(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_time"));
		initiatorView=(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_dg_detail_fqr"));
		amountView=(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_amount"));
		winView=(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_zjhcz"));
		contentView= (TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_con"));
		chaseView =(TextView) findViewById(ResourceUtil.getId("id",
				"chaseTxt"));
		issueNoView =(TextView) findViewById(ResourceUtil.getId("id",
				"userbet_zh_detail_fabh"));
		statusView = (TextView) findViewById(ResourceUtil.getId("id",
				"userbet_dg_detail_zt"));
		
		listView = (ListView) findViewById(ResourceUtil.getId("id", "userchaselist"));
		loadingBar = (ProgressBar) findViewById(ResourceUtil.getId("id",
				"progressBarLayout"));
		stopButton = (Button) findViewById(ResourceUtil.getId("id", "stop_zhuihao"));
		chaseLayout = (LinearLayout) findViewById(ResourceUtil.getId("id",
				"zhuiHaoLayout"));
		
		// The request is asynchronous; results arrive later through callback, so the views above
		// must already be bound.
		loadDetail();
		stopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chaseDetail != null) {
					// A new dialog is built on each click and kept in a field so the inner button
					// listeners can dismiss it.
					confirmDialog = new ConfirmDialog(ChaseDetailUI.this, ResourceUtil.getId(
							"style", "aicaisdk_custom_dialog"));
					confirmDialog.setContent("追号操作", "你确定要停止追号吗?", false);
					confirmDialog.setNegativeButton(getString(ResourceUtil.getId("string",
							"aicaisdk_cancel")), new OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.setPositiveButton(getString(ResourceUtil.getId("string",
							"aicaisdk_confirm")),
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Page index 1 and page size 20 are turned into strings by
									// CancelChase and sent together with the plan number.
									CancelChase(1, 20, planNo);
									confirmDialog.dismiss();
								}
							});

					confirmDialog.show();
				}
			}
		});

		CenterTitleControl titleCtl = (CenterTitleControl) this.findViewById(ResourceUtil.getId("id",
				"titleCtl"));
		titleCtl.bindDataView("追号详情", this);
	}

	// 错误信息提示
	void WarmPrompt() {
		AppUtils2.showToast(ChaseDetailUI.this, getString(ResourceUtil.getId("string",
				"aicaisdk_NET_ERROR")));

	}

	private void loadDetail() {
		loadingBar.setVisibility(View.VISIBLE);
		// The action code 23 given to NetRequest is what makes callback treat the reply as plan
		// details.
		String cmd = ChaseDetailData.buildDetailRequest(planNo, "0");
		RequestPacket localRequestPacket = new RequestPacket();
		NetRequest localNetRequest = new NetRequest(this, cmd,
				localRequestPacket, this.callback, 23);
		this.netConnect.sendRequest(localNetRequest);
	}

	// 撤销追号
	private void CancelChase(int pageIndex, int pageSize, String planNo) {
		loadingBar.setVisibility(View.VISIBLE);
		// Sent with action code 41 so callback handles the reply as a cancel result.
		String cmd = ChaseDetailData.buildCancelRequest(pageIndex + "", pageSize + "", planNo);
		RequestPacket localRequestPacket = new RequestPacket();
		NetRequest localNetRequest = new NetRequest(this, cmd,
				localRequestPacket, this.callback, 41);
		this.netConnect.sendRequest(localNetRequest);

	}

	/**
	 * The header uses the same layout as a data row, with its texts replaced by column titles, so
	 * header and rows share one column grid.
	 */
	public void addListHeader() {

		if (isSsq(chaseDetail.getLotteryName())) {
			headerView = inflater.inflate(ResourceUtil.getId("layout", 
					"aicaisdk_userchasedetail2"),
					null);
			isSsqHeader = true;
		} else {
			headerView = inflater.inflate(ResourceUtil.getId("layout", 
					"aicaisdk_userchasedetaillist"),
					null);
			isSsqHeader = false;
		}

		TextView txtNo = (TextView) headerView.findViewById(ResourceUtil.getId("id", 
				"txtNo"));
		txtNo.setText("期号");
		TextView txtkj = (TextView) headerView.findViewById(ResourceUtil.getId("id", 
				"txtKj"));
		txtkj.setText("开奖号码");

		TextView txtStatus = (TextView) headerView.findViewById(ResourceUtil.getId("id", 
				"txtStatus"));
		txtStatus.setText("追号状态");

		TextView txtMoney = (TextView) headerView.findViewById(ResourceUtil.getId("id", 
				"txtMoney"));
		txtMoney.setText("金额");
		// DataInitialize calls this before setAdapter, keeping the header in place ahead of the
		// adapter.
		listView.addHeaderView(headerView);
	}

	/**
	 * The action numbers in this switch must match those passed to NetRequest in loadDetail and
	 * CancelChase; other actions are ignored.
	 */
	NetHandler callback = new NetHandler(this) {

		@Override
		public void onResult(int action, NetResponse response) {
			// 23: chase detail request, 41: cancel chase request
			switch (action) {
			case 23:
				// A null response falls through to DataInitialize, which shows the network error
				// toast.
				chaseDetail = (ChaseDetailData) response;
				DataInitialize(chaseDetail, 0);
				break;
			case 41:
				cancelDetail = null;
				cancelDetail = (ChaseDetailData) response;
				DataInitialize(cancelDetail, 1);
				break;
			}
		}

		@Override
		public void onComplete() {
			// Runs after either request, so the loading bar shown by loadDetail or CancelChase is
			// hidden again.
			loadingBar.setVisibility(View.GONE);
		}

	};

	/**
	 * Type 0 handles the detail reply and fills every field from chaseDetail; type 1 handles the
	 * cancel reply and reads cancelDetail, which callback has just set to the same object as data.
	 * Response codes other than success, error and session-invalid produce no feedback.
	 */
	private void DataInitialize(ChaseDetailData data, int type) {
		if (data != null) {
			String respCode = data.getRespCode();
			if (respCode.equalsIgnoreCase(Constants.RESP_CODE_SUCCESS)) {
				if (type == 1) {
					totalView
							.setText(cancelDetail.getLotteryName() + "-" + cancelDetail.getPlayName());
					termView.setText(cancelDetail.getTotalTerms());
					amountView.setText(cancelDetail.getAmount());
					contentView.setText(cancelDetail.getContent());
					
					updateStopButton(cancelDetail.getStatus());

					AppUtils2.showToast(ChaseDetailUI.this,
							"取消追号成功！");
					// After a successful cancel the button is hidden whatever status the reply
					// carried.
					stopButton.setVisibility(View.GONE);
					
					Common.sendPending = true;
					Common.sendBetOnce(ChaseDetailUI.this,
							Common.resultHandler, 2);
				} else {
					// Each successful detail reply appends to items and adds a header; loadDetail
					// runs only once, from onCreate.
					items.addAll(chaseDetail.getItems());
					addListHeader();
					adapter = new ChaseItemAdapter();
					listView.setAdapter(adapter);

					totalView.setText(chaseDetail.getLotteryName());
					statusView.setText(chaseDetail.getStatus());
					termView.setText(chaseDetail.getTotalTerms() + "期");
					timeView.setText(chaseDetail.getTime());
					// The initiator is the logged-in user from UserSession, not a value from the
					// response.
					initiatorView.setText(UserSession.userInfo
							.getUserName());
					amountView.setText(chaseDetail.getAmount() + "元");
					winView.setText(chaseDetail.getWinAction());
					contentView.setText(chaseDetail.getContent());
					chaseView.setText(chaseDetail.getChasedTerms() + "期");
					totalAmountView.setText(chaseDetail.getSpentAmount() + "元");
					issueNoView.setText(planNo);

					updateStopButton(chaseDetail.getStatus());
				}
			} else if (respCode.equalsIgnoreCase(Constants.RESP_CODE_ERROR)) {
				AppUtils2.showToast(ChaseDetailUI.this, data.getRespMesg());
			} else if (respCode.equalsIgnoreCase(Constants.RESP_CODE_SESSION_INVALID)) {
				AppUtils2.showToast(ChaseDetailUI.this, data.getRespMesg());
				AppUtils2.handleSessionInvalid((Activity) ChaseDetailUI.this);
			}
		} else {
			WarmPrompt();
		}
	}

	private void updateStopButton(String status) {
		// A null status or anything other than the trimmed "正在追号" hides the button.
		if (status!=null && "正在追号".equals(status.trim())) {
			stopButton.setVisibility(View.VISIBLE);
		} else {
			stopButton.setVisibility(View.GONE);
		}
	}

	private ChaseItemAdapter adapter;

	/**
	 * Adapter positions count only items; the ListView offsets them past the header view.
	 */
	final class ChaseItemAdapter extends BaseAdapter {

		public ChaseItemAdapter() {
			super();
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return items.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {

			View localView = null;
			ViewHolder viewHolder;

			// Rows are inflated only when no recycled view is offered; the ViewHolder stored in
			// the tag avoids repeated findViewById calls.
			if (convertView == null) {

				viewHolder = new ViewHolder();

				if (isSsqHeader) {
					convertView = inflater.inflate(ResourceUtil.getId("layout", 
							"aicaisdk_userchasedetail2"),
							null);

				} else {
					convertView = inflater.inflate(ResourceUtil.getId("layout", 
							"aicaisdk_userchasedetaillist"),
							null);
				}
				viewHolder.txtNo = (TextView) convertView.findViewById(ResourceUtil.getId("id", 
						"txtNo"));
				viewHolder.txtKj = (TextView) convertView.findViewById(ResourceUtil.getId("id", 
						"txtKj"));
				viewHolder.txtStatus = (TextView) convertView
						.findViewById(ResourceUtil.getId("id", "txtStatus"));
				viewHolder.txtMoney = (TextView) convertView
						.findViewById(ResourceUtil.getId("id", "txtMoney"));
				convertView.setTag(viewHolder);
				localView = convertView;
			} else {
				localView = convertView;
				viewHolder = (ViewHolder)localView.getTag();
			}

			// The money column is hidden for these lotteries; every row belongs to the same plan,
			// so recycled rows never need it shown again.
			if (isSsq(chaseDetail.getLotteryName())) {
				viewHolder.txtMoney.setVisibility(View.GONE);
			}

			ChaseItem item = items.elementAt(position);
			String no = "";
			if (item.issue != null) {
				no = item.issue;
			}
			viewHolder.txtNo.setText(getSubTerm(no));
			viewHolder.txtKj.setText(item.drawNumber);
			AppUtils2.setTextColor(viewHolder.txtKj,
					ResourceUtil.getId("color", "aicaisdk_redTxt"), ChaseDetailUI.this);
			viewHolder.txtMoney.setText(item.amount);
			boolean flag = false;
			// Status text precedence: chaseStatus when state is "3", then awardStatus, then
			// ticketStatus, then chaseStatus.
			if ("3".equals(item.state)
					&& AppUtils2.isNotEmpty(item.chaseStatus)) {
				viewHolder.txtStatus.setText(item.chaseStatus.trim());
			} else if (AppUtils2.isNotEmpty(item.awardStatus)) {
				if (yipaijiang.equals(item.awardStatus)) {
					AppUtils2.setTextColor(viewHolder.txtStatus,
							ResourceUtil.getId("color", "aicaisdk_redTxt"), ChaseDetailUI.this);
					// prizeAmount must be integer text after trimming: " 15 " shows "¥15", while
					// "0" or an empty value shows the awarded label.
					String prize = item.prizeAmount;
					if (AppUtils2.isNotEmpty(prize)) {
						if (Integer.parseInt(prize.trim()) > 0) {
							viewHolder.txtStatus.setText(yuan + prize.trim());
						} else {
							viewHolder.txtStatus.setText(yipaijiang);
						}
					} else {
						viewHolder.txtStatus.setText(yipaijiang);
					}
					// Marks the status as already coloured red so the black reset below is
					// skipped.
					flag = true;
				} else {
					viewHolder.txtStatus.setText(item.awardStatus.trim());
				}
			} else if (AppUtils2.isNotEmpty(item.ticketStatus)) {
				viewHolder.txtStatus.setText(item.ticketStatus.trim());
			} else {
				if (AppUtils2.isNotEmpty(item.chaseStatus)) {
					viewHolder.txtStatus.setText(item.chaseStatus.trim());
				}
			}

			// Resetting to black matters because a recycled row may still carry the red colour
			// from an awarded item.
			if (flag == false)
				AppUtils2.setTextColor(viewHolder.txtStatus,
						ResourceUtil.getId("color", "aicaisdk_n_txtblack"), ChaseDetailUI.this);

			localView = convertView;
			return localView;
		}

	}

	public final class ViewHolder {
		public TextView txtNo;
		public TextView txtKj;
		public TextView txtStatus;
		public TextView txtMoney;
	}

	/**
	 * For example "1234567890" (10 or more chars) becomes "567890", "12345678" (8 or 9 chars)
	 * becomes "345678", and 7 or fewer chars are returned unchanged; no must be non-null, which is
	 * why getView passes "" for a null issue.
	 */
	public String getSubTerm(String no) {
		String term = no;
		if (no.length() > 7) {
			if (no.length() >= 10) {
				term = no.substring(4);
			} else if (no.length() == 8 || no.length() == 9) {
				term = no.substring(2);
			}
		}
		return term;
	}

	/**
	 * Exact, untrimmed match against four lottery names; true selects the alternate header and row
	 * layout and hides the money column.
	 */
	public boolean isSsq(String lotName) {
		if ("双色球".equals(lotName)) {
			return true;
		} else if ("大乐透".equals(lotName)) {
			return true;
		} else if ("七乐彩".equals(lotName)) {
			return true;
		} else if ("七星彩".equals(lotName)) {
			return true;
		} else {
			return false;
		}
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
