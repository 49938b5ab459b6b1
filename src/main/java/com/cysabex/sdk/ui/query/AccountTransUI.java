/*
 * Shows a paged list of account transactions that can be filtered by one of six type codes and one
 * of four date ranges. Each type code has its own page counter and its own cache of row maps, so
 * going back to a tab that already has rows redraws it from the cache without a request.
 * getTransInfo sends a request for ten rows. The reply passes through a per-request wrapper to the
 * shared handler, which appends rows to the cache of currentType and to displayList, and
 * TransAdapter draws displayList. Pulling the header reloads page one of the current type, pulling
 * the footer loads its next page, and picking a range clears every cache and counter before
 * reloading.
 */
package com.cysabex.sdk.ui.query;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.net.bean.ResponseBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Serves as its own listener for the title's interval button (onClick) and for both pull
 * directions of refreshView.
 */
public class AccountTransUI extends BaseUI implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private LayoutInflater inflater;
	private PullToRefreshView refreshView;
	private ListView listView;
	private TransListBean transResult;
	private Handler pendingHandler;
	private TransAdapter transAdapter;
	private ProgressDialog progressDialog;
	private TextView intervalView;
	/**
	 * Next page to request for each type code; PN holds the value copied from the current type's
	 * counter when a request is built. Each counter starts at 1, goes up by one after every
	 * successful reply, and returns to 1 on a header pull for that type or on any range change.
	 */
	public int PN = 1, PN_ALL = 1, PN_GC = 1, PN_CZ = 1, PN_PJ = 1, PN_TK = 1,
			PN_HD = 1;
	/**
	 * Type codes sent with each request and compared by equals against currentType; tab positions
	 * 0 to 5 map to ALL, GC, CZ, PJ, TK and HD in that order.
	 */
	public String ALL = "-1", GC = "1", CZ = "2", PJ = "3", TK = "4", HD = "5";
	private String currentType = ALL;
	/**
	 * Every item received since the last resetList; the reply handler compares its size before and
	 * after addAll to find which items are new.
	 */
	private Vector<TransListBean.TransItemBean> transItems = new Vector<TransListBean.TransItemBean>();
	/**
	 * Rows the adapter draws; refilled from a cache on a tab switch and appended to by each
	 * successful reply.
	 */
	private ArrayList<HashMap<String, Object>> displayList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Row maps cached per type code and kept across tab switches; a header pull clears the current
	 * type's cache, and a range change clears all of them.
	 */
	private ArrayList<HashMap<String, Object>> allItems = new ArrayList<HashMap<String, Object>>(), gcItems = new ArrayList<HashMap<String, Object>>(),
			czItems = new ArrayList<HashMap<String, Object>>(), pjItems = new ArrayList<HashMap<String, Object>>(),
			tkItems = new ArrayList<HashMap<String, Object>>(), hdItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * When true, the next getTransInfo shows a blocking progress dialog and sets this back to
	 * false, so footer and header pulls load without the dialog.
	 */
	private boolean showProgress = true;
	/**
	 * Day count sent with each request; the range dialog sets it to "1", "7", "30" or "90", and
	 * "7" is its week entry.
	 */
	private String dateRange = "7";
	private TextView[] tabViews = new TextView[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before setContentView adds
		// content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId("layout", "aicaisdk_account_trans"));
		initBase();
		initViews();
		// Runs after initViews because the reply handler draws through transAdapter and
		// refreshView, which initViews creates.
		getTransInfo(currentType, dateRange);
	}

	public void initViews() {

		inflater = LayoutInflater.from(this);

		refreshView = (PullToRefreshView) findViewById(ResourceUtil.getResId("id", 
				"pullToRefreshView"));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView = (ListView) findViewById(ResourceUtil.getResId("id", "lvTrans"));
		transAdapter = new TransAdapter();
		listView.setAdapter(transAdapter);

		CenterTitleControl title = (CenterTitleControl) findViewById(ResourceUtil
				.getResId("id", "titleTrans"));
		title.bindTransView(this, "账户收支");
		title.setTransInterClickLis(this);
		intervalView = (TextView) title.findViewById(ResourceUtil
				.getResId("id", "tvInterval"));

		// Six tab ids in display order; index i here is the position tabClick receives.
		int[] tabRIds = {ResourceUtil.getResId("id", "tvTab1"),
				ResourceUtil.getResId("id", "tvTab2"),
				ResourceUtil.getResId("id", "tvTab3"),
				ResourceUtil.getResId("id", "tvTab4"),
				ResourceUtil.getResId("id", "tvTab5"),
				ResourceUtil.getResId("id", "tvTab6")};

		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = (TextView) findViewById(tabRIds[i]);
			// Copied into a final local so each listener passes its own tab position.
			final int index = i;
			tabViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tabClick(index);
				}
			});
		}

		// Marks the first tab selected to match the initial currentType of ALL.
		AppUtils2.setDrawableBackground(tabViews[0],
				ResourceUtil.getResId("drawable", "aicaisdk_n_tab_sel"), this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted so the work runs after the pull callback returns. Only the current type's counter
		// and cache are reset; other tabs keep the pages they have loaded.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				if (currentType.equals(ALL)) {
					PN_ALL = 1;
					allItems.clear();
				} else if (currentType.equals(GC)) {
					PN_GC = 1;
					gcItems.clear();
				} else if (currentType.equals(CZ)) {
					PN_CZ = 1;
					czItems.clear();
				} else if (currentType.equals(PJ)) {
					PN_PJ = 1;
					pjItems.clear();
				} else if (currentType.equals(TK)) {
					PN_TK = 1;
					tkItems.clear();
				} else if (currentType.equals(HD)) {
					PN_HD = 1;
					hdItems.clear();
				}
				// resetList also nulls pendingHandler, so a reply still in flight for the old list
				// is dropped before page one is requested.
				resetList();
				getTransInfo(currentType, dateRange);
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Requests the current type's next page, chosen by the counter that the last
				// successful reply advanced; rows are appended, not replaced.
				getTransInfo(currentType, dateRange);
			}
		});
	}

	/**
	 * Opens the range picker for the title's interval button. Choosing an entry discards every
	 * tab's data, because all cached rows belong to the old range.
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(new String[]{"今天", "最近一周", "最近一个月", "最近三个月"},
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgress = true;
						PN = 1;
						PN_ALL = 1;
						PN_GC = 1;
						PN_CZ = 1;
						PN_PJ = 1;
						PN_TK = 1;
						PN_HD = 1;

						transResult = null;
						if (transItems != null) {
							transItems.clear();
						}
						if (displayList != null) {
							displayList.clear();
						}
						if (allItems != null) {
							allItems.clear();
						}
						if (gcItems != null) {
							gcItems.clear();
						}
						if (czItems != null) {
							czItems.clear();
						}
						if (pjItems != null) {
							pjItems.clear();
						}
						if (tkItems != null) {
							tkItems.clear();
						}
						if (hdItems != null) {
							hdItems.clear();
						}
						// Empties the visible list before the first page of the new range arrives.
						transAdapter.notifyDataSetChanged();
						// which is the position in the dialog list, so entry 2, for example, sets
						// dateRange to "30" and the label to one month.
						switch (which) {
							case 0 :
								dateRange = "1";
								intervalView.setText("今天");
								break;
							case 1 :
								dateRange = "7";
								intervalView.setText("一周");
								break;
							case 2 :
								dateRange = "30";
								intervalView.setText("一个月");
								break;
							case 3 :
								dateRange = "90";
								intervalView.setText("三个月");
								break;
							default :
								break;
						}
						// showProgress was set above, so this first page of the new range shows
						// the progress dialog.
						getTransInfo(currentType, dateRange);
					}
				});
		builder.create().show();
	}

	/**
	 * Highlights the tab at position and makes its type current. A type with cached rows is
	 * redrawn from its cache; an empty cache (never loaded, cleared by a range change, or emptied
	 * because the reply held no items) triggers a request with the progress dialog.
	 */
	public void tabClick(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			if (position == i) {
				AppUtils2.setDrawableBackground(tabViews[i],
						ResourceUtil.getResId("drawable", "aicaisdk_n_tab_sel"), this);
			} else {
				AppUtils2.setDrawableBackground(tabViews[i],
						ResourceUtil.getResId("drawable", "aicaisdk_n_tab_unsel"), this);
			}
		}
		switch (position) {
			case 0 :
				currentType = ALL;
				// resetList drops any reply still pending for the previous tab, so it cannot land
				// in this tab's rows.
				resetList();
				if (allItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : allItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			case 1 :
				currentType = GC;
				resetList();
				if (gcItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : gcItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			case 2 :
				currentType = CZ;
				resetList();
				if (czItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : czItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			case 3 :
				currentType = PJ;
				resetList();
				if (pjItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : pjItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			case 4 :
				currentType = TK;
				resetList();
				if (tkItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : tkItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			case 5 :
				currentType = HD;
				resetList();
				if (hdItems.isEmpty()) {
					showProgress = true;
					getTransInfo(currentType, dateRange);
				} else {
					for (HashMap<String, Object> item : hdItems) {
						displayList.add(item);
					}
					transAdapter.notifyDataSetChanged();
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Builds and sends one request for type and range with a page size of 10. The page number
	 * comes from currentType's counter, not from type, and every call here passes currentType as
	 * type.
	 */
	public void getTransInfo(String type, String range) {
		// each tab keeps its own next page number
		if (currentType.equals(ALL)) {
			PN = PN_ALL;
		} else if (currentType.equals(GC)) {
			PN = PN_GC;
		} else if (currentType.equals(CZ)) {
			PN = PN_CZ;
		} else if (currentType.equals(PJ)) {
			PN = PN_PJ;
		} else if (currentType.equals(TK)) {
			PN = PN_TK;
		} else if (currentType.equals(HD)) {
			PN = PN_HD;
		}
		String url = TransListBean.getTransListURL(type, range, PN, 10);
		ResponseBean response = new ResponseBean();
		// Only the reply to the latest request reaches the handler; a tab change, a new range or
		// a refresh drops the replies of older ones.
		pendingHandler = new NetHandler(this) {
			@Override
			public void onResponse(int welfareType, NetResponse data) {
				if (this == pendingHandler) {
					((NetHandler) handler).onResponse(welfareType, data);
				}
			}

			// onComplete is forwarded even for a dropped request, so it still ends the pull
			// animations and dismisses whatever progress dialog is showing.
			@Override
			public void onComplete() {
				((NetHandler) handler).onComplete();
			}
		};
		NetRequest request = new NetRequest(this, url, response, pendingHandler, 111);
		netConnect.startRequest(request);

		// The dialog appears after the request starts; its arguments make it indeterminate and
		// cancelable, and the shared handler's onComplete dismisses it.
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, "", getString(ResourceUtil
					.getResId("string", "aicaisdk_connection")), true, true);
			showProgress = false;
		}
	}

	/**
	 * Empties the visible and received lists but leaves the per-type caches and page counters
	 * alone; nulling pendingHandler makes any in-flight reply fail the wrapper's identity check.
	 */
	private void resetList() {
		transResult = null;
		pendingHandler = null;
		if (transItems != null) {
			transItems.clear();
		}
		if (displayList != null) {
			displayList.clear();
		}
		transAdapter.notifyDataSetChanged();
	}

	/**
	 * Shared reply handler, created with the activity and reached only through the wrappers built
	 * in getTransInfo.
	 */
	private Handler handler = new NetHandler(this) {

		@Override
		public void onResponse(int welfareType, NetResponse response) {
			// A null reply falls through to the network error toast below.
			transResult = (TransListBean) response;
			if (transResult != null) {
				String resultState = transResult.getRespCode();
				if (resultState.equalsIgnoreCase(Constants.RESP_CODE_SUCCESS)) {
					// Only items from this reply become maps: if transItems held 10 and the reply
					// adds 10, start is 10 and end is 20, so indexes 10 to 19 are mapped.
					int start = transItems.size();
					transItems.addAll(transResult.getTransItemVector());
					int end = transItems.size();
					for (int i = start; i < end; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("Type", transItems.elementAt(i).getType());
						map.put("Time", transItems.elementAt(i).getTime());
						map.put("Amount", transItems.elementAt(i).getAmount());
						map.put("Balance", transItems.elementAt(i).getAbleBalance());
						map.put("TypeId", transItems.elementAt(i).getTypeId());
						// The cache filled is picked by currentType; replies to older requests are
						// dropped in getTransInfo, so it matches the type the request was sent with.
						if (currentType.equals(ALL)) {
							allItems.add(map);
						} else if (currentType.equals(GC)) {
							gcItems.add(map);
						} else if (currentType.equals(CZ)) {
							czItems.add(map);
						} else if (currentType.equals(PJ)) {
							pjItems.add(map);
						} else if (currentType.equals(TK)) {
							tkItems.add(map);
						} else if (currentType.equals(HD)) {
							hdItems.add(map);
						}
						displayList.add(map);
					}
					transAdapter.notifyDataSetChanged();
					// The counter rises on any success code, even when the page held no items; a
					// failed reply leaves it unchanged, so the next footer pull asks for the same
					// page again.
					if (currentType.equals(ALL)) {
						PN_ALL++;
					} else if (currentType.equals(GC)) {
						PN_GC++;
					} else if (currentType.equals(CZ)) {
						PN_CZ++;
					} else if (currentType.equals(PJ)) {
						PN_PJ++;
					} else if (currentType.equals(TK)) {
						PN_TK++;
					} else if (currentType.equals(HD)) {
						PN_HD++;
					}
				} else if (resultState.equalsIgnoreCase(Constants.RESP_CODE_FAIL)) {
					AppUtils2.showToast(context, transResult.getRespMesg());
				} else if (resultState.equalsIgnoreCase(Constants.RESP_CODE_RELOGIN)) {
					AppUtils2.showToast(AccountTransUI.this, transResult
							.getRespMesg());
					toThirdLoginUI();
				}
			} else {
				AppUtils2.showToast(context, context.getString(ResourceUtil.getResId(
						"string", "aicaisdk_NET_ERROR")));
			}
		}

		@Override
		public void onComplete() {
			// Both refresh states are ended whichever pull started the request, if any; the dialog
			// is nulled so it is not dismissed twice.
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, calls releaseBase and consumes the event; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Draws displayList, inflating each row once and reusing it through its ViewHolder tag.
	 */
	final class TransAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return displayList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(ResourceUtil.getResId("layout", 
						"aicaisdk_trans_item"), null);
				holder = new ViewHolder();
				holder.typeView = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tvTransType"));
				holder.timeView = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tvTime"));
				holder.amountView = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tvAmount"));
				holder.balanceView = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tvAbleBalance"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.typeView.setText(displayList.get(position).get("Type")
					.toString());
			holder.timeView.setText(displayList.get(position).get("Time")
					.toString());
			// An amount containing a minus is drawn as given in the green color; any other amount
			// gets a leading plus in the red color. So "-20" shows as "-20" in green and "50" as
			// "+50" in red.
			if (displayList.get(position).get("Amount").toString().contains("-")) {
				holder.amountView.setText(displayList.get(position).get("Amount")
						.toString());
				holder.amountView.setTextColor(getResources().getColor(ResourceUtil
						.getResId("color", "aicaisdk_trans_green")));
			} else {
				holder.amountView.setText("+"
						+ displayList.get(position).get("Amount").toString());
				holder.amountView.setTextColor(getResources().getColor(ResourceUtil
						.getResId("color", "aicaisdk_redTxt")));
			}

			// these transaction types show the plain amount in black
			String typeId = displayList.get(position).get("TypeId").toString()
					.trim();
			// This check runs after the sign check and overrides it, so an amount of "50" with
			// TypeId "21" ends up as "50" rather than "+50".
			if (typeId.equals("20") || typeId.equals("21") || typeId.equals("22")
					|| typeId.equals("23") || typeId.equals("24")
					|| typeId.equals("25") || typeId.equals("26")
					|| typeId.equals("30") || typeId.equals("31")
					|| typeId.equals("32") || typeId.equals("33")
					|| typeId.equals("34") || typeId.equals("35")
					|| typeId.equals("36") || typeId.equals("101")
					|| typeId.equals("103")) {
				holder.amountView.setText(displayList.get(position).get("Amount")
						.toString());
				holder.amountView.setTextColor(getResources().getColor(ResourceUtil
						.getResId("color", "aicaisdk_black")));
			}
			holder.balanceView.setText(displayList.get(position).get("Balance")
					.toString());
			return convertView;
		}

	}

	/**
	 * Holds the four text views of one row so getView finds them without calling findViewById
	 * again.
	 */
	final class ViewHolder {
		TextView typeView;
		TextView timeView;
		TextView amountView;
		TextView balanceView;
	}
}
