package cn.com.galvevio.sports.widget.slike;

/**
 * Bitmaps of the like bursts (BitmapProvider.Builder -> Provider: random icons, number and level
 * pictures): com.lorlator's BitmapProvider under the app's name.
 */
public class BitmapProvider extends com.lorlator.widget.slike.BitmapProvider {
}
