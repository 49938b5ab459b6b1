/*
 * A Serializable holder of home team, guest team and match date strings, set by the constructor
 * and read through public fields.
 */
package com.cysabex.sdk.data;

import java.io.Serializable;

/**
 * A match handed to the bet screens by the host app (extra "cPMatchObject").
 */
public class CPMatchObject implements Serializable {
	public String homeTeam;
	public String guestTeam;
	public String matchDate;

	public CPMatchObject(String homeTeam, String guestTeam, String matchDate) {
		this.homeTeam = homeTeam;
		this.guestTeam = guestTeam;
		this.matchDate = matchDate;
	}
}
