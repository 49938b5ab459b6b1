/*
 * Holds one draw result for a game and issue number as plain strings: bet amounts, prize pool,
 * winning result, and first and second prize. It also holds two lists that only grow: MatchBean
 * entries for the teams and ItemBean entries for the prize levels. The upper-case String fields
 * hold key names such as issueNo, matchitem and finalScore. The static getLotteryInfo builds the
 * request URL for one game and issue.
 */
package com.cysabex.sdk.data.kj;

import java.io.Serializable;
import java.util.Vector;

import com.netlib.response.NetResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

public class LotteryInfoBean extends NetResponse implements Serializable {

	private String gameId;
	/**
	 * Amounts, times and results are kept as unparsed text, so any arithmetic on them must convert
	 * first.
	 */
	private String issueNo;// 期号
	private String openTime;// 开奖时间
	private String betMoney;// 投注金额
	private String r9BetMoney;
	private String prizePool;// 奖金池
	private String result;// 开奖结果
	private String prize;// 一等奖
	private String secondprize;// 二等奖
	private String prevprizepool;// 奖池

	/**
	 * Instance fields rather than static ones, so each bean carries its own copy of these key
	 * names. Some differ from the field they match: BETMONEY is amount, R9BETMONEY is pairamount,
	 * and FINALSCORE is finalScore while the MatchBean field is score.
	 */
	public String ITEM = "item";
	public String GAMEID = "gameId";
	public String ISSUENO = "issueNo";
	public String OPENTIME = "openTime";
	public String BETMONEY = "amount";
	public String R9BETMONEY = "pairamount";
	public String PRIZEPOOL = "prizePool";
	public String RESULT = "result";
	public String MONEY = "money";
	public String WIN = "win";
	public String LEVEL = "level";
	public String TEAMS = "teams";
	public String MATCHITEM = "matchitem";
	public String HOMETEAM = "hometeam";
	public String GUESTTEAM = "guestteam";
	public String FINALRESULT = "finalresult";
	public String FINALSCORE = "finalScore";
	public String PRIZE = "prize";
	public String SECONDPRIZE = "secondprize";
	public String PREVPRIZEPOOL = "prevprizepool";

	/**
	 * Both vectors start empty and are only appended to. The getters return these same live
	 * vectors, so changes made by callers show up here.
	 */
	private Vector<MatchBean> teams = new Vector<MatchBean>();
	private Vector<ItemBean> bonusLevels = new Vector<ItemBean>();

	public Vector<MatchBean> getTeams() {
		return teams;
	}

	/**
	 * Appends rather than replaces, so passing the same MatchBean twice stores it twice.
	 */
	public void setTeams(MatchBean match) {
		teams.add(match);
	}

	/**
	 * Appends one prize level. The order of calls is the order getBonusLevel returns.
	 */
	public void setBonusLevel(ItemBean item) {
		bonusLevels.add(item);
	}

	public Vector<ItemBean> getBonusLevel() {
		return bonusLevels;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getSecondprize() {
		return secondprize;
	}

	public void setSecondprize(String secondprize) {
		this.secondprize = secondprize;
	}

	public String getPrevprizepool() {
		return prevprizepool;
	}

	public void setPrevprizepool(String prevprizepool) {
		this.prevprizepool = prevprizepool;
	}

	/**
	 * Inner, non-static class: creating one needs an enclosing LotteryInfoBean, for example
	 * info.new ItemBean(). Serializing an ItemBean also writes that enclosing bean.
	 */
	public class ItemBean implements Serializable {
		private String level;
		private String money;
		private String win;

		public void setWin(String wind) {
			this.win = wind;
		}

		public String getWin() {
			return win;
		}

		public void setLevel(String levelv) {
			this.level = levelv;
		}

		public String getLevel() {
			return level;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getMoney() {
			return money;
		}

	}

	/**
	 * Inner class like ItemBean, holding one match's teams, final result and score, each as text.
	 */
	public class MatchBean implements Serializable {
		private String hometeam;
		private String guestteam;
		private String finalresult;
		private String score;

		/**
		 * 主队
		 */
		public String getHometeam() {
			return hometeam;
		}

		public void setHometeam(String hometeam) {
			this.hometeam = hometeam;
		}

		public String getGuestteam() {
			return guestteam;
		}

		/**
		 * 客队
		 * 
		 * @param guestteam
		 */
		public void setGuestteam(String guestteam) {
			this.guestteam = guestteam;
		}

		public String getFinalresult() {
			return finalresult;
		}

		/**
		 * 赛果
		 * 
		 * @param finalresult
		 */
		public void setFinalresult(String finalresult) {
			this.finalresult = finalresult;
		}

		/**
		 * 比分
		 * 
		 * @param score
		 */
		public void setScore(String score) {
			this.score = score;
		}

		public String getScore() {
			return score;
		}

	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameId() {
		return gameId;
	}

	/**
	 * 期号
	 * 
	 * @param issueNo
	 */
	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public String getIssueNo() {
		return issueNo;
	}

	/**
	 * 开奖时间
	 * 
	 * @param openTime
	 */
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOpenTime() {
		return openTime;
	}

	/**
	 * 投注额
	 * 
	 * @param betMoney
	 */
	public void setBetMoney(String betMoney) {
		this.betMoney = betMoney;
	}

	public String getBetMoney() {
		return betMoney;
	}

	public void setR9BetMoney(String betMoney) {
		this.r9BetMoney = betMoney;
	}

	public String getR9BetMoney() {
		return r9BetMoney;
	}

	/**
	 * 奖金池
	 * 
	 * @param prizePool
	 */
	public void setPrizePool(String prizePool) {
		this.prizePool = prizePool;
	}

	public String getPrizePool() {
		return prizePool;
	}

	/**
	 * 开奖号码
	 * 
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 获取开奖信息
	 * 
	 * @param gameId
	 *            游戏id
	 * @param issueNo
	 *            期号
	 * @return
	 */
	public static String getLotteryInfo(String gameId, String issueNo) {
		// Joins BASE_URL, LOTTERY_INFO, CID, gameId, ISSUE_NO and issueNo in that order, so the
		// separators and parameter names come from those constants. The joined string is returned
		// as passed through AppUtils2.processUrl.
		String url = new StringBuffer().append(Constants.BASE_URL)
				.append(Constants.LOTTERY_INFO).append(Constants.CID)
				.append(gameId).append(Constants.ISSUE_NO).append(issueNo)
				.toString();
		int requestType = Constants.REQUEST_TYPE;
		return AppUtils2.processUrl(url);
	}
}
