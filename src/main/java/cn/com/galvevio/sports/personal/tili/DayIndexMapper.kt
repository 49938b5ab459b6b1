/*
 * Maps day numbers 1–7 to zero-based indices 0–6 and clamps out-of-range days, e.g. 0→0, 9→6.
 */
package cn.com.galvevio.sports.personal.tili

object DayIndexMapper {
    fun toIndex(day: Int): Int {
        return if (day < 1) 0 else if (day > 7) 6 else day - 1
    }
}
