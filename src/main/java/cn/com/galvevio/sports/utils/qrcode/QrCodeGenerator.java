/*
 * Exposes QrCodeUtil.createQrCode as generate, passing the content, size and optional centre icon
 * through unchanged.
 */
package cn.com.galvevio.sports.utils.qrcode;

import android.graphics.Bitmap;

/**
 * QR codes with an optional centre icon, under the name some pages use (see QrCodeUtil).
 */
public class QrCodeGenerator extends QrCodeUtil {

    public static Bitmap generate(String content, int width, int height, Bitmap icon) {
        return createQrCode(content, width, height, icon);
    }
}
