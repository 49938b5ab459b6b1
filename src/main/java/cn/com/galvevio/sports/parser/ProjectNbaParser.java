/*
 * Overrides parse with an empty body, so the BasicTableParser parse never runs.
 */
package cn.com.galvevio.sports.parser;

public class ProjectNbaParser extends BasicTableParser {

	@Override
	public void parse(String str) {
	}
}
