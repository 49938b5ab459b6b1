/*
 * Shows a popup grid of teams above an anchor view and passes the tapped team to a listener. The
 * constructor builds the popup and its adapter from the anchor's context. setTeamData stores the
 * list, sizes the popup by the number of four-column rows and refreshes the grid.
 * popupWindwShowing then places the popup above the anchor. The adapter and the click handler both
 * read mTeamList, so the list must be set before the popup is shown.
 */
package cn.com.galvevio.sports.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.TeamItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.util.DensityUtil;

import java.util.List;

public class TeamPopWindowDialog {
    private PopupWindow selectPopupWindow;
    private PullDownListAdapter pullListAdapter;
    private OnClickItemListener onSelectedListener;
    /**
     * Anchor view: it supplies the context for inflation and dp conversion, and the screen
     * position used to show the popup.
     */
    private View showView;
    private List<TeamItem> mTeamList;

    public interface OnClickItemListener {
        void selected(TeamItem team);
    }

    public TeamPopWindowDialog(View showlocationView) {
        this.showView = showlocationView;
        initPopuWindow();

    }


    /**
     * A null list is stored, but the height and grid are left unchanged. The row count is the
     * ceiling of size / 4: for 9 teams, 9 / 4 = 2 with remainder 1, giving 3 rows and 238 dp.
     */
    public void setTeamData(List<TeamItem> data) {
        this.mTeamList = data;

        if (mTeamList != null) {
            int row;
            if (mTeamList.size() % 4 == 0) {
                row = mTeamList.size() / 4;
            } else {
                row = (mTeamList.size() / 4) + 1;
            }
            // One row gives 120 dp and two rows give 175 dp. Any other count, including 0 rows
            // from an empty list, gives 238 dp.
            if (row == 1) {
                selectPopupWindow.setHeight(DensityUtil.dip2px(showView.getContext(), 120));

            } else if (row == 2) {
                selectPopupWindow.setHeight(DensityUtil.dip2px(showView.getContext(), 175));

            } else {
                selectPopupWindow.setHeight(DensityUtil.dip2px(showView.getContext(), 238));
            }


            pullListAdapter.notifyDataSetChanged();
        }
    }

    private void initPopuWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(showView.getContext());
        View loginwindow = layoutInflater.inflate(R.layout.dialog_team_layout, null);
        GridView mGridView = (GridView) loginwindow.findViewById(R.id.grid_layout);
        pullListAdapter = new PullDownListAdapter();
        mGridView.setAdapter(pullListAdapter);
        // The popup is focusable and starts at a height of 510 px until setTeamData replaces it
        // with a dp-based value.
        selectPopupWindow = new PopupWindow(loginwindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                510, true);

        // Outside touches are enabled and a background drawable is set, so a tap outside the popup
        // dismisses it.
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position maps straight to an index in mTeamList; the listener is
                // notified before the popup closes.
                setSelected(mTeamList.get(position));
                selectPopupWindow.dismiss();
            }
        });
    }

    public void popupWindwShowing() {

        int[] location = new int[2];
        // The y position is the anchor's top minus the popup height. For example, with the anchor
        // at y = 1500 and a height of 714 px, the popup is shown at y = 786 with its left edge
        // aligned to the anchor.
        showView.getLocationOnScreen(location);
        // 显示在showView的上方，左侧对齐
        selectPopupWindow.showAtLocation(showView, Gravity.NO_GRAVITY, location[0],
                location[1] - selectPopupWindow.getHeight());

    }

    public void dismiss() {
        selectPopupWindow.dismiss();
    }


    private class PullDownListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Reports zero items until a non-null list is set, so the grid stays empty before
            // setTeamData.
            return mTeamList != null ? mTeamList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTeamList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated once and their views cached in a tag holder; recycled rows
            // reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(showView.getContext()).inflate(R.layout.item_host_team,
                        parent, false);
                holder.teamIcon = (ImageView) convertView.findViewById(R.id.team_icon_view);
                holder.hostTeam = (TextView) convertView.findViewById(R.id.team_host);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TeamItem team = mTeamList.get(position);
            // A host value of 1 shows the home-team mark. Otherwise the text is cleared, because a
            // recycled row may still carry the mark from an earlier team.
            if (team.getHost() == 1) {
                holder.hostTeam.setText("(主队)");
            } else {
                holder.hostTeam.setText("");
            }
            ImageLoader.getInstance().displayImage(team.getLogo(), holder.teamIcon);

            return convertView;
        }

        private class ViewHolder {
            private ImageView teamIcon;
            private TextView hostTeam;
        }
    }

    public void setOnSelected(OnClickItemListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Does nothing when no listener has been registered through setOnSelected.
     */
    private void setSelected(TeamItem teamItem) {

        if (onSelectedListener != null) {
            onSelectedListener.selected(teamItem);
        }
    }

}
