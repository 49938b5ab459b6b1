package cn.com.galvevio.sports.adapter;

/**
 * Adapter contract for a draggable grid: reorder, hide the dragged cell, remove.
 */
public interface DragGridBaseAdapter {
	/**
	 * reorder items according to the data set
	 */
	public void reorderItems(int oldPosition, int newPosition);

	/**
	 * set the item to be hidden in order to start the drag animation
	 */
	public void setHideItem(int position);

	public void removeItem(int position);
}
