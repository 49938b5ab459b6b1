/*
 * Adds a tappable mute icon to the top right of a RelativeLayout and reports every change. The
 * state starts muted and flips on each tap. Each tap swaps between two icons decoded from Base64
 * constants and passes the new state to the listener. removeMuteView detaches the icon and forgets
 * it.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.galvevio.sax.mob.common.SaxMob;
import cn.com.galvevio.sax.mob.common.util.Dips;

public class SaxMuteOperate {
    /**
     * Flipped on each tap before the icon is redrawn and the listener is told.
     */
    private boolean isMute = true;// 是否为静音状态，默认是静音
    private ImageView muteView;

    /**
     * 获取静音图标
     *
     * @return 静音Bitmap
     */
    private Bitmap getMuteBitmap() {
        // Decodes the icon on every call rather than caching it, so each tap creates a new Bitmap.
        byte[] muteImageBytes = Base64.decode(SaxMob.BASE64_MUTE, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(muteImageBytes, 0, muteImageBytes.length);
    }

    /**
     * 获取非静音图标
     *
     * @return 非静音Bitmap
     */
    private Bitmap getNonMuteBitmap() {
        byte[] notMuteImageBytes = Base64.decode(SaxMob.BASE64_NOT_MUTE, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(notMuteImageBytes, 0, notMuteImageBytes.length);
    }

    /**
     * 添加静音开关
     *
     * @param context        上下文
     * @param rootLayout     父布局
     * @param muteListener   静音状态变化监听
     */
    public void addMuteView(@NonNull Context context, RelativeLayout rootLayout, SaxMuteStatusChangeListener muteListener) {
        if (rootLayout == null) return;
        muteView = new ImageView(context);
        rootLayout.addView(muteView);
        muteView.setScaleType(ImageView.ScaleType.FIT_XY);// 图片的缩放方式
        muteView.setImageBitmap(getMuteBitmap());
        // The cast works because adding the view to the RelativeLayout gave it RelativeLayout
        // params. Size and margins are set only after that.
        RelativeLayout.LayoutParams muteIVParam = (RelativeLayout.LayoutParams) muteView.getLayoutParams();
        // The icon is a square sized from JUMP_HEIGHT. The top margin uses MARGIN_RIGHT and the
        // right margin uses VIDEO_MARGIN_RIGHT, each converted through Dips.asIntPixels.
        muteIVParam.width = Dips.asIntPixels(SaxMob.JUMP_HEIGHT.intValue(), context);// 设置图片宽度
        muteIVParam.height = Dips.asIntPixels(SaxMob.JUMP_HEIGHT.intValue(), context);// 设置图片高度
        muteIVParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 置于右方
        muteIVParam.setMargins(0, Dips.asIntPixels(SaxMob.MARGIN_RIGHT.intValue(), context),
                Dips.asIntPixels(SaxMob.VIDEO_MARGIN_RIGHT.intValue(), context), 0);
        muteView.setLayoutParams(muteIVParam);
        muteView.setOnClickListener(v -> {
            isMute = !isMute;
            muteView.setImageBitmap(isMute ? getMuteBitmap() : getNonMuteBitmap());
            // The listener is optional; the icon still toggles when it is null.
            if (muteListener != null) {
                muteListener.onMuteStatusChange(v, isMute);
            }
        });
    }

    /**
     * 移除静音View
     *
     * @param rootLayout 父布局
     */
    public void removeMuteView(@NonNull ViewGroup rootLayout) {
        if (muteView != null) {
            rootLayout.removeView(muteView);
        }
        muteView = null;
    }
}
