/*
 * Turns an ImageView into a two-state slide switch by moving its drawable sideways with an image
 * matrix. onMeasure sets maxDx, the spare width next to the drawable. onTouchEvent drags the
 * drawable within 0..maxDx and, on release, calls setChecked. setChecked snaps the drawable to
 * either end and tells the listener only when the state actually changes. Every move goes through
 * updateMatrix, which rebuilds the translation from an unchanged base matrix.
 */
package custom.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 一个滑动的checkbox button
 * 
 * 实现思路：包括两种情况：
 * 1.点击(点击,检测当前点击的位置是在左半边还是右半边.)
 * 2.拖动(检测关键点,需要在按下时记录第一个点.即获取初始startX,然后响应拖动事件,
 * 记录dx=x2-startX,其中x2为拖动控制点的终点.把dx传递给更新Matrix函数,响应拖动.
 */
public class SlideButton extends ImageView {
	/**
	 * 拖动的起点.
	 */
    private float startX;
    /**
     * 位移量.
     */
    private float dx;
    /**
     * 最大可移动的像素点.
     */
    private float maxDx;

    /**
     * Starts false and is written only by setChecked, where it tracks whether dx was snapped to
     * maxDx (true) or 0 (false).
     */
    private boolean isChecked;
    /**
     * 选中状态变化的监听.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * 绘制用的矩阵.
     */
    private Matrix mDrawMatrix = new Matrix();
    /**
     * 初始矩阵.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * 类里面的构造函数.为外部提供调用接口.
     * @param context 上下文.
     */
    public SlideButton(Context context) {
        super(context);
        initSlidButton();
    }    
  // ******************************************对外提供的接口********************************************* //
    
    /**
     * 对外接口.判断当前SlideButton的状态.适用于事件的响应和逻辑判断.
     * @return 是否选中当前SlideButton,true为当前选中,false为当前未选中.
     */
    public boolean isChecked(){
        return isChecked;
    }
    
    /**
     * 对外接口.设置选中状态变化的监听.
     * @param listener 响应事件的实现.
     */
    public void setOnCheckChangeListern(OnCheckedChangeListener listener){
        mOnCheckedChangeListener = listener;
    }
    // ******************************************对外提供的接口********************************************* //

    private void initSlidButton(){
        // The MATRIX scale type makes the view draw with the matrix passed to setImageMatrix;
        // other scale types would fit or center the drawable instead of using the translation.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * 测量后计算最大可移动的距离.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs a drawable to be set before measuring. For example, a 200px-wide view with a 120px
        // drawable gives maxDx = 80.
        maxDx = getMeasuredWidth()-getDrawable().getIntrinsicWidth();
    }

    /**
     * 处理按下、拖动和抬起,抬起时根据位置决定是打开状态还是关闭状态.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            //处于拖动状态时,随手指移动.
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point. The checks below map it into
                // 0..maxDx. With maxDx = 80, a drag of +100 gives 80, and a drag of -30 becomes
                // 50, counted back from the right end. A drag of -100 becomes -20 and then 0.
                dx = event.getX()-startX;
                if (dx>maxDx){
                    dx=maxDx;
                }
                if(dx<0){
                    dx=dx+maxDx;
                }
                if(dx<0){
                    dx=0;
                }
                updateMatrix(dx, 0);
                break;
                //滑动结束后,对齐到左边或右边.
            case MotionEvent.ACTION_UP:
                startX = 0;
                // The state comes from where the finger lifts, not from dx. With a 200px width,
                // lifting at x = 120 checks the button and lifting at x = 90 unchecks it.
                if (event.getX()>this.getWidth()/2){
                    setChecked(true);
                }else{
                    setChecked(false);
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what lets this view receive the later
        // MOVE and UP events of the same gesture.
        return true;
    }
    
    /**
     * 实现自动对齐的设置状态.
     * @param checked 判断是选中还是未选中.
     */
    public void setChecked(boolean checked){
        if (checked){
            dx = maxDx;
        }else{
            dx = 0;
        }
        // The drawable is snapped and redrawn even when the state is unchanged, so a drag that
        // ends on the same side still settles at an end.
        updateMatrix(dx, 0);
        if (isChecked!=checked){
            isChecked = checked;
            if (mOnCheckedChangeListener!=null)
                mOnCheckedChangeListener.onCheckedChanged(this,isChecked);
        }
    }
    
    /**
     * 自定义SlideButton的监听.
     */
    public interface OnCheckedChangeListener
    {
        /**
         * 选中状态变化时的响应事件.
         * @param button 状态变化的SlideButton.
         * @param isChecked 是否选中SlideButton,true为选中,false为未选中.
         */
        void onCheckedChanged(SlideButton button, boolean isChecked);
    }
    /**
     * 真正实现移动的动作.
     * @param x X轴坐标.
     * @param y y轴坐标.
     */
    protected void updateMatrix(float x,float y){
        // mMatrix is never modified, so each call applies an absolute offset instead of adding to
        // the previous drag.
        mDrawMatrix.set(mMatrix);
        mDrawMatrix.postTranslate(x, y);
        setImageMatrix(mDrawMatrix);
    }
    
    /**
     * 构造函数.为外部提供调用接口.
     * @param context 上下文.
     * @param attrs  属性.
     */
    public SlideButton(Context context, AttributeSet attrs) {
        // Delegating to the three-argument constructor means initSlidButton runs once for inflated
        // views too.
        this(context, attrs, 0);
    }

    /**
     * 构造函数.为外部提供调用接口.
     * @param context 上下文.
     * @param attrs  属性.
     * @param defStyle 默认style.
     */
    public SlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSlidButton();
    }
}
