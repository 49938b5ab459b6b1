/*
 * Shows the latest draw results for several lottery codes, fetched in one network request, and
 * opens a detail screen for the entry the user taps. loadData builds the URL from urlParams and
 * queues request id 7 on netConnect. The handler's onResult then stores the parsed entries in
 * results, and ResultAdapter draws one row per entry. When started with an EXTRA_LOTTERY code, the
 * screen is made see-through, jumps straight to that code's detail once data arrives, and finishes
 * itself. The JCZQ and JCLQ start and end time fields are filled by onResult or getView and read
 * by openDetail, so one of those must run before a matching detail is opened.
 */
package com.cysabex.sdk.ui.kj;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.netlib.handler.NetHandler;
import com.netlib.response.NetResponse;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.kj.KjData;
import com.cysabex.sdk.net.parser.ScoreParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.CustomListView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.kj.sfc.SfcKjCenterUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 开奖页面
 *
 */
public class KJListUI extends BaseUI implements CustomListView.OnRefreshListener {
	
	/**
	 * Intent extra key for a lottery code. Passing it in turns the screen into a relay to that
	 * code's detail, and openDetail passes it on to SfcKjCenterUI.
	 */
	public static String EXTRA_LOTTERY = "bulletinlottery";
	
	/**
	 * Extra key for the term passed to the term-based detail screens.
	 */
	public static String EXTRA_TERM = "bulletinterm";
    
	/**
	 * Extra key for the start-time half of a JCZQ or JCLQ result string.
	 */
	public static String START_MATCH_TIME_KEY = "startMatchTime";
    
	/**
	 * Extra key for the end-time half of the same result string.
	 */
	public static String END_MATCH_TIME_KEY = "endMatchTime";
	
	/**
	 * openDetail opens nothing when the code equals this value (ignoring case) and matches none of
	 * the earlier branches.
	 */
	private String defaultType = "nba";
	
	/**
	 * Entries drawn by ResultAdapter. A full response replaces this list outright, while a
	 * three-entry response patches it in place.
	 */
	protected Vector<KjData.KjEntry> results = new Vector<KjData.KjEntry>();
	private LayoutInflater inflater;
	private BaseAdapter adapter;
	
	/**
	 * Limits the progress dialog to the first loadData call; later pull-to-refresh calls rely on
	 * the list's own indicator.
	 */
	private boolean firstLoad = true;
	/**
	 * Non-null only while the first-load dialog is showing; the handler's onComplete dismisses it
	 * and clears this field.
	 */
	private ProgressDialog progressDialog;
	private CustomListView listView;
	/**
	 * Hyphen-joined lottery codes, built once in onCreate and sent with every request.
	 */
	private String urlParams;
	private KjData response;
	
	/**
	 * Times split from JCZQ and JCLQ result strings; openDetail hands them to the detail screens.
	 */
	private String jczqStartTime;
	private String jczqEndTime;
	private String jclqStartTime;
	private String jclqEndTime;
	/**
	 * Lottery code from EXTRA_LOTTERY. When it is non-empty, the screen only relays to that code's
	 * detail and then closes.
	 */
	private String gameType;
	

	/**
	 * Receives the outcome of request id 7 queued by loadData.
	 */
	private Handler handler = new NetHandler(this) {
		@Override
		public final void onComplete() {
			// Stops the pull-to-refresh animation. Dismissing the dialog also fires its dismiss
			// listener, which finishes the activity in relay mode.
			listView.onRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public final void onResult(int id, NetResponse netResponse) {
			if (id == 7) {

				response = (KjData) netResponse;
				if (response != null) {
					String code = response.getRespCode();
					if (code
							.equalsIgnoreCase(Constants.SUCCESS_CODE)) {

						// a three-entry response only refreshes the entries at fixed positions
						if (response.getEntries().size() == 3) {
							if (results != null && results.size() > 0) {
								Vector<KjData.KjEntry> rs = response
										.getEntries();
								// Response entry i overwrites position index[i]; for example,
								// response entry 1 lands at position 6. The list must already hold
								// at least 17 entries. When it is empty, the three entries are
								// discarded.
								int[] index = { 2, 6,
										16 };
								for (int i = 0; i < index.length; i++) {
									results.set(index[i], rs.elementAt(i));
								}
							}
						} else {
							// The adapter reads the field on each call, so swapping the vector is
							// enough before notifyDataSetChanged.
							results = response.getEntries();
						}
						// Relay mode: find the first entry whose code matches gameType, record its
						// times, open its detail and finish. The list is never redrawn because the
						// screen closes.
						if (AppUtils2.isNotEmpty(gameType)) {
							for (int i = 0; i < results.size(); i++) {
								KjData.KjEntry e = results.get(i);
								if (gameType.equals(e.getLotteryCode())) {
									Pattern p = Pattern.compile("[,|]+");
									String[] splist = p.split(results.get(i).getResult() == null
											? "" : results.get(i).getResult());
									if (AppUtils2.isNotEmpty(results.get(i).getResult())) {
										// JCZQ and JCLQ results have the form "start_end"; for
										// example, "a_b" gives a start of a and an end of b.
										String sf[] = results.get(i).getResult()
												.split("_");
										if (LotteryCodes.JCZQ
												.equalsIgnoreCase(gameType)) {
											jczqStartTime = sf[0];
											jczqEndTime = sf[1];
										} else if (LotteryCodes.JCLQ
												.equalsIgnoreCase(gameType)) {
											jclqStartTime = sf[0];
											jclqEndTime = sf[1];
										}
									}
									// Passing the index as id matters for SFC, where index 0 opens
									// gameType itself and any other index opens R9.
									KJListUI.openDetail(KJListUI.this, gameType, e.getTerm(), i);
									KJListUI.this.finish();
									return;
								}
							}
							// No entry matched, so nothing is opened and the list is not redrawn.
							return;
						}
						
						adapter.notifyDataSetChanged();
						
					} else if (code
							.equalsIgnoreCase(Constants.NO_DATA_CODE)) {
						// The previous list is left as it was; only a toast is shown.
						AppUtils2
								.showToast(
										context,
										context
												.getString(ResourceUtil
														.getResId(
																"string",
																"aicaisdk_NO_DATA")));
					}
				}
			}

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		if ( intent != null ) {
			gameType = intent.getStringExtra(EXTRA_LOTTERY);
			if (AppUtils2.isNotEmpty(gameType)) {
				Window window = getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				// Relay mode lowers the window alpha to 0.3 so the screen is mostly see-through.
				attributes.alpha = 0.3f;
			}
		}
		
		// The theme and title feature are set before the content view is created; the framework
		// requires that order.
		setTheme(ResourceUtil.getResId(this, "style",
							"Theme.Transparent"));
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.inflater = LayoutInflater.from(this);
		this.setContentView(ResourceUtil.getResId("layout",
				"aicaisdk_kj_main"));
		
		this.initBase();
		CenterTitleControl titleBar = (CenterTitleControl) this
				.findViewById(ResourceUtil.getResId("id",
						"title_kaijiang"));
		titleBar.bindTitleView(
				this.getString(ResourceUtil.getResId("string", "aicaisdk_kaijianginfo")), "排行榜", this);
		titleBar.btnRight.setBackgroundDrawable(null);
		// The right title button opens the ranking list.
		titleBar.btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.openActivity(KJListUI.this, RankingListUI.class);
			}
		});
		
		// In code values the joined string reads JCZQ-SFC-SFC-JCLQ-BJDC-DCSF.
		StringBuilder lottery_div = new StringBuilder();
		lottery_div.append(LotteryCodes.JCZQ).append("-").append(
					LotteryCodes.SFC).append("-")
				.append(LotteryCodes.SFC).append("-").append(
						LotteryCodes.JCLQ).append("-")
				.append(LotteryCodes.BJDC).append("-")
				.append(LotteryCodes.DCSF);
		urlParams = lottery_div.toString();
		
		adapter = new ResultAdapter();
		listView = (CustomListView) findViewById(ResourceUtil.getResId("id", "lvKJ"));
		listView.setAdapter(adapter);
		// Pull-to-refresh calls onRefresh, which reloads through the same handler.
		listView.setonRefreshListener(this);
		loadData();
		AppUtils2.recordEvent(context, "phb");
	}
	
	/**
	 * Picks the detail screen by lottery code, ignoring case. BJDC and DCSF receive the term,
	 * while JCZQ and JCLQ receive the stored start and end times. Any other code not equal to
	 * defaultType opens SfcKjCenterUI with a code and the term.
	 */
	static void openDetail(KJListUI ui, String gameType, String kjTerm, int id) {
		// 北京单场
		if (LotteryCodes.BJDC
				.equalsIgnoreCase(gameType)) {
			AppUtils2
					.openActivityWithExtra(
							ui,
							kjTerm,
							EXTRA_TERM,
							BjdcKjDetailUI.class);
		}
		// 竞彩足球
		else if (LotteryCodes.JCZQ
				.equalsIgnoreCase(gameType)) {
			AppUtils2
					.openActivityWithExtras(
							ui,
							ui.jczqStartTime,
							START_MATCH_TIME_KEY,
							ui.jczqEndTime,
							END_MATCH_TIME_KEY,
							JczqKjDetailUI.class);
		}
		else if (LotteryCodes.DCSF.equalsIgnoreCase(gameType)) {
			AppUtils2
					.openActivityWithExtra(
							ui,
							kjTerm,
							EXTRA_TERM,
							DcsfKjDetailUI.class);
		}
		// 竞彩篮球
		else if (LotteryCodes.JCLQ.equalsIgnoreCase(gameType)) {
			AppUtils2
					.openActivityWithExtras(
							ui,
							ui.jclqStartTime,
							START_MATCH_TIME_KEY,
							ui.jclqEndTime,
							END_MATCH_TIME_KEY,
							JclqKjDetailUI.class);
		}
		// 竞彩篮球
		else if (LotteryCodes.JCLQ.equalsIgnoreCase(gameType)) {
			AppUtils2
					.openActivityWithExtras(
							ui,
							ui.jclqStartTime,
							START_MATCH_TIME_KEY,
							ui.jclqEndTime,
							END_MATCH_TIME_KEY,
							JclqKjDetailUI.class);
		}
		else if(!ui.defaultType.equalsIgnoreCase(gameType)){
			// With id 0 the entry's own code is passed; with id 1, for example, R9 is passed.
			String param = (id == 0) ? gameType : LotteryCodes.R9;
			AppUtils2.openActivityWithExtras(ui, param, EXTRA_LOTTERY,kjTerm,EXTRA_TERM,
					 SfcKjCenterUI.class);
		}
	}
	
	@Override
    public final void onRefresh() {

        // loadData runs in doInBackground, and its result still arrives through the handler.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(
                ) {
					
            @Override
            protected Void doInBackground(Void... params) {

                loadData();
                return null;
            }
           
        };
        task.execute();
    }
	
	/**
	 * Queues request id 7 with a ScoreParser and the handler. The first call also shows an
	 * indeterminate, cancelable dialog.
	 */
	private void loadData() {
		
		String url = KjData.buildRequestUrl(urlParams);
		ScoreParser nc = new ScoreParser();
		NetRequest nq = new NetRequest(this, url, nc, handler,
				7); 
		netConnect.execute(nq);
		if (firstLoad) {
			progressDialog = ProgressDialog.show(this, "", getString(ResourceUtil
			.getResId("string", "aicaisdk_connection")), true, true);
			progressDialog
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
				// In relay mode, dismissing the dialog closes the activity, whether onComplete
				// dismissed it or the user cancelled it.
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (AppUtils2.isNotEmpty(gameType)) {
						KJListUI.this.finish();
					}
				}
			});
			firstLoad = false;
		}
	}

	/**
	 * getItem returns null and item ids are positions, so rows and clicks work by position only.
	 */
	final class ResultAdapter extends BaseAdapter {
		public ResultAdapter() {
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view,
				ViewGroup parent) {
			// A fresh row is inflated on every call, so ball views added below never pile up on a
			// reused view.
			view = inflater.inflate(ResourceUtil
					.getResId("layout", "aicaisdk_kj_main_item"), null);
			LinearLayout horScrollLinear = (LinearLayout) view
					.findViewById(ResourceUtil.getResId("id",
							"horScrollLinear"));

			Pattern p = Pattern.compile("[,|]+");
			final KjData.KjEntry entry = results.get(position);
			
			// The result is split on runs of commas or pipes; for example, "3,1|0" gives 3, 1 and
			// 0.
			String[] splist = p.split(entry.getResult());

			// A null lottery code becomes "", so no branch matches and the row keeps its layout
			// defaults.
			String gameCode = "";
			if (entry.getLotteryCode() != null) {
				gameCode = entry.getLotteryCode();
			}
			// Each code sets the row label and which views show. SFC rows label position 0 as
			// Sfc14 and the others as R9, the same split openDetail makes.
			if (gameCode.equals(LotteryCodes.JCZQ)) {
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvShowRe")))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJCZ")))
						.setText(getString(ResourceUtil.getResId("string",
										"aicaisdk_JCZQ")));
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJTerm"))).setText(entry.getTerm());
				view.findViewById(ResourceUtil.getResId("id", "tv1"))
						.setVisibility(View.GONE);
				view.findViewById(ResourceUtil.getResId("id", "tv2"))
						.setVisibility(View.GONE);

			} else if (gameCode.equals(LotteryCodes.BJDC)) {
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvShowRe")))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJCZ")))
						.setText(getString(ResourceUtil.getResId("string",
										"aicaisdk_BJDC")));
				view.findViewById(ResourceUtil.getResId("id", "tv1"))
						.setVisibility(View.GONE);
				view.findViewById(ResourceUtil.getResId("id", "tv2"))
						.setVisibility(View.GONE);

			} else if (gameCode.equals(LotteryCodes.SFC)) {
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvShowRe")))
						.setVisibility(View.GONE);
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJCZ")))
						.setText(position == 0 ? getString(ResourceUtil.getResId(
										"string", "aicaisdk_Sfc14"))
										: getString(ResourceUtil.getResId(
												"string", "aicaisdk_R9")));
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJTerm"))).setText(entry.getTerm());
				LinearLayout ll;
				// One ball view is added for each of the first 14 split values, so an SFC result
				// must hold at least 14 values.
				for (int i = 0; i < 14; i++) {
					ll = (LinearLayout) inflater.inflate(ResourceUtil
							.getResId("layout", "aicaisdk_kj_cur14_ball"), null);
					TextView tv = (TextView) ll.findViewById(ResourceUtil.getResId(
							"id", "tvCur14KJBall"));
					tv.setText(splist[i]);
					horScrollLinear.addView(ll);
				}
			} else if (gameCode.equals(LotteryCodes.JCLQ)) {
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvShowRe")))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJCZ")))
						.setText(getString(ResourceUtil.getResId("string",
										"aicaisdk_JCLQ")));
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJTerm"))).setText(entry.getTerm());
				view.findViewById(ResourceUtil.getResId("id", "tv1"))
						.setVisibility(View.GONE);
				view.findViewById(ResourceUtil.getResId("id", "tv2"))
						.setVisibility(View.GONE);

			} else if (gameCode.equals(LotteryCodes.DCSF)) {
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvShowRe")))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJCZ")))
						.setText(getString(ResourceUtil
										.getResId("string",
										"aicaisdk_DCSF")));
				((TextView) view.findViewById(ResourceUtil.getResId("id",
						"tvKJTerm"))).setText(entry.getTerm());
				((TextView) view.findViewById(ResourceUtil
						.getResId("id", "tvKJTerm")))
						.setVisibility(View.GONE);
				// DCSF rows also hide the term, unlike the other codes.
				view.findViewById(ResourceUtil.getResId("id", "tv1"))
						.setVisibility(View.GONE);
				view.findViewById(ResourceUtil.getResId("id", "tv2"))
						.setVisibility(View.GONE);
			}
			
			// Binding a JCZQ or JCLQ row also stores its times, so a tap uses the values of the
			// row of that code bound most recently.
			if(AppUtils2.isNotEmpty(results.get(position).getResult())){
				String sf[] = results.get(position).getResult().split("_");
				if(LotteryCodes.JCZQ.equalsIgnoreCase(gameCode)){
					jczqStartTime = sf[0];
					jczqEndTime = sf[1];
				}else if(LotteryCodes.JCLQ.equalsIgnoreCase(gameCode)){
					jclqStartTime = sf[0];
					jclqEndTime = sf[1];
				}
			}
			
			// A final copy lets the click listener capture the code.
			final String type = gameCode;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap opens the detail for this row's code and term, using its position for
					// the SFC choice.
					openDetail(KJListUI.this, type, entry.getTerm(), position);
				}
			});
			return view;
		}

	}

}
