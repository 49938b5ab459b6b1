/*
 * Holds one playoff series as plain data: setters fill it and getters read it back, with no
 * parsing or checking of its own.
 */
package cn.com.galvevio.sports.parser;

/**
 * One NBA playoff series: the two teams as listed in its first game, the wins of each side as
 * text, status 1 not started, 2 going on, 3 decided, and finalTeam 1 or 2 for the side that won.
 */
public class NBAAgainstItem {

	private String team1Id;
	private String team2Id;
	private String team1Name;
	private String team2Name;
	private String team1Icon;
	private String team2Icon;
	/**
	 * Wins are kept as text, so comparing them means parsing them to numbers first; both stay null
	 * until set.
	 */
	private String team1Score;
	private String team2Score;
	/**
	 * Both ints start at 0, which is none of the codes the class comment lists, so an item whose
	 * status or winner was never set reads as neither.
	 */
	private int status;
	private int finalTeam;

	public String getTeam1Id() {
		return team1Id;
	}

	public void setTeam1Id(String team1Id) {
		this.team1Id = team1Id;
	}

	public String getTeam2Id() {
		return team2Id;
	}

	public void setTeam2Id(String team2Id) {
		this.team2Id = team2Id;
	}

	public String getTeam1Name() {
		return team1Name;
	}

	public void setTeam1Name(String team1Name) {
		this.team1Name = team1Name;
	}

	public String getTeam2Name() {
		return team2Name;
	}

	public void setTeam2Name(String team2Name) {
		this.team2Name = team2Name;
	}

	public String getTeam1Icon() {
		return team1Icon;
	}

	public void setTeam1Icon(String team1Icon) {
		this.team1Icon = team1Icon;
	}

	public String getTeam2Icon() {
		return team2Icon;
	}

	public void setTeam2Icon(String team2Icon) {
		this.team2Icon = team2Icon;
	}

	public String getTeam1Score() {
		return team1Score;
	}

	public void setTeam1Score(String team1Score) {
		this.team1Score = team1Score;
	}

	public String getTeam2Score() {
		return team2Score;
	}

	public void setTeam2Score(String team2Score) {
		this.team2Score = team2Score;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFinalTeam() {
		return finalTeam;
	}

	public void setFinalTeam(int finalTeam) {
		this.finalTeam = finalTeam;
	}
}
