package com.base.aholder;

import com.base.adapter.OnViewHolderCallbackListener;

/**
 * The callback an AHolderView reports to its adapter's owner; the same callback as the one of
 * the BaseHolder adapters.
 */
public interface OnAHolderCallbackListener extends OnViewHolderCallbackListener {
}
