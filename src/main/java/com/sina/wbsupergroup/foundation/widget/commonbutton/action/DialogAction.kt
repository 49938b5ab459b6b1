/*
 * Shows a two-button prompt dialog built from the menu entries of a button action model, then runs
 * the nested action of the chosen entry. onAction moves to the UI thread when needed.
 * showOptionDialog then maps the menu entries to dialog items, puts at most the first two on
 * buttons and sets the title and content text. The click listener maps the pressed button back to
 * the same menu index and hands that entry's action model to a new ButtonOperator.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action

import android.app.Activity
import android.os.Looper
import android.text.TextUtils

import com.sina.wbsupergroup.foundation.widget.BottomVerticalDialog
import com.sina.wbsupergroup.foundation.widget.commonbutton.ButtonOperator
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel
import com.sina.weibo.wcff.WeiboContext
import com.sina.weibo.wcff.utils.WeiboDialog

class DialogAction(context: WeiboContext) : CommonAction(context) {

    override fun onAction(vararg params: Any?) {
        // Nothing is shown when the context has no activity.
        getContext().activity?.let { activity ->
            if (Looper.myLooper() != Looper.getMainLooper()) {
                activity.runOnUiThread {
                    showOptionDialog(activity)
                }
            } else {
                showOptionDialog(activity)
            }
        }
    }

    private fun showOptionDialog(activity: Activity) {
        val model = mModel as? ButtonActionModel ?: return
        val menuList = model.params?.menuList?.toList()
        // A titleColor of -1 keeps the item's default text color.
        menuList?.map { BottomVerticalDialog.Item(it.title).apply { if(it.titleColor != -1) setTextColor(it.titleColor) } }?.let { items ->
            if (items.isEmpty()) {
                return
            }
            val optionDialog = WeiboDialog.Builder.createPromptDialog(activity, object : WeiboDialog.OnDialogClickListener {
                override fun onClick(button1Clicked: Boolean, checked: Boolean, button2Clicked: Boolean) {
                    val context = getContext()
                    if (context is WeiboContext) {
                        // Button 2 only gets a label when there are at least two entries, and it
                        // always maps to entry 0.
                        if (button2Clicked && menuList[0].actionModel != null) {
                            val actionModel = menuList[0].actionModel
                            ButtonOperator(context).action(actionModel, CommonAction.SimpleOperationListener())
                        }
                        // with a single entry, button 1 shows the first item
                        val button1Index = if (menuList.size == 1) 0 else 1
                        if (button1Clicked && menuList[button1Index].actionModel != null) {
                            val actionModel = menuList[button1Index].actionModel
                            ButtonOperator(context).action(actionModel, CommonAction.SimpleOperationListener())
                        }
                    }
                }
            })
            // Buttons show the entries in reverse order: with entries [A, B, C], button 1 shows B,
            // button 2 shows A, and C is never offered.
            if (items.size == 1) {
                optionDialog.setButton1Text(items[0].content)
            } else {
                optionDialog.setButton1Text(items[1].content)
                optionDialog.setButton2Text(items[0].content)
            }
            // Without rich content, the title is shown as the body text and no title is set;
            // otherwise the title and the rich content each fill their own slot.
            if (TextUtils.isEmpty(mModel?.params?.richContent)) {
                optionDialog.setContentText(mModel?.params?.title).show()
            } else {
                optionDialog.setTitleText(mModel?.params?.title).setContentText(mModel?.params?.richContent).show()
            }
        }
    }
}
