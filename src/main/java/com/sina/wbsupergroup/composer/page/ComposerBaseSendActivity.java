/*
 * Extends the composer shell with send support: it resolves a page controller from the launch
 * intent, connects it to a send manager, and keeps the accessory views that subclasses register.
 * onCreate reads the launcher type and extra parameters from the intent URI or extras before
 * asking PageControllerManager for the controller. registerAccessoryView must therefore be called
 * after onCreate to receive controller data.
 */
package com.sina.wbsupergroup.composer.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.composer.page.action.AccessoryDataChangeListener;
import com.sina.wbsupergroup.composer.send.SendWeiboManagerFactory;
import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.manage.PageController;
import com.sina.wbsupergroup.composer.send.manage.PageControllerManager;
import com.sina.wbsupergroup.composer.view.AccessoryView;

import java.util.ArrayList;

public abstract class ComposerBaseSendActivity extends ComposerBaseActivity implements AccessoryDataChangeListener {

    private SendWeiboManagerFactory mSendWeiboManagerFactory;

    protected PageController mPageController;

    /**
     * Accessory views, keyed by their view type.
     */
    private SparseArray<AccessoryView> mAccessoryViewList =
            new SparseArray<AccessoryView>();

    private String extParams;


    public AccessoryView getAccessoryView(int type) {
        return mAccessoryViewList.get(type);
    }

    ArrayList<AccessoryView> getAllViewList() {
        // Returns the non-null views in ascending key order, because SparseArray keeps its keys
        // sorted.
        ArrayList<AccessoryView> list = new ArrayList<>();
        for (int i = 0; i < mAccessoryViewList.size(); i++) {
            AccessoryView view = mAccessoryViewList.get(mAccessoryViewList.keyAt(i));
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }


    @Override
    public String getFid() {
        // The page id and the UI code come from the controller when one exists, and from the
        // superclass otherwise.
        if (mPageController != null) {
            return mPageController.getFid();
        }
        return super.getFid();
    }

    /**
     * 获取当前页面唯一标识
     */
    @Override
    public String getUICode() {
        if (mPageController != null) {
            return mPageController.getActionCode();
        }

        return super.getUICode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int launcherType = 0;
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            try {
                // A missing or non-numeric composer_launcher_type throws, and the exception is
                // swallowed, leaving the default type 0.
                launcherType = Integer.parseInt(data.getQueryParameter("composer_launcher_type"));
            } catch (Exception e) {
            }
            // When a URI is present, the extparam query value is used; without one, the intent
            // extra of the same name is used.
            extParams = data.getQueryParameter("extparam");
        } else {
            extParams = intent.getStringExtra("extparam");
        }
        // The controller may be null. Later uses here check for that.
        mPageController = PageControllerManager.getPageController(launcherType, getIntent(), this);
        mSendWeiboManagerFactory = new SendWeiboManagerFactory();
        // The factory is created and initialized whether or not a controller exists; onDestroy
        // disconnects it.
        mSendWeiboManagerFactory.initFactory(this);

        if (mPageController != null) {
            mPageController.setmSendWeiboProxy(mSendWeiboManagerFactory);
            mPageController.setExtParams(extParams);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSendWeiboManagerFactory != null) {
            mSendWeiboManagerFactory.disConnected();
        }

    }


    @Override
    public void dateChanged(int operate) {
    }

    protected void registerAccessoryView(AccessoryView view) {

        if (view != null) {
            // The controller is handed to the view before the view's accessory data is looked up
            // and applied.
            view.setPageController(mPageController);
            mAccessoryViewList.put(view.getViewType(), view);
            int viewType = view.getViewType();
            // No accessory data is applied when mPageController is null. Registering a second view of the same
            // type replaces the first one in the map.
            Accessory accessory = mPageController != null ? mPageController.getAccessory(viewType) : null;
            if (accessory != null) {
                view.updateViewData(accessory);
            }
        }

    }

    /**
     * Empty in this class; subclasses may override it to fill the page from a draft.
     */
    public void fillDraft(Draft draft) {

    }

}
