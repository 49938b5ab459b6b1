/*
 * Methods a view implements to receive photo upload and submit results and to switch between
 * loading and loaded page states.
 */
package cn.com.galvevio.sports.personal.suggestion.view.callback;

import base.common.view.BaseView;

public interface SuggestionView extends BaseView {
    void uploadPhotoSuccess(String image, String imageUrl);

    void uploadPhotoFailure();

    void submitSuccess();

    void submitFailure(String message);

    void setPageLoaded();

    void setPageLoading();

}
