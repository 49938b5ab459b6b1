/*
 * Builds the footer strip added below a long share image, choosing its layout and fixed height
 * from a page type; only the "cba" variant also fills in a generated QR code.
 */
package cn.com.galvevio.sports.teamplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.qrcode.QrCodeGenerator;

import com.base.util.CircleBitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;

public class LongShareBottomView extends LinearLayout {

    public LongShareBottomView(Context context, String pageType) {
        super(context);
        // Switching on a String throws NullPointerException for null, and an unknown type inflates
        // nothing and sets no layout params. Each known case spans the full screen width with a
        // height of 136, 100 or 315 dp.
        switch (pageType) {
            case "cba":
                View bottom = LayoutInflater.from(context).inflate(R.layout.view_long_share_bottom_cba,this);
                setLayoutParams(new LayoutParams(DeviceUtils.getScreenWidth(context), DensityUtil.dip2px(context, 136)));
                setQrCode((ImageView) bottom.findViewById(R.id.iv_code));
                break;
            case "web":
                LayoutInflater.from(context).inflate(R.layout.wv_long_share_layout,this);
                setLayoutParams(new LayoutParams(DeviceUtils.getScreenWidth(context), DensityUtil.dip2px(context, 100)));
                break;
            case "other":
                LayoutInflater.from(context).inflate(R.layout.view_long_share_bottom_other, this);
                setLayoutParams(new LayoutParams(DeviceUtils.getScreenWidth(context), DensityUtil.dip2px(context, 315)));
                break;
        }
    }

    private void setQrCode(ImageView codeView){
        // This layout is rendered into a bitmap and passed to the generator as the code's logo;
        // the code itself is requested at 76 dp square.
        View view = View.inflate(getContext(), R.layout.tendenc_share_qr, null);
        Bitmap Logo = CircleBitmapUtil.getBitmapFromView(view);
        Bitmap qrCode = QrCodeGenerator.createQrCode("https://download.example/ios/appDownload.htm?type=share", ResourceUtils.dp2px(76), ResourceUtils.dp2px(76), Logo);

        // A null result from the generator falls back to a static drawable.
        if(qrCode!=null){
            codeView.setImageBitmap(qrCode);
        }else {
            codeView.setImageResource(R.drawable.ic_share_bottom_sina_logo);
        }
    }

}
