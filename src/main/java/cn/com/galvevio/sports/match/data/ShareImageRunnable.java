/*
 * Runs on the main thread after the PNG is saved. It clears the loading toast, builds a share
 * title from player and match names and dispatches a long-image share of the file to the chosen
 * platform.
 */
package cn.com.galvevio.sports.match.data;

import cn.com.galvevio.sports.share.ShareDispatcher;
import cn.com.galvevio.sports.share.ShareLongImage;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import java.io.File;

class ShareImageRunnable implements Runnable {
    final File file;
    final ShareRunnable shareRunnable;

    ShareImageRunnable(ShareRunnable shareRunnable, File file) {
        this.shareRunnable = shareRunnable;
        this.file = file;
    }

    @Override
    public void run() {
        SportsToast.cancelToast();
        String titleStr;
        //分享标题编辑，参照文案样式组合
        if (shareRunnable.fragment.mQuarterPlayerInfo == null ||
        shareRunnable.fragment.mQuarterPlayerInfo.getPlayerInfo()== null ||
        shareRunnable.fragment.mQuarterPlayerInfo.getMatchInfo() == null) {
            titleStr = "男篮世界杯球员卡";
        } else {
            String playerName = shareRunnable.fragment.mQuarterPlayerInfo.getPlayerInfo().cnName;
            String homeTeam = shareRunnable.fragment.mQuarterPlayerInfo.getMatchInfo().homeTeamName;
            String awayTeam = shareRunnable.fragment.mQuarterPlayerInfo.getMatchInfo().awayTeamName;
            // For competition 2 the away team comes first: home "A", away "B", player "C" gives
            // "BvsA，C球员卡"; any other value gives "AvsB，C球员卡".
            if (shareRunnable.fragment.competition == 2){
                titleStr =String.format("%svs%s，%s球员卡",awayTeam,homeTeam, playerName);
            }else {
                titleStr = String.format("%svs%s，%s球员卡", homeTeam, awayTeam, playerName);
            }
        }
        ShareLongImage shareImage = new ShareLongImage();
        shareImage.title = titleStr;
        // A single file path is sent as the image list.
        shareImage.images = new String[]{file.getAbsolutePath()};
        ShareDispatcher.share(shareRunnable.activity, shareImage, shareRunnable.shareType, 5);
    }
}
