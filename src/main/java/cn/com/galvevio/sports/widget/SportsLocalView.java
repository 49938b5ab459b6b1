/*
 * Shows a tappable city label that, once the fine-location permission is granted, registers a
 * location listener with LocationHelper, displays the first city it receives and passes it on as a
 * LocationBean. The label, a divider and a delete icon come from one inflated layout. The delete
 * icon's visibility doubles as the state flag, so a tap either clears a shown city or starts a new
 * lookup. The listener is removed after a fix that has a city or when the view detaches.
 */
package cn.com.galvevio.sports.widget;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.LocationBean;
import cn.com.galvevio.sports.utils.LocationHelper;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.LocationHelper;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;

import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;

/**
 * 定位view
 */

public class SportsLocalView extends FrameLayout {
    private View localRoot;
    private TextView contentTV;
    private View localLine;
    /**
     * Its visibility is read by isShowDel, so it records whether a city is currently shown.
     */
    private ImageView localDel;

    private Context mContext;

    /**
     * This optional receiver gets each successful result; when it is null, the city is only shown
     * in the label.
     */
    GeoCoderListener mGeoCoderListener;


    public SportsLocalView(Context context) {
        this(context, null);
    }

    public SportsLocalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here with null attributes and a zero default style. Inflating
     * with a null parent drops the layout's own root parameters, so addView supplies wrap-content
     * sizes.
     */
    public SportsLocalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        localRoot = LayoutInflater.from(context).inflate(R.layout.layout_location,null);
        addView(localRoot,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        contentTV = localRoot.findViewById(R.id.local_tv);
        localLine = localRoot.findViewById(R.id.local_line);
        localDel = localRoot.findViewById(R.id.local_del);
    }

    /**
     * Returns true after localFinish and false after reLocal or resetView, since those are the
     * only callers of toggleDel.
     */
    private boolean isShowDel() {
        return localDel.getVisibility() == VISIBLE;
    }

    private void localFinish(String content) {
        contentTV.setText(content);
        toggleDel(true);
    }

    /**
     * Shown after a callback without a city; the delete icon stays hidden, so the next tap retries
     * the lookup.
     */
    private void reLocal() {
        contentTV.setText("重新获取");
        toggleDel(false);
    }

    private void resetView() {
        contentTV.setText("获取城市");
        toggleDel(false);
    }

    /**
     * Using INVISIBLE rather than GONE keeps the space of the divider and icon, so the label does
     * not shift when a city appears.
     */
    private void toggleDel(boolean state) {
        localLine.setVisibility(state ? VISIBLE : INVISIBLE);
        localDel.setVisibility(state ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view no longer listens for the location.
        LocationHelper.getInstance().unregisterListener(mLocationChangeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this after inflating the view from XML; the initial label and both click
        // handlers are set up here rather than in the constructor.
        resetView();

        localRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a city is shown, a tap only clears it, and mGeoCoderListener is not told.
                if (isShowDel()) {
                    resetView();
                } else {
                    PermissionManager.getInstance().request(
                            mContext
                            , Manifest.permission.ACCESS_FINE_LOCATION//权限
                            , null
                            , new OnPermissionRequestListener() {
                                @Override
                                public void permissionAccept(String permissionName) {
                                    contentTV.setText("定位中…");
                                    // Registering starts the lookup, and the same listener
                                    // instance is later passed to unregisterListener.
                                    LocationHelper.getInstance().registerListener(mLocationChangeListener);
                                }

                                @Override
                                public void permissionCancel(String permissionName) {
                                    SportsToast.showToast(String.format(ResourceUtils.getString(R.string.permission_need), "获取城市", "定位"));
                                }

                                @Override
                                public void permissionRefuse(String permissionName) {
                                    // A cancel only shows a toast, whereas a refusal shows a
                                    // dialog whose positive button opens the app settings.
                                    DialogHelper.showPermissionDialog(mContext, String.format(ResourceUtils.getString(R.string.permission_goto), "定位"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (i == DialogInterface.BUTTON_POSITIVE){
                                                ActionUtils.openAppSettings(getContext());
                                            }
                                        }
                                    });
                                }
                            }
                    );
                    // This event is logged on every tap that asks for the permission, whatever the
                    // permission outcome.
                    SimaManager.getInstance().sendEvent("CL_express_location", "custom", "CLICK", "", "", "sinasports");

                }
            }
        });

        localDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetView();
            }
        });
    }

    public void setGeoCoderListener(GeoCoderListener l) {
        mGeoCoderListener = l;
    }

    public interface GeoCoderListener {
        void callBack(LocationBean result);
    }

    /**
     * There is one instance per view, so register and unregister refer to the same object.
     */
    private BDAbstractLocationListener mLocationChangeListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix counts only when it has a non-empty city; coordinates alone are not enough.
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                if (mGeoCoderListener != null) {
                    LocationBean result = new LocationBean();
                    result.setCity(location.getCity());
                    // Coordinates become strings by concatenation, so a latitude of 39.915 is
                    // stored as "39.915".
                    result.setLatitude(location.getLatitude() + "");
                    result.setLongitude(location.getLongitude() + "");
                    mGeoCoderListener.callBack(result);
                }
                localFinish(location.getCity());
                // Unregistering after the first city makes each lookup one-shot.
                LocationHelper.getInstance().unregisterListener(mLocationChangeListener);
            } else {
                SportsToast.showToast("无法获取定位信息,请检查是否开启GPS或权限");
                // The listener is not unregistered on this path; only a fix with a city or
                // detaching the view removes it.
                reLocal();
            }
        }
    };
}
