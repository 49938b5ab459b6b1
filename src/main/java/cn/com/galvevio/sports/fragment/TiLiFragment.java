/*
 * Loads the user's integration records with the current time in seconds and hands them to a child
 * TiLiRecordFragment. When the activity is created, the fragment styles the title bar, registers a
 * local receiver for "ti_li_record_loaded", shows the loading state and starts the request. A
 * reply with code 0 fills the shared bundle with the record list, time offset and end flag, then
 * sends that broadcast. The receiver answers by placing the child fragment, which takes the bundle
 * as its arguments; any other code goes to the page status.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.integation.IntegrationApi;
import cn.com.galvevio.sports.integation.IntegrationRecordParser;

import com.lorlator.OnProtocolTaskListener;
import com.lorlator.feed.BaseLoadFragment;

import java.io.Serializable;

public class TiLiFragment extends BaseLoadFragment {
    /**
     * Shared between the request callback, which fills it, and the child fragment, which gets it
     * as arguments; it also carries the "ti_li_value" argument.
     */
    private Bundle bundle = new Bundle();
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    private RecordLoadedReceiver mRefreshDataBroadcastReceiver;
    /**
     * Created on the first loaded broadcast and reused on later ones.
     */
    private TiLiRecordFragment tiLiRecordFragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.ti_li_top_bg));
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(),R.color.ablsdk_white));
            ((SubActivityTitle) getActivity()).getTitleBottomShadow().setVisibility(View.GONE);
            ((SubActivity)getActivity()).setIsExitBySlide(false);
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        // The receiver is registered before the request starts, so the loaded broadcast has a
        // listener.
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ti_li_record_loaded");
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            mRefreshDataBroadcastReceiver = new RecordLoadedReceiver();
            localBroadcastManager.registerReceiver(mRefreshDataBroadcastReceiver, intentFilter);
        }
        setPageLoading();
        requestTiLiRecordData();
        if (getArguments() != null) {
            bundle.putString("ti_li_value",getArguments().getString("ti_li_value"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreatePageLoadView(inflater.inflate(R.layout.fragment_ti_li,container,false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is skipped when there was no activity, so both fields are checked before
        // unregistering.
        if (localBroadcastManager != null && mRefreshDataBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mRefreshDataBroadcastReceiver);
        }
    }

    private void requestTiLiRecordData() {
        // Milliseconds are divided by 1000 and cast to int, e.g. 5,500 ms becomes "5".
        IntegrationApi.getInstance().fetchIntegrationRecords(String.valueOf((int)(System.currentTimeMillis()/1000)), new OnProtocolTaskListener<IntegrationRecordParser>() {
            @Override
            public void onProgressUpdate(IntegrationRecordParser intergrationRecordParser) {
                if (intergrationRecordParser == null) {
                    return;
                }
                // Code 0 is success; any other code is shown through the page-load status.
                if (intergrationRecordParser.getCode() == 0) {
                    setPageLoaded();
                    bundle.putSerializable("record_list", (Serializable) intergrationRecordParser.getBeans());
                    bundle.putInt("timeoffset", intergrationRecordParser.getTimeoffset());
                    bundle.putBoolean("end", intergrationRecordParser.isEnd());
                    // LocalBroadcastManager.getInstance works off the application context, so the
                    // app context here reaches the same manager the receiver is registered with.
                    LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("ti_li_record_loaded"));
                } else {
                    setPageLoadedStatus(intergrationRecordParser.getCode());
                }
            }
        });
    }

    @Override
    public void refreshLoad() {
        requestTiLiRecordData();
    }

    class RecordLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the fragment has lost its context are ignored.
            if (getContext() == null) {
                return;
            }
            if ("ti_li_record_loaded".equals(intent.getAction())) {
                setPageLoaded();
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                if (tiLiRecordFragment == null) {
                    tiLiRecordFragment =  new TiLiRecordFragment();
                    tiLiRecordFragment.setArguments(bundle);
                }
                beginTransaction.replace(R.id.ti_li_record_view,tiLiRecordFragment);
                // commitAllowingStateLoss lets the replace go through even if the broadcast
                // arrives after the activity saved its state.
                beginTransaction.commitAllowingStateLoss();
            } else {
                // Any action other than "ti_li_record_loaded" shows status -1.
                setPageLoadedStatus(-1);
            }
        }
    }

    /**
     * Set in onActivityCreated and used again in onDestroyView to unregister the receiver.
     */
    private LocalBroadcastManager localBroadcastManager;
}
