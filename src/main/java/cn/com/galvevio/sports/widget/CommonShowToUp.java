/*
 * Shows a bottom action sheet as a fragment that draws its own view over the whole activity
 * window. The Builder puts a list of option strings and an optional Serializable object into the
 * fragment's arguments, creates the fragment, attaches the listener and adds it to the back stack.
 * In onCreateView the fragment closes the soft keyboard, builds a frame holding a dimmed
 * background and a bottom panel, fills the panel with the option list, and adds the frame to the
 * decor view with entry animations. Tapping an option reports the string, the object and the sheet
 * to the listener. Touching the background or the cancel text calls dismiss, which notifies the
 * listener once and then pops and removes the fragment; onDestroyView animates the frame out and
 * removes it afterwards.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.app.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonShowToUp<T> extends BaseFragment {
    /**
     * 菜单动效时间
     */
    private static final int ALPHA_DURATION = 100;
    /**
     * Also used as the delay before onDestroyView removes the frame, so the 100 ms slide-out can
     * finish while the view is still attached.
     */
    private static final int TRANSLATE_DURATION = 100;

    /**
     * 选项内容
     */
    private static final String ITEMS = "items";
    /**
     * Argument keys written by Builder.prepareArguments and read by createItems; both sides must
     * use the same keys.
     */
    private static final String OBJECT = "OBJECT";

    /**
     * 回调接口
     */
    private ActionSheetListener mListener;

    /**
     * The decor view of the activity window. The frame is added here rather than returned from
     * onCreateView, which is why it covers the whole window.
     */
    private ViewGroup mGroup;

    /**
     * 内容view
     * LinearLayout+内容item
     */
    private LinearLayout mPanel;
    /**
     * 背景view
     */
    private View mBg;

    /**
     * 最外面的view
     * mPanel+mBg
     */
    private View mView;

    /**
     * true 弹层退出， false 弹层没有退出
     */
    private boolean mDismissed = true;
    private boolean isCancel = true;

    /**
     * 上下文， 用来查找 资源等
     */
    private Context mContext;

    /**
     * The adapter, the option strings and the object are all filled in by createItems; the row
     * click listener looks up items by the tapped position.
     */
    private CommonAdapter adapter;
    ArrayList<String> items;
    T bundleObject;

    /**
     * 入栈时机，显示当前的页面
     *
     * @param manager
     * @param tag
     */
    public void show(FragmentManager manager, String tag) {
        // mDismissed starts true, so only the first show before a dismiss adds the fragment; any
        // later call does nothing until dismiss resets the flag.
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // The back stack entry is what dismiss pops later.
            ft.addToBackStack(null);
            ft.commit();
        }
    }


    /**
     * Only the first call after show tells the listener and changes fragment state. isCancel is
     * never changed here, so onDismiss always receives true.
     */
    public void dismiss() {
        if (mListener != null && !mDismissed) {
            mListener.onDismiss(this, isCancel);
        }
        if (!mDismissed) {
            mDismissed = true;
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * 生命周期：fragment 启动 的
     * 1.初始化所有的布局等资源view，对应布局文件
     * 2.布局文件需要的所有数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the adapter, which inflates its rows with this context.
        mContext = getActivity();

        // Hides the soft keyboard of the focused view, if there is one, so the keyboard does not
        // stay over the sheet.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null)
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        //获取弹层的view
        //包含两个部分：
        //mPanel:mPanel放置的是内容view，伴随着布局文件
        //mBg：阴影背景
        mView = createViewForUp();

        //拿到activity的附属布局 activity->mView->mBg，mPanel
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();


        //创建阴影背景上弹层中需要显示的fragment对应的内容view布局mPanel
        createItems();

        //将弹层mView添加到activity的附属布局上
        mGroup.addView(mView);

        //定义动画
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
        // The sheet itself lives in the decor view, so the returned view is only the one the base
        // class supplies.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * With RELATIVE_TO_SELF, a fromY of 1 starts the panel one full panel height below its place;
     * it slides up to offset 0 in 100 ms.
     */
    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 1, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }

    /**
     * The reverse of the entry slide; setFillAfter keeps the panel at its lowered end position
     * until the frame is removed.
     */
    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1);
        an.setDuration(TRANSLATE_DURATION);
        an.setFillAfter(true);
        return an;
    }

    /**
     * Fades from opaque to transparent, and fill-after keeps it transparent until removal.
     */
    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        an.setFillAfter(true);
        return an;
    }

    private View createViewForUp() {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An alpha of 136 out of 255 gives black at about 53 percent opacity.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(R.id.bg_view_id);
        // Every touch event is consumed and calls dismiss, starting with the first down event;
        // further calls do nothing because mDismissed is already true.
        mBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //TODO 点击阴影处需要关闭弹层？根据业务需求而定的，如果不需要，直接置空onTouch函数即可
                dismiss();
                return true;
            }
        });

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When the decor view is taller than the display by exactly the navigation bar height, the
        // panel gets that height as a bottom margin so it sits above the bar. For example, with
        // decor 1920, display 1794 and bar 126, the difference is 126 and the margin becomes 126.
        int navHeight = AppUtils.getNavigationBarHeight(getActivity());
        if (AppUtils.hasNavigationBar(getActivity())) {
            int mHeight = getActivity().getWindow().getDecorView().getHeight() - getActivity().getWindowManager().getDefaultDisplay().getHeight();
            if (mHeight == navHeight) {
                params.setMargins(0, 0, 0, navHeight);
            }
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);

        // mBg is added first, so mPanel is drawn above it and receives the touches inside its own
        // area.
        parent.addView(mBg);
        parent.addView(mPanel);

        return parent;
    }

    private void createItems() {
        Bundle bundle = getArguments();
        // Reads the arguments that Builder.show passes through Fragment.instantiate.
        // createViewForUp must run first, because the inflated layout goes into mPanel.
        items = bundle.getStringArrayList(ITEMS);
        // Unchecked cast: the type T is whatever the caller passed to setBundleObject.
        bundleObject = (T) bundle.getSerializable(OBJECT);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_up_common, null);
        adapter = new CommonAdapter(items);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) {
                    // The sheet does not close itself after a choice; the listener receives the
                    // sheet so it can call dismiss.
                    mListener.onConfirmClick(items.get(position), bundleObject, CommonShowToUp.this);
                }
            }
        });
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.lv);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPanel.addView(view);


    }

    @Override
    public void onDestroyView() {
        // Both out animations last 100 ms. The frame is removed TRANSLATE_DURATION later, while
        // super.onDestroyView runs at once.
        mPanel.startAnimation(createTranslationOutAnimation());
        mBg.startAnimation(createAlphaOutAnimation());
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, TRANSLATE_DURATION);
        super.onDestroyView();
    }

    public void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One adapter instance serves as the click listener for every row; the row position travels in
     * the view's tag.
     */
    class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.HolderView> implements View.OnClickListener {
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private ArrayList<String> mDataSource;

        public CommonAdapter(ArrayList<String> dataSource) {
            mDataSource = dataSource;
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.common_list_item, parent, false);
            return new HolderView(view);
        }

        @Override
        public void onBindViewHolder(HolderView holder, int position) {
            holder.itemTv.setOnClickListener(this);
            // The position is stored as a string and parsed back in onClick: row 2 gets tag "2",
            // and a tap on it reports items.get(2).
            holder.itemTv.setTag(position + "");
            holder.itemTv.setText(mDataSource.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataSource.size();
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, Integer.parseInt((String) v.getTag()));
            }
        }

        class HolderView extends RecyclerView.ViewHolder {
            TextView itemTv;

            public HolderView(View convertView) {
                super(convertView);
                itemTv = (TextView) convertView.findViewById(R.id.item_tv);
            }
        }
    }

    /**
     * T should match the object type given to the Builder, because that object reaches
     * onConfirmClick after an unchecked cast.
     */
    public interface ActionSheetListener<T> {
        void onConfirmClick(String confirmItem, T bundleObject, CommonShowToUp actionSheet);

        void onDismiss(CommonShowToUp actionSheet, boolean isCancle);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder<>(context, fragmentManager);
    }

    /**
     * T is bounded by Serializable because the object is stored with Bundle.putSerializable.
     */
    public static class Builder<T extends Serializable> {
        private ActionSheetListener mListener;
        private Context mContext;
        private FragmentManager mFragmentManager;
        /**
         * The default fragment tag; there is no setter for it.
         */
        private String mTag = "actionSheet";
        private ArrayList<String> mItems;
        private T mBundleObject;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * mItems stays null unless setOtherItems was called, and mBundleObject stays null unless a
         * non-null object was set.
         */
        public Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ITEMS, mItems);
            bundle.putSerializable(OBJECT, mBundleObject);
            return bundle;
        }

        /**
         * Copies the array into a new list, keeping its order.
         */
        public Builder setOtherItems(String[] items) {
            this.mItems = new ArrayList<>(items.length);
            for (int i = 0; i < items.length; i++) {
                this.mItems.add(items[i]);
            }
            return this;
        }

        /**
         * A null argument is ignored, so any object set earlier is kept.
         */
        public Builder setBundleObject(T object) {
            if (object != null) {
                mBundleObject = object;
            }
            return this;
        }

        public void show() {
            // Fragment.instantiate creates the fragment through its no-argument constructor and
            // attaches the bundle. The listener is not part of the arguments and is set on the new
            // instance directly.
            CommonShowToUp actionSheet = (CommonShowToUp) Fragment.instantiate(mContext, CommonShowToUp.class.getName(), prepareArguments());
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
        }
    }
}
