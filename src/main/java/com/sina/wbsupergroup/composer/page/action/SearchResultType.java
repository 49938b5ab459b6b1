/*
 * Source-retained IntDef naming the three int codes a super topic search can finish with, so lint
 * can check resultType arguments.
 */
package com.sina.wbsupergroup.composer.page.action;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(
        {
                SearchResultType.SUCCESS,
                SearchResultType.ERROR_NOTHING,
                SearchResultType.ERROR_WRONG
        })

public @interface SearchResultType {
    int SUCCESS = 0;
    int ERROR_NOTHING = 1;
    int ERROR_WRONG = 2;
}
