/*
 * A bottom sheet showing a title and a list of choices, run as a fragment that places its own
 * views on the activity's decor view instead of in a container. Builder packs the title, items and
 * flags into the argument Bundle, creates the fragment, gives it the listener and calls show,
 * which adds it with a back-stack entry. onCreateView then hides the keyboard, builds a dimmed
 * backdrop and a bottom panel, fills the panel from the arguments and slides it in. Tapping a row
 * reports its index, touching the backdrop reports onDismiss, and both end in dismiss.
 * onDestroyView plays the reverse animations and removes the views once they finish, while
 * mDismissed keeps show and dismiss from running twice.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.util.DensityUtil;

public class ShowToUpMenu extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by Builder.prepareArguments and the fragment's readers; the "showHalf"
     * key is written and read as a literal.
     */
    private static final String OTHER_ITEMS = "other_button_titles";
    private static final String TITLE = "cancel_button_title";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * Both animations last 100 ms. onDestroyView waits TRANSLATE_DURATION before removing the
     * views, so the removal stays in step with them.
     */
    private static final int TRANSLATE_DURATION = 100;
    private static final int ALPHA_DURATION = 100;

    private View mView;
    private View mBg;
    private LinearLayout mPanel;
    private ActionSheetListener mListener;

    /**
     * The activity's decor view; mView is added to it in onCreateView and removed from it after
     * the exit animation.
     */
    private ViewGroup mGroup;

    /**
     * Set in onCreateView; the adapter inflates its rows with it.
     */
    private Context mContext;

    /**
     * True both before the first show and after dismiss, and show sets it false. The two guards
     * make repeated show or dismiss calls do nothing.
     */
    private boolean mDismissed = true;
    // 不点击选项时回调onDismiss，点击选项不回调。
    private boolean isCancel = true;

    public ShowToUpMenu() {
    }

    private Animation createAlphaInAnimation() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(ALPHA_DURATION);
        return animation;
    }

    /**
     * Fades out and, through fillAfter, stays transparent until onDestroyView removes the view,
     * instead of snapping back.
     */
    private Animation createAlphaOutAnimation() {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(ALPHA_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * Needs mPanel, so it must run after createView. A Bundle without a title, as when
     * Builder.setTitle is never called, gives null and adds nothing to the panel. A null Bundle
     * leaves title non-null, so a sheet with no items is built.
     */
    private void createItems() {
        Bundle b = getArguments();

        String title = "";
        String[] otherItems = null;
        boolean showHalf = false;
        if (b != null) {
            title = b.getString(TITLE);
            otherItems = b.getStringArray(OTHER_ITEMS);
            showHalf = b.getBoolean("showHalf", false);
        }
        if (title != null) {
            LinearLayout mParentLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.actionsheet_layout, null);
            TextView titleView = (TextView) mParentLayout.findViewById(R.id.title);
            titleView.setText(title);
            ListView listView = (ListView) mParentLayout.findViewById(R.id.listview);
            final Adapter adapter = new Adapter();
            adapter.setNotifyData(otherItems);
            // Half-screen mode fixes the list height to half the display height, for example 960
            // pixels on a 1920-pixel screen, so a long list scrolls inside it.
            if (showHalf && getActivity() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = screenHeight / 2;
                listView.setLayoutParams(params);
            }
            // The footer is added before setAdapter and sits after the item rows.
            listView.addFooterView(View.inflate(getContext(), R.layout.actionsheet_layout_footer, null));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(click);
            titleView.setOnClickListener(null);
            mPanel.addView(mParentLayout);
        }
    }

    /**
     * The position is the ListView row index, matching the order given to setOtherItems. With no
     * listener, a tap neither reports nor dismisses.
     */
    private AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (mListener != null) {
                mListener.onOtherButtonClick(ShowToUpMenu.this, position);
                dismiss();
            }
        }
    };


    public LinearLayout.LayoutParams createButtonLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(),
                40));
    }

    public LinearLayout.LayoutParams createLineLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(),
                1));
    }


    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Starts one full panel height below its resting place (Y goes from 1 to 0 relative to
        // itself) and slides up in 100 ms.
        Animation animation = new TranslateAnimation(type, 0, type, 0, type, 1, type, 0);
        animation.setDuration(TRANSLATE_DURATION);
        return animation;
    }

    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Slides down by its own height and, through fillAfter, stays there until the view is
        // removed.
        Animation animation = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1);
        animation.setDuration(TRANSLATE_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Always builds the bottom-anchored layout.
     */
    private View createView() {
        return createViewForUp();
    }

    private View createViewForCenter() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(R.id.bg_view_id);
        mBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (mListener != null) {
                    mListener.onDismiss(ShowToUpMenu.this, isCancel);
                }
                dismiss();

                return true;
            }
        });

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = 70;
        params.rightMargin = 70;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(mBg);
        frameLayout.addView(mPanel);

        return frameLayout;
    }

    private View createViewForUp() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Black at alpha 136 of 255, about 53 percent, dims the activity behind the sheet.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setId(R.id.bg_view_id);
        // Every touch event on the backdrop dismisses, not just a tap. The !mDismissed check, made
        // before dismiss sets the flag, lets only the first event of a gesture report onDismiss.
        mBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mListener != null && !mDismissed) {
                    mListener.onDismiss(ShowToUpMenu.this, isCancel);
                }
                dismiss();
                return true;
            }
        });

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A bottom margin the height of the navigation bar, with bottom gravity, keeps the panel
        // resting just above that bar.
        params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(getActivity()));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(mBg);
        frameLayout.addView(mPanel);

        return frameLayout;
    }

    /**
     * Pops the back-stack entry pushed by show and removes the fragment in a new transaction.
     * Without a fragment manager, only the flag changes.
     */
    public void dismiss() {
        if (mDismissed) {
            return;
        }

        mDismissed = true;
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    private boolean getCancelableOnTouchOutside() {
        if (getArguments() == null) {
            return false;
        }

        return getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes an attached activity, which supplies the keyboard service, the decor view and
        // the context for every view built here.
        mContext = getActivity();
        // Hides the soft keyboard when a view has focus, so the keyboard does not cover the sheet.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager.isActive()){
            View localView = getActivity().getCurrentFocus();
            if(localView !=null){
                inputManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
        // createView must run before createItems, which adds the list to the mPanel that
        // createView creates.
        mView = createView();
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();

        createItems();

        // Added to the decor view, the sheet covers the whole window no matter what container the
        // fragment has.
        mGroup.addView(mView);
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());

        // The sheet lives in mView on the decor view, so nothing here depends on the view this
        // returns.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the fragment's view is destroyed, whether by dismiss or by a back-stack
        // pop. The views stay attached while the exit animations play and are removed
        // TRANSLATE_DURATION later.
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

    /**
     * Returns at once if already showing. The fragment is added without a container, since its
     * views go on the decor view, and a back-stack entry is pushed so the back key pops it.
     */
    public void show(FragmentManager fm, String tag) {
        if (!mDismissed) {
            return;
        }

        mDismissed = false;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Collects the options for one sheet; nothing is created until show is called.
     */
    public static class Builder {
        private String mTitle;
        private String mTag = "actionSheet";
        private ActionSheetListener mListener;
        private String[] mOtherItems;
        private Context mContext;
        private FragmentManager mFragmentManager;
        private boolean mCancelableOnTouchOutside;
        private boolean showHalf = false;


        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }


        /**
         * Everything except the listener and tag goes into the Bundle. The listener is not stored
         * in it; show hands it to the fragment directly.
         */
        public Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE, mTitle);
            bundle.putStringArray(OTHER_ITEMS, mOtherItems);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            bundle.putBoolean("showHalf", showHalf);
            return bundle;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOtherItems(String... items) {
            mOtherItems = items;
            return this;
        }

        public Builder setShowHalf(boolean showHalf){
            this.showHalf = showHalf;
            return this;
        }

        /**
         * The value becomes the sheet's title text, and leaving it unset builds an empty panel.
         */
        public Builder setTitle(String cancelButtonTitle) {
            mTitle = cancelButtonTitle;
            return this;
        }

        public void show() {
            // Fragment.instantiate attaches the Bundle as arguments before the fragment is added,
            // so createItems can read them in onCreateView.
            Fragment fragment = Fragment.instantiate(mContext, ShowToUpMenu.class.getName(), prepareArguments());
            ((ShowToUpMenu) fragment).setActionSheetListener(mListener);
            (ShowToUpMenu.class.cast(fragment)).show(mFragmentManager, mTag);
        }
    }

    /**
     * onDismiss comes from backdrop touches, and onOtherButtonClick receives the tapped row index.
     */
    public interface ActionSheetListener {
        void onDismiss(ShowToUpMenu actionSheet, boolean isCancel);

        void onOtherButtonClick(ShowToUpMenu actionSheet, int index);
    }

    class Adapter extends BaseAdapter {

        private String[] array;

        @Override
        public int getCount() {
            // A null array, from a sheet built without setOtherItems, shows no rows.
            return array == null ? 0 : array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            // Rows are recycled: a new row is inflated once and keeps its TextView in a HolderView
            // tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_layout_item, null);
                holderView = new HolderView();
                holderView.itemView = (TextView) convertView.findViewById(R.id.item_view);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.itemView.setText(array[position]);
            return convertView;
        }

        /**
         * createItems calls this before setAdapter, so no change notification is sent.
         */
        public void setNotifyData(String... mAarray) {
            this.array = mAarray;
        }

        class HolderView {
            public TextView itemView;
        }

    }

}
