/*
 * Builds ad items for news lists, either from a NewsDataItemBean or from ad JSON. The bean path
 * copies titles, link, category and image and maps the bean's display template to a template id.
 * The JSON path first fills the common news fields through parseProject, then reads the template
 * id, pdps, the intro as summary and the monitor URL list.
 */
package cn.com.galvevio.sports.parser;

import com.sydevo.sports.ad_sdk.ADModel;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayADFeed extends DisplayNews {
	private static final long serialVersionUID = 1L;

	public static DisplayADFeed parseNewsDataItemBean(final NewsDataItemBean bean) {
		if(bean == null){
			return null;
		}
		final DisplayADFeed m_item = new DisplayADFeed();
		m_item.setTitle(bean.title);
		m_item.setStitle(bean.short_title);
		m_item.setJktitle(bean.short_title);
		m_item.setUrl(bean.url);
		// Unlike parseProject, the category id is copied as given, without the fallback to "107".
		m_item.setCategoryid( bean.categoryid );
		m_item.setImg(bean.image);
		m_item.setSummary(bean.short_summary);
		
		// Unknown templates fall back to "68", the same id as tpl_203; for example tpl_301 gives
		// "64" and tpl_999 gives "68".
		if(bean.display_tpl.equals("tpl_101")){
			m_item.setTemplateid("200");
		}else if(bean.display_tpl.equals("tpl_203")){
			m_item.setTemplateid("68");
		}else if(bean.display_tpl.equals("tpl_301")){
			m_item.setTemplateid("64");
		}else if(bean.display_tpl.equals("tpl_403")){
			m_item.setTemplateid("66");
		}else{
			m_item.setTemplateid("68");
		}
		
		return m_item;
	}
	
	public String summary = "";
	private String templateid;
	private String pdps;
	private List<String> monitor;
	
	public List<String> getMonitor() {
		return monitor;
	}

	public String getPdps() {
		return pdps;
	}

	public String getTemplateid() {
		return templateid;
	}
	
	public void parse(JSONObject object){
		super.parseProject(object);   
		
		templateid = object.optString("templateid");
		pdps = object.optString("pdps");
		summary = object.optString("intro");
		// A new list replaces the monitor list on each parse, and it is empty when namonitor is
		// absent.
		monitor = new ArrayList<String>();
		JSONArray monitorArray = object.optJSONArray("namonitor");
		if(monitorArray != null){
			for (int i = 0; i < monitorArray.length(); i++) {
				monitor.add(monitorArray.optString(i));
			}
		}
		
		// pvmonitor entries are collected into a local list and are not kept on the item. They are
		// passed to ADModel.SendDetectToSax only when the array exists.
		List<String> pvMonitor = new ArrayList<String>();
		JSONArray pvMonitorArray = object.optJSONArray("pvmonitor");
		if(pvMonitorArray != null){
			for (int i = 0; i < pvMonitorArray.length(); i++) {
				pvMonitor.add(pvMonitorArray.optString(i));
			}
			ADModel.SendDetectToSax(pvMonitor);
		}
	}

	public void setMonitor(List<String> monitor) {
		this.monitor = monitor;
	}

	public void setPdps(String pdps) {
		this.pdps = pdps;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

}
