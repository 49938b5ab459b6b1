package com.base.mvp;

/**
 * The view side of the MVP screens; each screen's view interface extends it.
 */
public interface IBaseView {
}
