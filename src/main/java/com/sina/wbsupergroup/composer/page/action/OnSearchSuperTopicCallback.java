/*
 * Brackets a super topic search: onStart as it begins, onFinish with a SearchResultType code and
 * the found topics.
 */
package com.sina.wbsupergroup.composer.page.action;

import com.sina.wbsupergroup.composer.page.supertopic.bean.SuperTopicInfo;

import java.util.List;

public interface OnSearchSuperTopicCallback {

    public void onStart();

    public void onFinish(@SearchResultType int resultType, List<SuperTopicInfo> infoList);

}
