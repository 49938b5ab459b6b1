/*
 * Shows the signed-in user's avatar, a badge count and a grid of thirteen grade badges, lit up to
 * the user's current grade. NAME_GRADES, ICON_GRAY and ICON_LIGHT line up index by index.
 * currentPos holds the index of the grade reported by IntegrationRequests. initData requests that
 * grade once the activity is created. The callback sets currentPos and the count text, then
 * refreshes BadgeGradeAdapter, whose getView calls setData to choose a gray or light icon for each
 * cell.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.BadgeInfo;
import cn.com.galvevio.sports.integation.BadgeResponse;
import cn.com.galvevio.sports.integation.IntegrationRequests;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.utils.AppUtils;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.MyGridView;

@ARouter(uri = "sinasports://badge")
public class BadgeFragment extends BaseFragment {
    private TextView mTvGarde;
    private ImageView mIvUser;
    private MyGridView mGvGradview;
    /**
     * These three arrays must keep the same length, 13. getCount takes its size from this array,
     * while setData indexes both icon arrays with the same position.
     */
    private static final String[] NAME_GRADES = {"世界杯", "板凳球员", "超级替补", "一球成名", "后防中坚", "中场核心", "锋线金靴", "球队队长", "队中灵魂", "足球先生", "绝对巨星", "传奇教头", "名留青史"};
    private static final int[] ICON_GRAY = {R.drawable.ic_badge_gray_1, R.drawable.ic_badge_gray_2, R.drawable.ic_badge_gray_3, R.drawable.ic_badge_gray_4, R.drawable.ic_badge_gray_5, R.drawable.ic_badge_gray_6, R.drawable.ic_badge_gray_7, R.drawable.ic_badge_gray_8,
            R.drawable.ic_badge_gray_9, R.drawable.ic_badge_gray_10, R.drawable.ic_badge_gray_11, R.drawable.ic_badge_gray_12, R.drawable.ic_badge_gray_13};
    private static final int[] ICON_LIGHT = {R.drawable.ic_badge_light_1, R.drawable.ic_badge_light_2, R.drawable.ic_badge_light_3, R.drawable.ic_badge_light_4, R.drawable.ic_badge_light_5, R.drawable.ic_badge_light_6, R.drawable.ic_badge_light_7, R.drawable.ic_badge_light_8,
            R.drawable.ic_badge_light_9, R.drawable.ic_badge_light_10, R.drawable.ic_badge_light_11, R.drawable.ic_badge_light_12, R.drawable.ic_badge_light_13};
    /**
     * A value of -1 means no grade has been matched yet, and every badge then stays gray.
     */
    private int currentPos = -1;
    private BadgeGradeAdapter mBadgeAdapter;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_badge, null);
        mTvGarde = rootView.findViewById(R.id.tv_garde);
        mIvUser = rootView.findViewById(R.id.iv_user);
        mGvGradview = rootView.findViewById(R.id.gv_gradview);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGvGradview.setFocusable(false);
        // The adapter is set here, before initData runs in onActivityCreated, so the request
        // callback always has an adapter to refresh.
        mBadgeAdapter = new BadgeGradeAdapter();
        mGvGradview.setAdapter(mBadgeAdapter);
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        String imgUrl = SportsUserInfo.getInstance().getAvatarLarge();
        AppUtils.loadCircleImage(mIvUser, imgUrl, R.drawable.head_portrait);
        IntegrationRequests.getInstance().requestMatchedReward(new IntegrationRequests.MatchCallback() {
            @Override
            public void onMatchResult(BadgeInfo item, BadgeResponse response) {
                // A response with code 0 shows a count of zero and refreshes the grid without
                // changing currentPos; the item is ignored in that case.
                if (response != null && response.code == 0) {
                    mTvGarde.setText("勋章数：0枚");
                    mBadgeAdapter.notifyDataSetChanged();
                    return;
                }

                // The grade is matched by exact name. If gradeName equals NAME_GRADES[3],
                // currentPos becomes 3 and the text shows a count of 4. If no name matches,
                // currentPos and the text keep their earlier values.
                if (item != null) {
                    for (int i = 0; i < NAME_GRADES.length; i++) {
                        if (NAME_GRADES[i].equals(item.gradeName)) {
                            currentPos = i;
                            mTvGarde.setText("勋章数：" + (currentPos + 1) + "枚");
                            mBadgeAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The adapter has one cell per grade name. getItem and getItemId return placeholders, so cells
     * are identified only by position.
     */
    private class BadgeGradeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return NAME_GRADES.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GradeViewHolder holder;
            // A new cell view is inflated only when there is no recycled one; a recycled view
            // reuses the holder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_personal_badge, null);
                holder = new GradeViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_grade);
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (GradeViewHolder) convertView.getTag();
            }

            setData(holder, position);

            return convertView;
        }
    }

    private void setData(GradeViewHolder holder, int position) {
        // The gray icon is set first on every bind, because a recycled cell may still show a light
        // icon from another position.
        holder.iconView.setImageResource(ICON_GRAY[position]);
        ViewUtils.setText(holder.nameView, NAME_GRADES[position]);

        if (currentPos == -1) {
            return;
        }

        // Badges at or below the current grade are lit. With currentPos 3, positions 0 to 3 are
        // light and positions 4 to 12 stay gray.
        if (currentPos >= position) {
            holder.iconView.setImageResource(ICON_LIGHT[position]);
        }
    }

    static class GradeViewHolder {
        TextView nameView;
        ImageView iconView;
    }


}
