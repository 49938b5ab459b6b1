/*
 * Screen for managing one type of channel, news or match, chosen by the "type" intent extra. It
 * shows a "my channels" list that can be reordered by dragging, and a "more channels" list, both
 * laid out as chips. The presenter owns both adapters and the item touch helper; the activity only
 * wires them into the two RecyclerViews. The edit button toggles edit mode, which blocks exit
 * through allowExit and gives the my-channels adapter its edit look. Leaving edit mode restores
 * the normal look.
 */
package cn.com.galvevio.sports.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.BaseMvpActivity;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.selvolia.annotation.ARouter;
import com.base.util.FragmentStateUtils;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

@ARouter(uri = "sinasports://channel")
public class ChannelActivity extends BaseMvpActivity<ChannelPresenter> implements ChannelView, View.OnClickListener {

    private RecyclerView myChannelRecycler;
    private RecyclerView moreChannelRecycler;
    private TextView editButton;
    private TextView pageTitle;
    private TextView myTitle;
    private TextView myHintText;
    private TextView moreTitle;

    private ChannelType channelType;

    /**
     * NEWS stays in place when the intent has no type extra or an unrecognised one.
     */
    public ChannelActivity() {
        channelType = ChannelType.NEWS;
    }

    @Override
    public void setAllowExit(boolean allowExit) {
        this.allowExit = allowExit;
    }

    @Override
    public void finish() {
        // Every finish call, including the one from the back view, also releases the presenter.
        super.finish();
        mPresenter.release();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored before the presenter exists or once FragmentStateUtils reports the
        // state as lost.
        if (mPresenter == null || FragmentStateUtils.isStateLost(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.channel_back: {
                finish();
                break;
            }
            case R.id.channel_edit: {
                //开始编辑或完成编辑
                String text = ((TextView) v).getText().toString();
                if ("编辑".equals(text)) {
                    setAllowExit(false);
                    //开始编辑
                    selectChangeText(null);
                } else {
                    //完成编辑
                    mPresenter.getMyAdapter(channelType).resetItemViews(myChannelRecycler);
                    TextViewUtils.setText(v, "编辑");
                    TextViewUtils.setText(myHintText, "点击进入频道");
                    setAllowExit(true);
                }
                break;
            }
            default :
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createPresenter reads channelType, and mPresenter is used right after super.onCreate, so
        // the type is resolved before the base setup runs.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String typeStr = intent.getStringExtra("type");
        if ("news".equals(typeStr)) {
            channelType = ChannelType.NEWS;
        } else if ("match".equals(typeStr)) {
            channelType = ChannelType.MATCH;
        }

        // A missing or non-numeric position makes parseInt throw, which leaves selectedPos at 0;
        // "3" gives index 3.
        String position = intent.getStringExtra("position");
        int selectedPos = 0;
        try {
            selectedPos = Integer.parseInt(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setIsExitBySlide(true);

        // The position is handed over before the adapters are fetched from the presenter below.
        mPresenter.setPosition(selectedPos);

        ImageView backView = findViewById(R.id.channel_back);
        backView.setOnClickListener(this);
        pageTitle = findViewById(R.id.tv_channel_page_title);
        myTitle = findViewById(R.id.channel_my_title_1);
        myHintText = findViewById(R.id.channel_my_title_2);
        moreTitle = findViewById(R.id.channel_more_title_1);
        TextView moreHint = findViewById(R.id.channel_more_title_2);

        // Only the titles differ between types; the adapters below are also fetched by type.
        switch (channelType) {
            case NEWS:
                pageTitle.setText("新闻频道管理");
                myTitle.setText("我的新闻频道");
                moreTitle.setText("更多新闻频道");
                break;
            case MATCH:
                pageTitle.setText("赛事频道管理");
                myTitle.setText("我的赛事频道");
                moreTitle.setText("更多赛事频道");
                break;
        }

        myChannelRecycler = findViewById(R.id.channel_my_rv);
        ChipsLayoutManager.Builder myBuilder = ChipsLayoutManager.newBuilder(this);
        myBuilder.setOrientation(1);
        myChannelRecycler.setLayoutManager(myBuilder.build());
        myChannelRecycler.setAdapter(mPresenter.getMyAdapter(channelType));
        // Only the my-channels list gets the touch helper, so only that list receives its drag
        // gestures.
        mPresenter.getItemTouchHelper().attachToRecyclerView(myChannelRecycler);

        moreChannelRecycler = findViewById(R.id.channel_more_rv);
        ChipsLayoutManager.Builder moreBuilder = ChipsLayoutManager.newBuilder(this);
        moreBuilder.setOrientation(1);
        moreChannelRecycler.setLayoutManager(moreBuilder.build());
        moreChannelRecycler.setAdapter(mPresenter.getMoreAdapter(channelType));

        editButton = findViewById(R.id.channel_edit);
        editButton.setOnClickListener(this);

        setFullScreen(true);
        setStatusBarColor(true);
        setNavigationBarBackgroundColor(Color.parseColor("#FFFBFBFB"));
    }

    @Override
    public void selectChangeText(View view) {
        TextViewUtils.setText(editButton, "完成");
        TextViewUtils.setText(myHintText, "长按拖拽可排序");
        // view is the long-pressed chip, or null when called from the edit button; the adapter
        // styles that chip differently from the rest.
        mPresenter.getMyAdapter(channelType).enterEditMode(myChannelRecycler, view);
    }

    @Override
    protected ChannelPresenter createPresenter() {
        return new ChannelPresenterImpl(this, channelType);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_layout_channel;
    }
}
