package cn.com.galvevio.sports.widget.dragrecycleview;

public interface ItemTouchHelperAdapter {


    /**
     * item移动
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * ture 不可发生操作
     */
    boolean shouldDisableDrag(final int position);
}
