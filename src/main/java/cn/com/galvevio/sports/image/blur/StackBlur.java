/*
 * Applies a stack blur, an integer approximation of a Gaussian blur, to the RGB channels of a
 * bitmap. It works in two passes. A horizontal pass reads each row and stores per-channel results
 * in three arrays. A vertical pass then reads those arrays column by column, writes the final
 * colours into the pixel array, and keeps each pixel's original alpha. Both passes slide a
 * triangular-weighted window of 2r+1 pixels, held in a ring buffer, so each output pixel costs
 * constant work whatever the radius.
 */
package cn.com.galvevio.sports.image.blur;

import android.graphics.Bitmap;

public class StackBlur {
    /**
     * When reallyCanChanged is true the given bitmap is blurred and returned. Otherwise a mutable
     * copy is blurred and the input stays untouched.
     */
    public static Bitmap blur(Bitmap bitmap, int r, boolean reallyCanChanged) {
        Bitmap bitmap2;

        if (reallyCanChanged) {
            bitmap2 = bitmap;
        } else {
            bitmap2 = bitmap.copy(bitmap.getConfig(), true);
        }

        // A radius below 1 returns null instead of a bitmap.
        if (r < 1) {
            return null;
        }
        int w = bitmap2.getWidth(), h = bitmap2.getHeight();
        int[] pix = new int[w * h];

        bitmap2.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1, hm = h - 1, wh = w * h, div = r + r + 1;

        int[] r2 = new int[wh], g2 = new int[wh], b2 = new int[wh];

        int rSum, gSum, bSum;

        int p;
        int[] si2;

        // divSum becomes (r+1)², the total of the triangular weights r+1-|i| over the window. For
        // r=2 the weights are 1,2,3,2,1 and div=5, giving ((5+1)>>1)²=9.
        int divSum = (div + 1) >> 1;

        divSum *= divSum;

        // This lookup table replaces each division by divSum. A weighted sum is at most
        // 255*divSum, so 256*divSum entries cover every index.
        int[] dv = new int[256 * divSum];

        for (int i = 0; i < 256 * divSum; i++)
            dv[i] = (i / divSum);

        // This ring buffer of div slots holds the R, G and B values of the pixels currently in the
        // window.
        int[][] stack = new int[div][3];
        int stackpoint, rInSum, gInSum, bInSum, rOutSum, gOutSum, bOutSum, stackStart, y, x;

        int yw = 0, yi = 0;

        int r1 = r + 1;

        // In the horizontal pass this caches the clamped x of the pixel entering the window. In
        // the vertical pass it caches the row offset instead. Both are filled once, on the first
        // row or column, and reused afterwards.
        int[] vmin = new int[Math.max(w, h)];

        for (y = 0; y < h; y++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;

            // Primes the window around x=0, repeating edge pixels for positions outside the row.
            // inSum totals the right half, and outSum totals the centre plus the left half.
            for (int i = -r; i <= r; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                si2 = stack[i + r];
                si2[0] = (p & 0xff0000) >> 16;
                si2[1] = (p & 0x00ff00) >> 8;
                si2[2] = p & 0x0000ff;
                int rbs = r1 - Math.abs(i);
                rSum += si2[0] * rbs;
                gSum += si2[1] * rbs;
                bSum += si2[2] * rbs;
                if (i > 0) {
                    rInSum += si2[0];
                    gInSum += si2[1];
                    bInSum += si2[2];
                } else {
                    rOutSum += si2[0];
                    gOutSum += si2[1];
                    bOutSum += si2[2];
                }
            }
            stackpoint = r;

            for (x = 0; x < w; x++) {
                // The output is the weighted sum divided by divSum through the lookup table.
                r2[yi] = dv[rSum];
                g2[yi] = dv[gSum];
                b2[yi] = dv[bSum];

                // Subtracting outSum lowers the weight of every left-side pixel by one as the
                // window moves right.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                // Adding div keeps the index non-negative. The result is the slot of the oldest
                // pixel, which leaves the window, and that slot is reused for the incoming pixel.
                stackStart = stackpoint - r + div;
                si2 = stack[stackStart % div];

                rOutSum -= si2[0];
                gOutSum -= si2[1];
                bOutSum -= si2[2];

                if (y == 0) {
                    vmin[x] = Math.min(x + r + 1, wm);
                }
                // yw is the offset of the current row's first pixel. The incoming x is clamped at
                // wm, so the last pixel repeats near the right edge.
                p = pix[yw + vmin[x]];

                si2[0] = (p & 0xff0000) >> 16;
                si2[1] = (p & 0x00ff00) >> 8;
                si2[2] = (p & 0x0000ff);

                rInSum += si2[0];
                gInSum += si2[1];
                bInSum += si2[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                // The new centre pixel moves from the incoming half to the outgoing half, keeping
                // both totals right for the next step.
                stackpoint = (stackpoint + 1) % div;
                si2 = stack[(stackpoint) % div];

                rOutSum += si2[0];
                gOutSum += si2[1];
                bOutSum += si2[2];

                rInSum -= si2[0];
                gInSum -= si2[1];
                bInSum -= si2[2];

                yi++;
            }
            yw += w;

        }
        for (x = 0; x < w; x++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
            // yp starts r rows above the top. Math.max clamps those reads to row 0.
            int yp = -r * w;

            for (int i = -r; i <= r; i++) {
                yi = Math.max(0, yp) + x;

                si2 = stack[i + r];

                si2[0] = r2[yi];
                si2[1] = g2[yi];
                si2[2] = b2[yi];

                int rbs = r1 - Math.abs(i);

                rSum += r2[yi] * rbs;
                gSum += g2[yi] * rbs;
                bSum += b2[yi] * rbs;

                if (i > 0) {
                    rInSum += si2[0];
                    gInSum += si2[1];
                    bInSum += si2[2];
                } else {
                    rOutSum += si2[0];
                    gOutSum += si2[1];
                    bOutSum += si2[2];
                }

                // yp stops at row hm, so priming stays inside the image when it is shorter than
                // the radius.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpoint = r;

            for (y = 0; y < h; y++) {

                // The original alpha byte is kept, and only R, G and B are replaced.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackStart = stackpoint - r + div;
                si2 = stack[stackStart % div];

                rOutSum -= si2[0];
                gOutSum -= si2[1];
                bOutSum -= si2[2];

                if (x == 0) {
                    // Stores the row offset of the incoming row, clamped to the last row, so
                    // adding x gives the array index directly.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                si2[0] = r2[p];
                si2[1] = g2[p];
                si2[2] = b2[p];

                rInSum += si2[0];
                gInSum += si2[1];
                bInSum += si2[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackpoint = (stackpoint + 1) % div;
                si2 = stack[stackpoint];

                rOutSum += si2[0];
                gOutSum += si2[1];
                bOutSum += si2[2];

                rInSum -= si2[0];
                gInSum -= si2[1];
                bInSum -= si2[2];

                yi += w;
            }
        }

        // The pixel array holds the finished result after both passes, and it is written back in
        // one call.
        bitmap2.setPixels(pix, 0, w, 0, 0, w, h);
        return (bitmap2);
    }

}
