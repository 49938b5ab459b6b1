/*
 * Handles "slide" beans by opening an album at the bean's url. When the mid is 14 characters long,
 * with seven lowercase letters followed by seven digits, it opens the album document view and
 * passes the mid along.
 */
package cn.com.galvevio.sports.jump;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.utils.AppNavigator;

public class SlideJumpHandler extends JumpHandler {

    @Override
    boolean matchesBean(JumpBean bean) {
        if("slide".equals(bean.getType())){
            return true;
        }
        return false;
    }

    @Override
    Intent createIntent(Context cxt, JumpBean bean) {
        String mid = bean.getMid();

        // 7 lowercase letters followed by 7 digits
        if(mid != null && mid.length() == 14){
            String letters = mid.substring(0, 7);
            boolean letterAll = letters.matches("[a-z]+");
            String number = mid.substring(7, 14);
            boolean numberAll = number.matches("[0-9]+");

            // Example: "abcdefg1234567" passes both checks and opens the document view.
            // "abcdefG1234567" fails the letter check and falls through to the plain album.
            if(letterAll && numberAll){
                return AppNavigator.newAlbumDocIntent(cxt, bean.getUrl(), mid);
            }
        }

        // Reached for a null mid, a mid of any other length, or a 14-character mid that fails
        // either pattern.
        return AppNavigator.newAlbumIntent(cxt, bean.getUrl());
    }
}
