/*
 * Shows a list of Euro Cup teams the user can follow or unfollow, built from an EuroCupParser data
 * list of title rows, hot-team grids and single team rows. A tap on a team starts an
 * AttentionsActionTask and stores the tapped view, team and row type in shared fields. When the
 * app-wide attention listener fires, those fields decide which team's state is reread from
 * TeamAttentionsTable and which view is repainted. A running count of followed teams enables or
 * greys out the finish button. The finish, skip and back controls all go to the main screen and
 * close this activity.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.EuroCupParser;
import cn.com.galvevio.sports.parser.EuroCupTeam;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EuroCupActivity extends BaseSportActivity implements View.OnClickListener{
	
	/**
	 * League type and discipline passed to every AttentionsActionTask this screen starts.
	 */
	public static final String EUROCUP_LEAGUE_TYPE = "9";
	
	public static final String EUROCUP_DISCIPLINE = "football";
	
	/**
	 * Row kinds come straight from DisplayItem.getType and double as adapter view type ids, so
	 * they must stay within 0..2 to match getViewTypeCount.
	 */
	public static final int TYPE_TITLE = 0x0;
	public static final int TYPE_HOT = 0x01;
	public static final int TYPE_ALL = 0x02;
	
	private TextView tv_ignore;
	private ImageView iv_back;
	private TextView tv_finish;
	private RelativeLayout layout_finish;
	
	private ListView mListView;
	private LayoutInflater mInflater;
	private EuroCupAdapter mAdapter;
	private HotTeamAdapter hotTeamAdapter;
	
	/**
	 * Number of followed teams. It is seeded from the parser in onPostCreate and moved by one on
	 * each team attention change; above zero it enables the finish button.
	 */
	private int attenCounts = 0;
	
	/**
	 * Last tapped row: its type, the view to repaint and its team, read by mOnAttentionChange when
	 * a team change arrives.
	 */
	private int itemType;
	private View itemView;
	private EuroCupTeam itemTeam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eurocup);
		mListView = (ListView) findViewById(R.id.eurolistview);
		tv_ignore = (TextView) findViewById(R.id.tv_ignore);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
		layout_finish.setOnClickListener(this);
		
		// Paired with removeListener in onDestroy; the listener touches this activity's views, so
		// it must not stay registered after the activity is gone.
		SportsApp.getInstance().addListener(mOnAttentionChange);
		getArgs();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SportsApp.getInstance().removeListener(mOnAttentionChange);
	}
	
	private void getArgs() {
		final Intent intent = getIntent();
		if (intent != null) {
			// When entered from the guide page, the back arrow is swapped for a skip control and
			// Variable records the visit; otherwise only the back arrow shows. With no intent,
			// neither control gets a click listener.
			final boolean isFromGuidePage = intent.getBooleanExtra("euro_cup_atten", false);
			if (isFromGuidePage) {
				iv_back.setVisibility(View.GONE);
				tv_ignore.setVisibility(View.VISIBLE);
				tv_ignore.setOnClickListener(this);
				Variable.getInstance().setEnterEuroCapFromUserGuide();
			} else {
				tv_ignore.setVisibility(View.GONE);
				iv_back.setVisibility(View.VISIBLE);
				iv_back.setOnClickListener(this);
			}
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// mInflater must be set before the list asks the adapter for views, which setAdapter below
		// triggers.
		mInflater = LayoutInflater.from(this);
		EuroCupParser mParser = new EuroCupParser();
		mAdapter = new EuroCupAdapter(mParser.getDataList());
		mListView.setAdapter(mAdapter);
		// The initial follow count comes from the parser, and the finish button is painted to
		// match it at once.
		attenCounts = mParser.getAttenCounts();
		refreshFinishBtn();
	}
	
	private OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {
		@Override
		public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
			// Match events are ignored; only team follow changes concern this screen.
			if (type == Type.Match) {
				return;
			}
			// The app's listener carries no team id; the team is the last tapped one, so an event
			// before any tap changes nothing here.
			if (itemTeam == null) {
				return;
			}
			final String id = itemTeam.getTeamid();
			final boolean isAttention = TeamAttentionsTable.isAttentioned(id);
			// The count follows the stored state rather than toggling blindly: with 2 followed
			// teams, a change that leaves the tapped team followed gives 3, and one that leaves it
			// unfollowed gives 1.
			attenCounts = isAttention ? ++attenCounts: --attenCounts;
			refreshFinishBtn();
			
			if (itemView != null) {
				// Hot grid cells and single rows use different select/unselect drawables, so the
				// saved row type picks the pair.
				if(itemType == TYPE_HOT) {
					itemView.setBackgroundResource(isAttention ? R.drawable.bg_eurocup_hot_select : R.drawable.bg_eurocup_hot_unselect);
				}else if(itemType == TYPE_ALL) {
					itemView.setBackgroundResource(isAttention ? R.drawable.ic_euroteam_select : R.drawable.ic_euroteam_unselect);
				}
				// Writing the flag back to the team keeps later getView calls, which read
				// isAttention, in step with this repaint.
				itemTeam.setIsAttention(isAttention);
				
			}
		}
	};
	
	private void refreshFinishBtn() {
		// A count of zero or below makes finish unclickable and greyed; any positive count enables
		// it.
		if(this.attenCounts > 0) {
			layout_finish.setClickable(true);
			layout_finish.setBackgroundColor(Color.parseColor("#dd0000"));
			tv_finish.setTextColor(Color.parseColor("#ffffff"));
		}else {
			layout_finish.setClickable(false);
			layout_finish.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_finish.setTextColor(Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	public void onClick(View v) {
		// Skip, finish and back all lead to the main screen and then close this activity.
		switch(v.getId()) {
		case R.id.tv_ignore:
		case R.id.layout_finish:
		case R.id.iv_back:
			JumpUtil.toMain(this);
			finish();
			break;
		}
	}
	
	class EuroCupAdapter extends BaseAdapter {
		
		private List<DisplayItem> mData;
		/**
		 * Grid of the most recently inflated hot row. Hot rows set no tag, so binding uses this
		 * field rather than anything read from convertView.
		 */
		private GridView gridView;
		
		public EuroCupAdapter(List<DisplayItem> mData) {
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public DisplayItem getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			// Must cover TYPE_TITLE, TYPE_HOT and TYPE_ALL, because getItemViewType returns those
			// values unchanged.
			return 3;
		}
		
		@Override
		public int getItemViewType(int position) {
			return getItem(position).getType();
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			
			// A recycled view already has the right layout for its type, so only new views are
			// inflated and given a holder.
			if (convertView == null) {
				switch(type) {
				case TYPE_TITLE:
					convertView = mInflater.inflate(R.layout.layout_eurocup_title, parent, false);
					final TitleHolder titleHolder = new TitleHolder();
					titleHolder.title = (TextView) convertView.findViewById(R.id.tv_title);

					convertView.setTag(titleHolder);
					break;
				case TYPE_HOT:
					convertView = mInflater.inflate(R.layout.layout_eurocup_hot, parent, false);
					gridView = (GridView) convertView.findViewById(R.id.gv_hot);
					break;
				case TYPE_ALL:
					convertView = mInflater.inflate(R.layout.layout_eurocup_nomal, parent, false);
					final EuroCupHolder nomalHolder = new EuroCupHolder();
					nomalHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
					nomalHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
					nomalHolder.attention = (ImageView) convertView.findViewById(R.id.iv_select);
					nomalHolder.attenLayout = (RelativeLayout) convertView.findViewById(R.id.layout_select);
					
					nomalHolder.bottomLine = convertView.findViewById(R.id.bottom_line);

					convertView.setTag(nomalHolder);
					break;
				}
			}
			
			final DisplayItem item = getItem(position);
			switch(type) {
			case TYPE_TITLE:
				final TitleHolder titleHolder = (TitleHolder) convertView.getTag();
				titleHolder.title.setText((String)item.getData());
				break;
			case TYPE_HOT:
				// Each bind makes a new HotTeamAdapter and click listener, so the grid repaints
				// from the teams' current isAttention flags.
				final List<EuroCupTeam> hotList = (List<EuroCupTeam>) item.getData();
				hotTeamAdapter = new HotTeamAdapter(hotList);
				gridView.setAdapter(hotTeamAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped cell, row type and team are stored so mOnAttentionChange can
						// repaint this cell when the follow state changes.
						AttentionTeamOrNot(hotList.get(position));
						itemType = TYPE_HOT;
						itemView = view;
						itemTeam = hotList.get(position);
					}
					
				});
				break;
			case TYPE_ALL:
				final EuroCupHolder nomalHolder = (EuroCupHolder) convertView.getTag();
				final EuroCupTeam nomalTeam = (EuroCupTeam) item.getData();
				nomalHolder.name.setText(nomalTeam.getName());
				// Icons load from assets as eurocup/euro<teamid>.png. For example, team id 12
				// loads eurocup/euro12.png, and a missing file leaves a null bitmap.
				nomalHolder.icon.setImageBitmap(getImageFromAssetsFile("euro" + nomalTeam.getTeamid()));
				if(nomalTeam.isAttention()) {
					nomalHolder.attention.setBackgroundResource(R.drawable.ic_euroteam_select);
				}else {
					nomalHolder.attention.setBackgroundResource(R.drawable.ic_euroteam_unselect);
				}
				// The divider hides only on the last row of the whole list. Both branches set
				// visibility because row views are recycled.
				if(position == getCount() - 1) {
					nomalHolder.bottomLine.setVisibility(View.GONE);
				}else {
					nomalHolder.bottomLine.setVisibility(View.VISIBLE);
				}
				nomalHolder.attenLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AttentionTeamOrNot(nomalTeam);
						itemType = TYPE_ALL;
						// The view to repaint is the select icon, not the whole row, which is why
						// the listener applies the ic_euroteam drawables to it.
						itemView = nomalHolder.attention;
						itemTeam = nomalTeam;
					}
				});
				break;
				
			}
			return convertView;
		}
		
		/**
		 * Any tap on a host team only shows a toast and starts no task. For other teams, the
		 * follow state read from TeamAttentionsTable at tap time sets the task's second argument:
		 * false when the team is already followed, true when it is not.
		 */
		private void AttentionTeamOrNot(EuroCupTeam team) {
			if (team.isHost()) {
				ToastUtil.showToast("你不能取消对主队的关注");
				return;
			}
			if (TeamAttentionsTable.isAttentioned(team.getTeamid())) {
				new AttentionsActionTask(EuroCupActivity.this, false, team.getTeamid(),
						EUROCUP_LEAGUE_TYPE, EUROCUP_DISCIPLINE, false, true).execute();
			} else {
				new AttentionsActionTask(EuroCupActivity.this, true, team.getTeamid(),
						EUROCUP_LEAGUE_TYPE, EUROCUP_DISCIPLINE, false, false).execute();
			}
		}
		
		class EuroCupHolder {
			public ImageView icon;
			public TextView name;
			public ImageView attention;
			public View bottomLine;
			public RelativeLayout attenLayout;
			
		}
	}
	
	
	/**
	 * Backs a hot-team grid with one cell per team, painting each cell's background from the
	 * team's isAttention flag.
	 */
	class HotTeamAdapter extends BaseAdapter {
		
		private List<EuroCupTeam> mData;
		
		public HotTeamAdapter(List<EuroCupTeam> mData) {
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public EuroCupTeam getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_eurocup_hot, parent, false);
				
				final HotTeamHolder mHolder = new HotTeamHolder();
				mHolder.hotlayout = (LinearLayout) convertView.findViewById(R.id.layout_hot_euroteam);
				mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				
				convertView.setTag(mHolder);
			}
			
			
			final HotTeamHolder hotHolder = (HotTeamHolder) convertView.getTag();
			final EuroCupTeam hotTeam = getItem(position);
			if(hotTeam.isAttention()) {
				hotHolder.hotlayout.setBackgroundResource(R.drawable.bg_eurocup_hot_select);
			}else {
				hotHolder.hotlayout.setBackgroundResource(R.drawable.bg_eurocup_hot_unselect);
			}
            hotHolder.icon.setImageBitmap(getImageFromAssetsFile("euro" + hotTeam.getTeamid()));
			hotHolder.name.setText(hotTeam.getName());
            
			return convertView;
		}
		
		class HotTeamHolder {
			public LinearLayout hotlayout;
			public ImageView icon;
			public TextView name;
		}
	}
	/**
	 * Opens eurocup/<fileName>.png from the app assets and decodes it. An IOException is printed
	 * and gives a null result.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open("eurocup/"+fileName+".png");
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
 
        return image;
 
    }
}
