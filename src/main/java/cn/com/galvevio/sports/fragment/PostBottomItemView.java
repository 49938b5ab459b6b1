/*
 * A framed thumbnail cell for a post's image row, either an add cell with a fixed add icon and no
 * delete button, or a normal cell that shows a decoded and rotated image file next to a delete
 * button. Taps on the image or the delete icon go to an OnActionListener along with the cell type
 * and the cell or its path. Normal cells recycle their bitmap in release, which runs on detach
 * from the window.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

import custom.android.util.FileUtil;

public class PostBottomItemView extends FrameLayout implements View.OnClickListener {

    ImageView iv_content, iv_delete;
    Bitmap bitmap;
    OnActionListener onActionListener;
    /**
     * The constructor replaces this default before init, so the layout follows the type that was
     * passed in.
     */
    ViewType viewType = ViewType.TYPE_NOMAL;
    Context context;
    String  imgPath;
    public enum ViewType {
        TYPE_ADD, TYPE_NOMAL
    }

    public PostBottomItemView(Context context, ViewType vt) {
        super(context);

        // A null context is rejected here because init inflates the layout with it.
        if(context==null){
            throw new NullPointerException("PostBottomItemView:cant be null");
        }

        this.context = context;
        viewType = vt;
        init();
    }

    /**
     * Decodes with the caller's options, rotates by degree, and keeps the rotated bitmap as the
     * one release will recycle.
     */
    public void setImgPath(String imgPath , BitmapFactory.Options opt, int degree) {
        this.imgPath = imgPath;
        bitmap = BitmapFactory.decodeFile(imgPath, opt);
        bitmap = FileUtil.rotaingImageView(degree, bitmap);
        iv_content.setImageBitmap(bitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release runs before super, so the bitmap is freed whenever the view leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    public void release() {
        // Add cells show only resource drawables, so there is nothing to recycle.
        if (viewType != ViewType.TYPE_ADD) {
            if (bitmap == null)
                System.gc();
            else {

                // The field is nulled after recycling, so a second release finds it null and only
                // calls System.gc.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (iv_content != null) {
                    // The drawable is fetched before the image is cleared so that its bitmap can
                    // be recycled once the ImageView no longer shows it.
                    BitmapDrawable bd = (BitmapDrawable) this.iv_content.getDrawable();

                    iv_content.setImageResource(0);
                    if(bd!=null&&bd.getBitmap()!=null&&!bd.getBitmap().isRecycled()){
                        bd.setCallback(null);
                        bd.getBitmap().recycle();
                    }
                }
            }
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_post_bottom_item, null);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

        iv_content.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_delete.setImageResource(R.drawable.content_btn_del);
        addView(view);

        switch (viewType) {
            case TYPE_ADD:
                iv_delete.setVisibility(INVISIBLE);
                iv_content.setImageResource(R.drawable.ic_btn_add_myattention);
                iv_content.setBackgroundResource(R.drawable.post_img_add);
                iv_content.setScaleType(ImageView.ScaleType.CENTER);
                break;
            // TYPE_NOMAL falls through to default.
            case TYPE_NOMAL:

            default:
                iv_delete.setVisibility(VISIBLE);
                iv_content.setBackgroundResource(0);
                iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {

        if (onActionListener != null) {
            // Delete passes the cell itself so the listener can remove it; an image tap passes
            // imgPath, which stays null until setImgPath is called.
            if (v.getId() == R.id.iv_delete) {
                onActionListener.onDelete(viewType, this);
            } else if (v.getId() == R.id.iv_content) {
                onActionListener.onImgCLick(viewType, imgPath);
            }

        }
    }


    public interface OnActionListener {
        public void onDelete(ViewType viewType, PostBottomItemView itemView);

        public void onImgCLick(ViewType viewType, String localPath);
    }
}
