/*
 * Callback for a record load that reports one of three outcomes: a list of beans, a failure, or no
 * records.
 */
package cn.com.galvevio.sports.personal.suggestion.view.callback;

import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;

import java.util.List;

public interface RecordLoadCallback {

    public void onSuccess(List<RecordBean> beanList);

    public void onFailure();

    public void onEmpty();
}
