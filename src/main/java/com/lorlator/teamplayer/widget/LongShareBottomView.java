/*
 * Builds the footer strip attached to a long screenshot for sharing. The constructor picks one of
 * three layouts by the from key and sizes the strip to the screen width and a fixed height for
 * that layout. It fills the QR image from the share link, or through setQrCode with the default
 * address when no share info is given. A key that matches none of the constants inflates nothing
 * and leaves the view empty.
 */
package com.lorlator.teamplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.ShareInfo;
import com.lorlator.util.QrUtils;
import com.lorlator.util.UIUtils;

/**
 * 长截图底部分享view
 */

public class LongShareBottomView extends LinearLayout {
    /**
     * QR content that setQrCode uses when no ShareInfo is passed.
     */
    public static final String QRCODE = "https://app.example/ios/appDownload.htm?type=share";
    public static final String CBA = "cba";
    public static final String OTHRE = "other";
    public static final String WEB = "web";

    public LongShareBottomView(Context context, String from) {
        this(context, from, null);
    }

    public LongShareBottomView(Context context, String from, ShareInfo shareInfo) {
        super(context);
        // from must not be null, since a switch on a null string throws NullPointerException.
        switch (from) {
            case CBA:
                View layout = LayoutInflater.from(context).inflate(R.layout.sssdk_view_long_share_bottom_cba, this);
                LayoutParams cbaLp = new LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtil.dip2px(context, 136f));
                setLayoutParams(cbaLp);
                ImageView icode = layout.findViewById(R.id.iv_code);
                if (shareInfo != null) {
                    // A 76dp square code of the share link with no background bitmap; if creation
                    // returns null, the layout's own image stays.
                    Bitmap qrBitmap = QrUtils.create(shareInfo.link, UIUtils.dp2px(76f), UIUtils.dp2px(76f), null);
                    if (qrBitmap != null) icode.setImageBitmap(qrBitmap);
                } else setQrCode(icode);
                // When fromSport() is false, the ll_logo group is replaced by the single iv_logo
                // image.
                if (!LorlaTor.fromSport()) {
                    layout.findViewById(R.id.ll_logo).setVisibility(GONE);
                    layout.findViewById(R.id.iv_logo).setVisibility(VISIBLE);
                }
                break;
            case WEB:
                // The web footer is only inflated and sized to 100dp; it has no QR code.
                LayoutInflater.from(context).inflate(R.layout.sssdk_wv_long_share_layout, this);
                LayoutParams wvLp = new LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtil.dip2px(context, 100f));
                setLayoutParams(wvLp);
                break;
            case OTHRE:
                View otherLayout = LayoutInflater.from(context).inflate(R.layout.sssdk_view_long_share_bottom_other, this);
                LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtil.dip2px(context, 315f));
                setLayoutParams(lp);
                ImageView qr = otherLayout.findViewById(R.id.iv_qr);
                if (shareInfo != null) {
                    // Works like the cba branch, but with a 160dp code for the taller 315dp
                    // footer.
                    Bitmap qrBitmap = QrUtils.create(shareInfo.link, UIUtils.dp2px(160f), UIUtils.dp2px(160f), null);
                    if (qrBitmap != null) qr.setImageBitmap(qrBitmap);
                } else setQrCode(qr);
                if (!LorlaTor.fromSport()) {
                    ImageView logo = otherLayout.findViewById(R.id.iv_logo);
                    logo.setImageResource(R.drawable.sssdk_ic_share_sinanews_white);
                }
                break;
        }
    }

    /**
     * Renders the sssdk_tendenc_share_qr layout into a bitmap and passes it, with the default
     * address, to QrUtils.create at 76dp. If no code comes back, the bottom logo drawable is shown
     * instead.
     */
    private void setQrCode(ImageView icode) {
        Bitmap qrTaleBg = BitmapUtil.bitmapByView(View.inflate(getContext(), R.layout.sssdk_tendenc_share_qr, null));
        Bitmap qrBitmap = QrUtils.create(QRCODE, UIUtils.dp2px(76f), UIUtils.dp2px(76f), qrTaleBg);
        if (qrBitmap == null) icode.setImageResource(R.drawable.sssdk_ic_share_bottom_sina_logo);
        else icode.setImageBitmap(qrBitmap);
    }
}
