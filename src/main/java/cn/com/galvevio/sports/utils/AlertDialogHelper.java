/*
 * Gives pages the name AlertDialogHelper.Builder for CustomDialog.Builder. The outer Dialog
 * subclass only forwards its theme constructor, which is protected, so only subclasses and this
 * package can create one.
 */
package cn.com.galvevio.sports.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's alert dialog under the name some pages use: CustomDialog is one, and the Builder is
 * CustomDialog's.
 */
public class AlertDialogHelper extends Dialog {

    protected AlertDialogHelper(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context, int layoutType) {
            super(context, layoutType);
        }
    }
}
