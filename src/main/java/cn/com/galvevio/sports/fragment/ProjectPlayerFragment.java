/*
 * Shows a ranked player list for one competition under two tabs. The left tab loads first and
 * shows full rows; the right tab switches the adapter to simple mode. The id, type and group read
 * from the arguments in onCreate build every request URL. The radio group listener clears the
 * list, shows loading and requests the checked tab's label, while the per-button listeners only
 * change the typeface. Each reply reaches refreshData through a callback that drops any reply
 * overtaken by a newer request.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.sdk.core.net.ParsedRequest;
import base.app.sdk.core.net.RequestManager;
import base.app.sdk.core.net.UrlBuilder;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchPlayerAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchPlayerBean;
import cn.com.galvevio.sports.parser.MatchPlayerParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://player.prank")
public class ProjectPlayerFragment extends BaseLoadFragment implements CompoundButton.OnCheckedChangeListener {

    private String id = "";
    private String type = "";
    private String datafrom = "";
    private RadioGroup mRgTabs;
    private RadioButton mTabRigth;
    private RadioButton mTabLeft;
    private RecyclerView mRecycleview;
    private MatchPlayerAdapter mPlayerAdapter;
    /**
     * Incremented by every requestData call; a callback whose captured number no longer equals it
     * belongs to an older request and does nothing.
     */
    private int mRequestSeq;
    /**
     * Labels handed to the URL builder: index 0 for the left tab and index 1 for the right tab.
     * refreshLoad also indexes this array by the radio group's child position.
     */
    public static final String[] ITEM = {"13", "2"};

    /**
     * The click is reported before the null check, so a null item still sends the event but opens
     * nothing.
     */
    MatchPlayerAdapter.OnPlayerClickListener mOnItemClickListener = new MatchPlayerAdapter.OnPlayerClickListener() {
        @Override
        public void onPlayerClick(MatchPlayerBean item) {
            reportSima("CL_match_stoplayers");
            if (item == null) {
                return;
            }
            JumpUtils.openPlayer(mContext, item.player_id, id);
        }
    };

    RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            mPlayerAdapter.clearPlayers();
            setPageLoading();
            switch (checkedId) {
                case R.id.tab_left:
                    // The row mode is switched before the request goes out. Left means full rows
                    // and right means simple rows.
                    mPlayerAdapter.setSimpleMode(false);
                    requestData(ITEM[0]);
                    reportSima("CL_match_sshooterbutton");
                    break;
                case R.id.tab_rigth:
                    mPlayerAdapter.setSimpleMode(true);
                    requestData(ITEM[1]);
                    reportSima("CL_match_sassistbutton");
                    break;
            }
        }
    };

    /**
     * A code of -1 goes to the page status unchanged. Otherwise a null or empty list becomes
     * status -3, and a non-empty list replaces the adapter's rows and marks the page loaded.
     */
    private void refreshData(MatchPlayerParser playerParser) {
        int code = playerParser.getCode();
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }
        List<MatchPlayerBean> list = playerParser.getPlayerList();
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            mPlayerAdapter.setPlayers(list);
            setPageLoaded();
        }
    }

    private void reportSima(String key) {
        SimaManager.getInstance().sendEventWithAttribute(key, "custom", "CLICK", "", "", "sinasports", "type", id);
    }

    private void requestData(String label) {
        String url = UrlBuilder.buildPlayerUrl(type, datafrom, id, label);
        // Each request gets the next number. For example, tapping left (seq 1) and then right (seq
        // 2) leaves mRequestSeq at 2. If the left reply arrives late, its check of 1 against 2
        // discards it, so it cannot overwrite the right tab's rows.
        final int seq = ++mRequestSeq;
        ParserCallback callback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (seq != mRequestSeq) {
                    return;
                }
                // A null parser is shown as status -2 and never reaches refreshData.
                if (parser == null) {
                    setPageLoadedStatus(-2);
                } else {
                    refreshData((MatchPlayerParser) parser);
                }
            }
        };
        MatchPlayerParser parser = new MatchPlayerParser();
        ParsedRequest request = new ParsedRequest(url, parser, callback);
        RequestManager.add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load requests the left label directly and bypasses the radio group listener,
        // so no click event is reported. The adapter already exists here because onViewCreated
        // runs before onActivityCreated.
        requestData(ITEM[0]);
    }

    /**
     * Attached to each tab button separately; it only makes the checked tab bold and resets the
     * other, and loading is left to the group listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. getString without a default returns null
        // for a missing key, which replaces the empty-string defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_player, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        mRgTabs = view.findViewById(R.id.rg_tabs);
        mTabRigth = view.findViewById(R.id.tab_rigth);
        mTabLeft = view.findViewById(R.id.tab_left);
        return onCreatePageLoadView(view);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_left_margin));
        dividerItemDecorator.isHideFirstLine(true);
        mRecycleview.addItemDecoration(dividerItemDecorator);
        mPlayerAdapter = new MatchPlayerAdapter(id);
        mRecycleview.setAdapter(mPlayerAdapter);
        mPlayerAdapter.setOnPlayerClickListener(mOnItemClickListener);

        // A tab change fires both the group listener, which loads data, and the button listeners,
        // which set the typeface.
        mRgTabs.setOnCheckedChangeListener(mCheckedChangeListener);
        mTabRigth.setOnCheckedChangeListener(this);
        mTabLeft.setOnCheckedChangeListener(this);
    }

    @Override
    public void refreshLoad() {
        // Reloads whichever tab is checked by its position, so the group's children must be
        // RadioButtons in the same order as ITEM.
        for (int i = 0; i < mRgTabs.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) mRgTabs.getChildAt(i);
            if (radioButton.isChecked()) {
                requestData(ITEM[i]);
            }
        }
    }
}
