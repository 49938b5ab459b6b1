/*
 * Integer action codes for community-circle operations, such as signing in, publishing a post or
 * joining, plus a callback. Its implementer performs the action for a code and replies through
 * OnDataCallBack with a parsed result or a view.
 */
package com.sina.sports.community.inter;

import android.view.View;

import cn.com.galvevio.sports.parser.BaseParser;

public interface OnCommTeamCallBack {

    int execute_sign_refresh = 1;

    int request_group_sign_info = 2;

    int publish_post_sign = 3;

    int publish_post_flow = 4;

    int request_user_sign_info = 5;

    int trigger_active_reload = 6; //满足活跃,触发刷新

    int join_community_team = 7; //加入圈子

    int push_layout_list = 8;



    void callBack(int type, OnDataCallBack l);

    interface OnDataCallBack {

        void callBack(BaseParser parser);

        void callBack(View view);
    }
}
