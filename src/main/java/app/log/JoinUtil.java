/*
 * Joins values into one string, with the delimiter after each value but the last; a single value
 * comes back as its own text.
 */
package app.log;

public class JoinUtil {
	public static String join(CharSequence delimiter, Object... objects) {
		if (objects == null)
			return "";

		if (objects.length == 1)
			return objects[0].toString();

		StringBuilder builder = new StringBuilder();
		for (Object str : objects) {
			builder.append(str).append(delimiter);
		}
		return builder.deleteCharAt(builder.length() - 1).toString();
	}
}
