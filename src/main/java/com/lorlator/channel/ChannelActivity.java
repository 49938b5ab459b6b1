/*
 * Shows the channel-management screen for either news or match channels, picked by the launching
 * intent's "type" extra. It also passes the intent's "position" extra to the presenter as the
 * selected channel. It lays out two chip lists, the user's channels and the remaining channels,
 * using adapters owned by the presenter. Only the user's list gets the presenter's drag helper.
 * The edit button toggles the user's list between normal and edit mode. Every finish asks the
 * presenter to persist the current channel order.
 */
package com.lorlator.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolia.annotation.ARouter;
import com.base.util.ProcessUtil;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.lorlator.R;
import com.lorlator.base.BaseMvpActivity;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.ViewUtils;

@ARouter(uri = "sinasports://channel")
public class ChannelActivity extends BaseMvpActivity<ChannelProtocal.IChannelPresenter> implements ChannelProtocal.IChannelView, View.OnClickListener {
    /**
     * Defaults to NEWS; onCreate switches it only for the exact extras "news" or "match", so any
     * other value, or none, stays NEWS.
     */
    private ChannelType channelType = ChannelType.NEWS;

    private RecyclerView myRv;
    private TextView channelEdit;
    private TextView channelPageTitle;
    private TextView myChannelTitle;
    private TextView myChannelTitle2;
    private TextView moreChannelTitle;
    private TextView moreChannelTitle2;
    private RecyclerView moreRv;

    @Override
    public void finish() {
        // Saving runs after super.finish; updateLocalChannels returns without saving while the
        // adapter is in edit mode, so leaving mid-edit keeps the previously stored config.
        super.finish();
        mPresenter.updateLocalChannels();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.sssdk_activity_layout_channel;
    }

    @Override
    protected ChannelProtocal.IChannelPresenter createPresenter() {
        return new ChannelPresenter(this, channelType);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks once the presenter is gone or the activity is being destroyed, so no
        // adapter call runs on a torn-down screen.
        if (mPresenter == null || ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        int id = v.getId();
        // Back reports two tracking events before finishing, so this path also goes through the
        // overridden finish and persists channels.
        if (id == R.id.channel_back) {
            // 返回
            SimaUtil.reportSimaWithoutPageid(getContext(), "A2", "O22");
            SimaUtil.reportSystemBack(getContext());
            finish();
        } else {
            if (id == R.id.channel_edit) {
                // 编辑或完成
                if ("编辑".equals(((TextView) v).getText().toString())) {
                    setAllowExit(false);
                    selectChangeText(null);
                } else {
                    mPresenter.getMyTagAdapter(channelType).cancelEditMode(myRv);
                    ViewUtils.setText(v, "编辑");
                    ViewUtils.setText(myChannelTitle2, "点击进入频道");
                    setAllowExit(true);
                }
            }
        }
    }

    @Override
    public void selectChangeText(View selectedView) {
        ViewUtils.setText(channelEdit, "完成");
        ViewUtils.setText(myChannelTitle2, "长按拖拽可排序");
        mPresenter.getMyTagAdapter(channelType).startEditMode(myRv, selectedView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stays 0 when the "position" extra is absent or not a number.
        int position = 0;

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String type = intent.getStringExtra("type");
        if ("news".equals(type)) {
            channelType = ChannelType.NEWS;
        } else if ("match".equals(type)) {
            channelType = ChannelType.MATCH;
        }
        // A missing extra makes parseInt throw on null and a value like "abc" throws too; both are
        // caught, so "3" gives 3 and anything unparsable gives 0.
        String positionS = intent.getStringExtra("position");
        try {
            position = Integer.parseInt(positionS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // channelType is settled before super.onCreate so that any presenter built during creation
        // through createPresenter gets the chosen type; setCurrChannelIndex afterwards relies on
        // the presenter's adapters already existing.
        super.onCreate(savedInstanceState);
        setIsExitBySlide(true);
        mPresenter.setCurrChannelIndex(position);

        (findViewById(R.id.channel_back)).setOnClickListener(this);
        channelPageTitle = findViewById(R.id.tv_channel_page_title);
        myChannelTitle = findViewById(R.id.channel_my_title_1);
        myChannelTitle2 = findViewById(R.id.channel_my_title_2);
        moreChannelTitle = findViewById(R.id.channel_more_title_1);
        moreChannelTitle2 = findViewById(R.id.channel_more_title_2);

        // No default branch is needed because channelType can only be NEWS or MATCH here.
        switch (channelType) {
            case NEWS:
                channelPageTitle.setText("新闻频道管理");
                myChannelTitle.setText("我的新闻频道");
                moreChannelTitle.setText("更多新闻频道");
                break;
            case MATCH:
                channelPageTitle.setText("赛事频道管理");
                myChannelTitle.setText("我的赛事频道");
                moreChannelTitle.setText("更多赛事频道");
                break;
        }

        // Both lists use a horizontal chip layout that wraps tags into rows; only this list gets
        // the item touch helper, so only the user's channels can be dragged to reorder.
        myRv = findViewById(R.id.channel_my_rv);
        RecyclerView.LayoutManager layoutManager;
        ChipsLayoutManager.Builder chipsLayoutManagerBuilder = ChipsLayoutManager.newBuilder(this);
        chipsLayoutManagerBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        layoutManager = chipsLayoutManagerBuilder.build();

        myRv.setLayoutManager(layoutManager);
        myRv.setAdapter(mPresenter.getMyTagAdapter(channelType));
        mPresenter.getItemTouchHelper().attachToRecyclerView(myRv);

        moreRv = findViewById(R.id.channel_more_rv);
        RecyclerView.LayoutManager layoutManager2;
        ChipsLayoutManager.Builder chipsLayoutManagerBuilder2 = ChipsLayoutManager.newBuilder(this);
        chipsLayoutManagerBuilder2.setOrientation(ChipsLayoutManager.HORIZONTAL);
        layoutManager2 = chipsLayoutManagerBuilder2.build();

        moreRv.setLayoutManager(layoutManager2);
        moreRv.setAdapter(mPresenter.getMoreTagAdapter(channelType));
        channelEdit = findViewById(R.id.channel_edit);
        channelEdit.setOnClickListener(this);

        setFullScreen(true);
        setStatusBarColor(true);
        setNavigationBarBackgroundColor(Color.parseColor("#FFFBFBFB"));
        setPageCode("PC660");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view under the same code set in onCreate on every resume, not only the
        // first.
        SimaUtil.reportSima(getContext(), "R1", "PC660");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setAllowExit(boolean isAllow) {
        // do nothing
    }
}
