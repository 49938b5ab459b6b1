package com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid;

/**
 * Interface for the DynamicGridView to get and update data
 */
public interface DynamicGridAdapterInterface {

    /**
     * Move data in the backing data implementation
     *
     * @param originalPosition item position in data to move
     * @param newPosition      target position
     */
    void reorderItems(int originalPosition, int newPosition);

    /**
     * Returns the current number of columns
     *
     * @return current number of columns
     */
    public int getColumnCount();

    /**
     * Reports whether the adapter's last item is enabled. Each adapter decides this for its final
     * cell.
     */
    public boolean lastIsEnabled();
}
