/*
 * Full-screen image viewer. onCreate reads the start position and the image list from the
 * arguments and attaches a vertical slide-to-dismiss through Slidr. onCreateView finds the views
 * and sets the "n/total" counter. onActivityCreated sets up the pager adapter and the host
 * activity. This order matters because picList and position must be parsed before either later
 * step uses them. A tap finishes the activity, a long press offers a save dialog, and the counter
 * hides while the adapter reports scrolling and returns afterwards when there is more than one
 * picture.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.PhotoGalleryPagerAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.slidr.SlidrConfig;
import cn.com.galvevio.sports.slidr.SlidrListener;
import cn.com.galvevio.sports.slidr.SlidrPosition;
import cn.com.galvevio.sports.slidr.Slidr;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.widget.imagetouch.ImageTouchViewPager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.util.ScreenUtils;
import com.lorlator.util.UIUtils;

/**
 * 图集
 */
@ARouter(
        activity = "cn.com.galvevio.sports.app.GalleryActivity",
        uri = "sinasports://photogallery"
)
public class PhotoGalleryFragment extends BaseFragment {

    private ImageTouchViewPager photoViewPager;
    private TextView tvNum;

    /**
     * Parsed from the "image" argument. Stays null when the fragment has no arguments.
     */
    private String[] picList;
    /**
     * Zero-based index of the shown picture. It starts from the "position" argument and is then
     * kept in sync by onPageSelected.
     */
    private int position;
    private ConstraintLayout clGallery;

    /**
     * 图集滑动监听
     */
    public interface OnGalleryScrollListener {
        /**
         * 滑动监听
         * @param flag true，正在滑动状态；false停止滑动
         */
        void onScroll(boolean flag);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Host setup only runs when the fragment sits in a SubActivity: full screen, status bar
        // setting and a black navigation bar to match the gallery.
        if (getActivity() instanceof SubActivity) {
            SubActivity activity = (SubActivity) getActivity();
            activity.setIsExitBySlide(false);
            activity.setFullScreen(true);
            activity.setStatusBarColor(false);
            ScreenUtils.setNavigationBarBackgroundColor(getContext(), Color.BLACK);
        }

        PhotoGalleryPagerAdapter adapter = new PhotoGalleryPagerAdapter(picList, getActivity());
        photoViewPager.setAdapter(adapter);
        photoViewPager.addOnPageChangeListener(onPageChangeListener);
        photoViewPager.setCurrentItem(position);
        adapter.setClickListener(new PhotoGalleryPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onLongClick(ImageView iv, String url) {
                if (iv != null && !TextUtils.isEmpty(url)) {
                    ImageFileUtils.showSaveImageDialog(getActivity(), url);
                }
            }

            @Override
            public void onClick(ImageView iv, String url) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        adapter.setScrollListener(new OnGalleryScrollListener() {
            @Override
            public void onScroll(boolean flag) {
                if (flag) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    // The counter comes back only for lists of more than one picture, the same
                    // rule onCreateView uses.
                    if (picList.length > 1) {
                        tvNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "position" arrives as a string, so a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            String position = bundle.getString("position", "0");
            this.position = Integer.parseInt(position);
            String image = bundle.getString("image", "[]");
            // "image" is a bracketed, comma-separated list. The first and last characters are
            // dropped and the rest is split, so "[a.jpg,b.jpg]" gives {"a.jpg", "b.jpg"}. Entries
            // are not trimmed. The default "[]" gives an array holding one empty string, so the
            // counter is hidden.
            String photos = image.substring(1, image.length() - 1);
            picList = photos.split(",");
        }

        // Sets up vertical dragging that can slide the screen out, with a black background. The
        // listener below swaps the gallery container's background while a drag is in progress.
        SlidrConfig.SlidrConfigBuilder builder = new SlidrConfig.SlidrConfigBuilder();
        builder.setEdgeSize(0.2f);
        builder.setBackgroundColor(Color.BLACK);
        builder.setScrimStartAlpha(0.8f);
        builder.setThreshold(0f);
        builder.setPosition(SlidrPosition.VERTICAL);
        builder.setMinVelocity(2400f);
        builder.setSensitivity(0.25f);
        builder.setCanSlideOut(true);
        builder.setScrimEndAlpha(0.8f);
        builder.setListener(new SlidrListener() {
            @Override
            public void onStateChanged(int i) {
                if (i == 1) {//开始拖动
                    // Made transparent as the drag starts and set back to black in onClosed.
                    clGallery.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_transparent));
                }
            }

            @Override
            public void onSlideChange(float v) {

            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onClosed() {
                clGallery.setBackgroundColor(UIUtils.getColor(R.color.black));

            }
        });
        SlidrConfig config = builder.build();
        Slidr.attach(getActivity(), config);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        clGallery = view.findViewById(R.id.cl_gallery);
        photoViewPager = view.findViewById(R.id.photo_view_pager);
        tvNum = view.findViewById(R.id.tv_num);
        // Shadow with a 2dp radius, offset 0.5dp downward, in semi-transparent black.
        tvNum.setShadowLayer(UIUtils.dp2px(2.0f), 0, UIUtils.dp2px(0.5f), Color.parseColor("#4c000000"));

        if (picList != null) {
            // Hidden for a single picture. Otherwise it shows a one-based index; for example,
            // position 2 of 10 pictures reads "3/10".
            tvNum.setVisibility(1 == picList.length ? View.GONE : View.VISIBLE);
            tvNum.setText((position + 1) + "/" + picList.length);
        } else {
            tvNum.setVisibility(View.GONE);
        }
        return view;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Updates only when the page actually changes, keeping position and the counter text
            // in step.
            if (picList != null && position != i) {
                position = i;
                tvNum.setText((i + 1) + "/" + picList.length);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
