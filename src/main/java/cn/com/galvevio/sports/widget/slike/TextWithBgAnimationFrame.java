/*
 * Builds the static images for one like-count badge frame: a background for the given level, one
 * digit image for each decimal digit of the like count, and a level image. The background is
 * anchored on the left or right side depending on which half of the screen the start x falls in.
 * Every other image is placed by a dp offset from that anchor. prepare stores the count and level
 * before generating, because generation reads both fields; the elements never move because their
 * evaluate is empty.
 */
package cn.com.galvevio.sports.widget.slike;

import android.graphics.Bitmap;
import android.graphics.Paint;

import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.lorlator.widget.slike.BaseAnimationFrame;
import com.lorlator.widget.slike.Element;

import java.util.ArrayList;
import java.util.List;

public class TextWithBgAnimationFrame extends BaseAnimationFrame {
    public static final int TYPE=5;
    int likeCount;
    int level;

    public TextWithBgAnimationFrame(long startTime) {
        super(startTime);
    }

    @Override
    protected List<Element> generatedElements(int x, int y, BitmapProvider.Provider provider) {
        List<Element> elements = new ArrayList<>();
        Bitmap bgBitmap = provider.getLevelBgBitmap(level);
        int bgX;
        // A start point in the left half anchors the background 76dp from the left edge; otherwise
        // the anchor is 177dp in from the right edge.
        if (x < DeviceUtils.getScreenWidth(SportsApp.getContext()) / 2) {
            bgX = DensityUtil.dp2px(SportsApp.getContext(), 76);
        } else {
            bgX = DeviceUtils.getScreenWidth(SportsApp.getContext()) - DensityUtil.dp2px(SportsApp.getContext(), 177);
        }
        // A level 0 background sits 6dp lower than other levels.
        int bgY = level == 0 ? DensityUtil.dp2px(SportsApp.getContext(), 86) : DensityUtil.dp2px(SportsApp.getContext(), 80);
        elements.add(new TextWithBgElement(bgBitmap, bgX, bgY));
        int count = likeCount;
        int l = String.valueOf(count).length();
        int p = (int) (Math.pow(10, l - 1));
        // This is the vertical dp offset inside the background, shared by the digits and the level
        // image.
        int offset = level == 0 ? 14 : 19;
        // one bitmap per digit, most significant first
        while (l > 0) {
            // For example, 123 gives l=3 and p=100: digit 1 is placed at 16dp, then 2 at 24dp (2dp
            // lower), then 3 at 32dp, so the last digit always ends at 32dp.
            Bitmap b = provider.getNumberBitmap(count / p);
            int d = 32 - (l - 1) * 8;
            // Only the digit with one digit after it, the tens position, is nudged 2dp down.
            int plus = l == 2 ? 2 : 0;
            elements.add(new TextWithBgElement(b, bgX + DensityUtil.dp2px(SportsApp.getContext(), d), bgY + DensityUtil.dp2px(SportsApp.getContext(), plus + offset)));
            count = count % p;
            p /= 10;
            l--;
        }
        elements.add(new TextWithBgElement(provider.getLevelBitmap(level), bgX + DensityUtil.dp2px(SportsApp.getContext(), 44), bgY + DensityUtil.dp2px(SportsApp.getContext(), offset)));
        return elements;
    }

    @Override
    public void prepare(int lc, int l, int sx, int sy, BitmapProvider.Provider provider) {
        // The fields must be set before generatedElements, which reads likeCount and level.
        reset();
        setStartPoint(sx, sy);
        likeCount=lc;
        level = l;
        elements = generatedElements(sx,sy, provider);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean onlyOne() {
        return true;
    }

    /**
     * This is a bitmap pinned at a fixed pixel position with no paint of its own. Its evaluate
     * ignores the animation progress.
     */
    public static class TextWithBgElement implements Element {
        private Bitmap bitmap;
        private int x;
        private int y;

        public TextWithBgElement(Bitmap bitmap, int x, int y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public Paint getPaint() {
            return null;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public void evaluate(int startX, int startY, double tricingValue) {
        }

    }
}
