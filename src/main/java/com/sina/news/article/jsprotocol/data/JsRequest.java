/*
 * Models a JS-protocol request sent from the page to native code. A JsRequest wraps a RequestData,
 * which holds the target url, the get or post method and the action, and that in turn wraps a
 * ParamData of form fields. Both data getters create and store an empty object when none is set,
 * so they never return null, and a chain such as getData().getData().setVote_id(...) fills in the
 * instance that is kept.
 */
package com.sina.news.article.jsprotocol.data;

/**
 * 
 * JS协议测试图片新闻
 * 自定义图集，点击投票按钮投票后提交，并切换到显示结果状态
 * 
 */
public class JsRequest extends CommandData {
	public static String VOTER = "do_vote";				//请求投票动作
	public static String VOTERESULT = "get_vote_result";//投票后显示结果动作
	
	private RequestData data;
	/**
	 * post请求时Native端会回调此方法，告诉页面post的状态
	 */
	private String callback;
	
	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public RequestData getData() {
		// Lazy creation keeps getData non-null even after setData(null). The new object replaces
		// the null field, so later calls return the same instance.
		if(data == null){
			data = new RequestData();
		}
		return data;
	}

	public void setData(RequestData data) {
		this.data = data;
	}

	/**
	 * 
	 * 请求正文数据
	 * 
	 */
	public static class RequestData {
		private String url;				//请求提交的地址		
		private String method;			//请求方法，get和post
		private String action;			//动作标识
		private ParamData data;			//json类型的请求数据
		
		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public ParamData getData() {
			// Same lazy pattern as the outer getData: a missing ParamData is created once and
			// kept.
			if(data == null){
				data = new ParamData();
			}
			return data;
		}

		public void setData(ParamData data) {
			this.data = data;
		}
	}
	
	/**
	 * 
	 * 请求入参数据
	 * 
	 */
	public static class ParamData {
		private String action;			//请求动作 
		private String vote_id;			//调查编号
		private String poll_id;
		private String formdata;		//表单提交数据
		
		public String getAction() {
			return action;
		}
		public void setAction(String action) {
			this.action = action;
		}
		public String getVote_id() {
			return vote_id;
		}
		public void setVote_id(String vote_id) {
			this.vote_id = vote_id;
		}
		public String getPoll_id() {
			return poll_id;
		}
		public void setPoll_id(String poll_id) {
			this.poll_id = poll_id;
		}
		public String getFormdata() {
			return formdata;
		}
		public void setFormdata(String formdata) {
			this.formdata = formdata;
		}
	}
}
