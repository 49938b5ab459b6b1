/*
 * Shows a card list screen with its own title bar. onCreate chooses the dark or light theme, wires
 * the back button, and reads containerid and extparam from the launch URI. It then attaches a
 * CardListFragment, reusing the instance the fragment manager restored after recreation. Each
 * CardList the fragment reports through the output callback sets the title and rebuilds the
 * right-hand nav buttons. getNetModel, the ImmersiveRootFragmentHolder method, builds a
 * CardListHeadModel from the stored URI values, the "/cardlist/basic" path and the scheme bridge.
 * accountRefresh reloads the list only while the fragment is attached.
 */
package com.sina.wbsupergroup.card;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sina.wbsupergroup.card.fragment.CardListImmersiveFragment;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.supertopic.CardListHeadModel;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.card.youku.SchemeBridge;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.DisplayUtils;

public class CardListActivity extends AbstractActivity implements ImmersiveRootFragment.ImmersiveRootFragmentHolder{

    private ImageView leftButton;
    private LinearLayout rightLayout;
    private TextView titleView;
    private CardListFragment cardListImmersiveFragment;
    private String mContainerId;
    private String mExtParam;
    private SchemeBridge bridge;

    @Override
    public String getUICode() {
        // Returns the same code as CardListNoTitleBarActivity, so both screens report under one UI
        // code.
        return "30000267";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // dark模式
        boolean isDarkMode = DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES;
        int themeId = isDarkMode ? R.style.sg_res_NoAnimtionImmersiveTheme_dark
                : R.style.sg_res_NoAnimtionImmersiveTheme_light;
        // The theme must be set before super.onCreate and setContentView so that the base activity
        // and the inflated layout use it.
        this.setTheme(themeId);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.sg_foundation_ly_cardlist);

        /////////////////标题栏布局///////////
        leftButton = (ImageView) findViewById(R.id.button_left);
        // The back arrow is white on the dark theme and black on the light one, so it contrasts
        // with the bar.
        leftButton.setBackgroundResource(isDarkMode ? R.drawable.title_back_white : R.drawable.title_back_black);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightLayout = (LinearLayout) findViewById(R.id.right_ly);
        titleView = (TextView) findViewById(R.id.fl_content);


        // cardlist的数据源
        Uri intentUri = getIntent().getData();
        // getData is used without a null check, so the activity must be started with a URI. A
        // query parameter that is absent becomes null and is passed on to the head model
        // unchanged.
        mContainerId = intentUri.getQueryParameter("containerid");
        mExtParam = intentUri.getQueryParameter("extparam");

        bridge = SchemeBridge.newInstance(intentUri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored a fragment into the
        // container. Reusing it avoids stacking a second list on top of it.
        Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.cardlist_fragment_container);
        boolean isRestored = restoredFragment instanceof CardListFragment;
        cardListImmersiveFragment = isRestored ? (CardListFragment) restoredFragment : new CardListFragment();
        // The callback is set on restored instances too, since it writes into this activity's
        // newly found views.
        cardListImmersiveFragment.setOutputRequestResult(new ImmersiveRootFragment.OutputRequestResult() {
            @Override
            public void outputRequestData(CardList cardList) {
                // Clearing on every result keeps buttons from an earlier load from piling up. A
                // null list or null info leaves the bar empty and the title unchanged.
                rightLayout.removeAllViews();
                if (cardList != null && cardList.getInfo() != null) {
                    CardListInfo info = cardList.getInfo();
                    // An empty titleTop keeps whatever text the title view already shows.
                    if (!TextUtils.isEmpty(info.getTitleTop())) {
                        titleView.setText(info.getTitleTop());
                    }
                    if (!CollectionUtil.isEmpty(info.getNavButtons())) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        for (CommonButtonJson content : info.getNavButtons()) {
                            CommonButton button = new CommonButton(CardListActivity.this);
                            button.setStatisticContext(CardListActivity.this);
                            // Each button is inserted at index 0, which reverses the list order.
                            // For navButtons [A, B], A is added first, then B goes in front of it,
                            // so the bar reads B, A.
                            rightLayout.addView(button, 0, params);
                            // 开启换肤
                            content.autoTheme(true);
                            button.update(content);
                        }
                    }
                }
            }
        });
        // Add only a fresh fragment. commit still runs when the transaction is empty.
        if (!isRestored) {
            transaction.add(R.id.cardlist_fragment_container, cardListImmersiveFragment);
        }

        transaction.commit();
    }

    @Override
    protected void accountRefresh() {
        // A fragment that is not yet or no longer attached is skipped rather than refreshed.
        if (cardListImmersiveFragment != null && cardListImmersiveFragment.isAdded()) {
            cardListImmersiveFragment.refresh();
        }
    }

    @Override
    public ImmersiveHeadContract.Model getNetModel(String head) {
        CardListHeadModel headModel = new CardListHeadModel();
        headModel.bindContext(this);
        headModel.setContainerId(mContainerId);
        headModel.setExtParams(mExtParam);
        // Only this activity sets an API path and a scheme bridge; the no-title screen leaves both
        // unset on its head model.
        headModel.setApiPath("/cardlist/basic");
        headModel.supportBridge(bridge);
        return headModel;
    }

    /**
     * This list fragment variant keeps the top unlocked and shows the fragment's title bar.
     */
    public static class CardListFragment extends CardListImmersiveFragment {

        @Override
        protected Bundle initChannelViewArgs() {
            Bundle bundle = super.initChannelViewArgs();
            bundle.putBoolean("is_lock_top", false);
            return bundle;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The flag is set after super.onCreateView returns, so it overrides any value the base
            // fragment assigned while creating the view.
            mShowTitleBar = true;
            return view;
        }
    }
}
