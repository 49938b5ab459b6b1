package app.res.mvp;

/**
 * The result callback of these screens' models; each model's callback extends it.
 */
public interface BaseCallback {
}
