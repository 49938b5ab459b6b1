/*
 * Builds a single-choice dialog from a status's menu buttons and runs the chosen button's action.
 * create wraps each non-null JsonButton in a MblogOperationMenu and stores it by name. A click
 * looks up the selected item's text in that map and calls action. Three button types are forwarded
 * to the ExtActionListener; all others use OperationButton.action. The listener is read at click
 * time, so setActionListener may be called before or after create.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.OperationButton;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MblogMenuBuilder {

    private Context mContext;
    private Status mBlog;
    /**
     * Keyed by button name. With duplicate names the later button replaces the earlier one, so
     * both dialog entries run its action. The map is not cleared between create calls.
     */
    private Map<String, MblogOperationMenu> mOperationMenuMap;
    private ExtActionListener mActionListener;

    public MblogMenuBuilder(Context context, Status mblog) {
        mContext = context;
        mBlog = mblog;
        mOperationMenuMap = new HashMap<>();
    }

    /**
     * 创建一个微博item 菜单的dialog
     *
     * @param context
     * @param menuList
     * @return
     */
    private WeiboDialog.Builder createDialog(Context context, List<CharSequence> menuList) {
        // Used when the status has no menu list; the click builds a ChoiceItem with only its text,
        // because doItemMenu looks menus up by text alone.
        return WeiboDialog.Builder.createSingleChoiceDialog(context,
                new WeiboDialog.OnSingleChoiceDialogClickListener() {
                    @Override
                    public void onClick(String value, View v) {
                        WeiboDialog.ChoiceItem choiceItem = new WeiboDialog.ChoiceItem();
                        choiceItem.itemText = value;
                        doItemMenu(choiceItem);
                    }
                })
                .setSingleChoiceStringMenus(menuList.toArray(new String[menuList.size()]));
    }

    /**
     * 创建一个微博item 菜单的dialog
     *
     * @param context
     * @param choiceItemList
     * @return
     */
    private WeiboDialog.Builder createExtDialog(Context context, List<WeiboDialog.ChoiceItem> choiceItemList) {
        // Clicks arrive through the ChoiceItem overload; the string overload does nothing.
        return WeiboDialog.Builder.createSingleChoiceDialog(context,
                new WeiboDialog.OnExtSingleChoiceDialogClickListener() {
                    @Override
                    public void onClick(String value, View v) {

                    }

                    @Override
                    public void onClick(WeiboDialog.ChoiceItem choiceItem, View v) {
                        doItemMenu(choiceItem);
                    }
                })
                .setSingleChoiceStringMenus(choiceItemList.toArray(new WeiboDialog.ChoiceItem[choiceItemList.size()]));
    }

    /**
     * A name with no stored menu is ignored.
     */
    private void doItemMenu(WeiboDialog.ChoiceItem choiceItem) {
        MblogOperationMenu menu = mOperationMenuMap.get(choiceItem.itemText);
        if (menu != null) {
            menu.action();
        }
    }

    /**
     * 创建一个微博item 菜单的dialog 的Builder
     *
     * @return
     */
    public WeiboDialog.Builder create() {
        List<CharSequence> menuList = new ArrayList<>();
        List<WeiboDialog.ChoiceItem> choiceItemList = new ArrayList<>();
        // Any non-null menu list, even an empty one or one of only null buttons, produces the
        // extended dialog.
        if (mBlog != null && mBlog.getMblogMenus() != null) {
            MblogOperationMenu operationMenu = null;
            WeiboDialog.ChoiceItem choiceItem = null;
            String name = "";
            for (JsonButton button : mBlog.getMblogMenus()) {
                if (button == null)
                    continue;
                name = button.getName();
                menuList.add(name);
                choiceItem = new WeiboDialog.ChoiceItem();
                choiceItem.itemText = name;
                choiceItem.itemObject = button;
                choiceItemList.add(choiceItem);
                operationMenu = new MblogOperationMenu(mContext, button);
                mOperationMenuMap.put(name, operationMenu);
            }
            return createExtDialog(mContext, choiceItemList);
        }
        // Reached only when there is no status or no menu list, so menuList is empty here.
        return createDialog(mContext, menuList);
    }

    /**
     * 设置菜单事件监听器，主要处理需要外部实现的菜单事件
     *
     * @param listener
     */
    public void setActionListener(ExtActionListener listener) {
        this.mActionListener = listener;
    }

    public interface ExtActionListener {
        /**
         * 点击需要外部实现的菜单（如"自己可见"、屏蔽）时回调
         *
         * @param choiceItem
         */
        void onAction(WeiboDialog.ChoiceItem choiceItem);
    }

    private class MblogOperationMenu extends OperationButton {
        /**
         * Name and button given to the external listener when one of the forwarded menu types is
         * chosen.
         */
        private WeiboDialog.ChoiceItem mChoiceItem = new WeiboDialog.ChoiceItem();

        public MblogOperationMenu(Context context, JsonButton button) {
            super(context, button);
            if (button != null) {
                mChoiceItem.itemText = mJsonButton.getName();
                mChoiceItem.itemObject = mJsonButton;
            }
        }

        /**
         * The drawable passed in is discarded.
         */
        @Override
        protected void setButtonIcon(Drawable drawable) {
        }

        @Override
        public void action() {
            // These three types are not handled by OperationButton.action; with no listener set,
            // choosing them does nothing.
            if ("mblog_menus_profile_private".equals(mJsonButton.getType())
                    || "mblog_menus_block_for_host".equals(mJsonButton.getType())
                    || "mblog_menus_block_for_yk".equals(mJsonButton.getType())) {
                if (mActionListener != null) {
                    mActionListener.onAction(mChoiceItem);
                }

            } else {
                super.action();
            }
        }
    }

}
