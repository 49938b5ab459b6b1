/*
 * Shows a bottom sheet that lists the menu items from the action params, and runs the chosen
 * item's own action model through a new ButtonOperator. The dialog is built on the first onAction
 * and kept in a field. Later calls on the same instance reuse it with the title and items from
 * that first build. They only call show when it is not already showing.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import com.sina.wbsupergroup.foundation.widget.BottomVerticalDialog;
import com.sina.wbsupergroup.foundation.widget.commonbutton.ButtonOperator;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionParams;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonMenuModel;
import com.sina.weibo.wcff.WeiboContext;

import java.util.ArrayList;
import java.util.List;

public class SheetAction extends CommonAction {
    public static final String DIALOG_TYPE_OPTION = "option";

    public static final String KEY_ITEMS = "items";
    public static final String KEY_DIALOG_TYPE = "dialog_type";

    private BottomVerticalDialog bottomVerticalDialog;

    public SheetAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objs) {
        showOptionDialog(getContext(), mListener);

    }

    private void showOptionDialog(WeiboContext context, SimpleOperationListener listener) {



        // Built only once. If params is null the method returns before anything is built, so a
        // later call tries again.
        if (bottomVerticalDialog == null) {
            ButtonActionParams params = (ButtonActionParams) mModel.params;

            if (params == null) {
                return;
            }

            final List<ButtonMenuModel> items = params.getMenuList();


            List<BottomVerticalDialog.Item> list = new ArrayList<>();
            // Each menu model becomes one row with its title and title colour, in list order, so a
            // row's position is its index into items.
            for (ButtonMenuModel item : items) {
                list.add(new BottomVerticalDialog.Item().setContent(item.getTitle()).setTextColor(item.getTitleColor()));
            }


            bottomVerticalDialog = BottomVerticalDialog.newBuilder(getContext().getActivity())
                    .title(params.getTitle())
                    .addList(list, new BottomVerticalDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // items is the list captured when the dialog was built, so position
                            // selects the menu model behind the tapped row. Its action model is
                            // dispatched through a fresh ButtonOperator.
                            new ButtonOperator(getContext()).action(items.get(position).getActionModel(), null
                            );
                        }
                    })
                    .show();
        }


        // A dialog that is still visible is left alone instead of being shown again.
        if (bottomVerticalDialog.isShowing()) {
            return;
        }
        bottomVerticalDialog.show();
    }
}
