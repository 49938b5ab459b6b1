/*
 * Plain holder for one team's top scorer, filled through setters. All stats are kept as text.
 */
package cn.com.galvevio.sports.parser;

/**
 * The points leader of one team in a finished match: the player's name and his points, rebounds
 * and assists, as text.
 */
public class PlayerLeader {

	private String player;
	private String points;
	private String rebounds;
	private String assists;

	public String getPlayer() {
		return player;
	}

	/**
	 * Returns the same value as getPlayer, for callers that ask for a name.
	 */
	public String getName() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getRebounds() {
		return rebounds;
	}

	public void setRebounds(String rebounds) {
		this.rebounds = rebounds;
	}

	public String getAssists() {
		return assists;
	}

	public void setAssists(String assists) {
		this.assists = assists;
	}
}
