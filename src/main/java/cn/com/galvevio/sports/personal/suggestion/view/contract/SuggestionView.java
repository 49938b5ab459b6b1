/*
 * Callbacks for feedback submission results, photo upload results and page loading state, on top
 * of IBaseView.
 */
package cn.com.galvevio.sports.personal.suggestion.view.contract;

import com.base.mvp.IBaseView;

public interface SuggestionView extends IBaseView {
    void submitSuccess();
    void submitFailure(String error_info);
    void uploadPhotoSuccess(String url, String tag);
    void uploadPhotoFailure();
    void setPageLoading();
    void setPageLoaded();
}
