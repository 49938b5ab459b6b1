/*
 * Builds Android Intents for the app's screens and, in many methods, starts them at once. Most
 * pages are not activities of their own. A fragment's class name goes under "fragment_classname"
 * to one of several host activities (SubActivity, SubActivityTitle, SubActivityWeb,
 * BaseVideoActivity, SubActivityWorldCup and others), and the private and public getIntent*
 * helpers near the top pick the host and set the title keys. Page methods then add their own
 * extras, or copy a caller's Bundle with putExtras after the helper has run, so a same-named key
 * in that Bundle wins. Methods returning an Intent leave starting it to the caller, and some
 * routes hand off to AppNavigator, ARouter or a model class instead. The class holds no state of
 * its own; one method writes a flag on the Variable singleton before launching.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.FullScreenPlayActivity;
import cn.com.galvevio.sports.app.ImageTouchActivity;
import cn.com.galvevio.sports.app.ImageTouchPagerActivity;
import cn.com.galvevio.sports.app.NewsVideoActivity;
import cn.com.galvevio.sports.app.MainActivity;
import com.lorlator.base.MatchVideoActivity;
import cn.com.galvevio.sports.app.ShortVideoActivity;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.fragment.WorldCupMatchFragment;
import cn.com.galvevio.sports.fragment.NewsListFragment;
import cn.com.galvevio.sports.fragment.VideoCollectFragment;
import cn.com.galvevio.sports.fragment.WorldCupTeamFragment;
import cn.com.galvevio.sports.fragment.WorldCupOriginalShowFragment;
import cn.com.galvevio.sports.fragment.WorldCupSingleOriginalShowFragment;
import cn.com.galvevio.sports.fragment.WorldCupBabyFragment;
import cn.com.galvevio.sports.fragment.WorldCupAgainstFragment;
import cn.com.galvevio.sports.fragment.WorldCupRollNewsFragment;
import cn.com.galvevio.sports.fragment.WorldCupSBByGroupFragment;
import cn.com.galvevio.sports.fragment.WorldCupSBDetailFragment;
import cn.com.galvevio.sports.fragment.WorldCupStarLinkFragment;
import cn.com.galvevio.sports.fragment.WorldCupTeamCampFragment;
import cn.com.galvevio.sports.fragment.NewsSubjectListFragment;
import cn.com.galvevio.sports.fragment.TeamPlayerFragment;
import cn.com.galvevio.sports.fragment.WorldCupPlayerFragment;
import com.selvolia.ARouter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.app.SubActivityWeb;
import cn.com.galvevio.sports.app.SubActivityXinYingWeb;
import cn.com.galvevio.sports.app.SubSingleActivityTitle;
import cn.com.galvevio.sports.base.BaseVideoActivity;
import cn.com.galvevio.sports.fragment.AboutFragment;
import com.lorlator.teamplayer.old.AfcAgainstFragment;
import cn.com.galvevio.sports.fragment.AlbumFragment;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.fragment.CommentListFragment;
import cn.com.galvevio.sports.fragment.CustomHomeFragment;
import cn.com.galvevio.sports.fragment.GifFragment;
import cn.com.galvevio.sports.app.VideoDetailActvity;
import cn.com.galvevio.sports.fragment.AuthorDetailFragment;
import cn.com.galvevio.sports.fragment.MatchWorldCupCalendarFragment;
import cn.com.galvevio.sports.fragment.SpecialColumnDetailFragment;
import cn.com.galvevio.sports.fragment.StatisticsFragment;
import cn.com.galvevio.sports.fragment.UnicomWebFragment;
import cn.com.galvevio.sports.integation.FragmentIntegrationExplanation;
import com.lorlator.match.livenew.InteractLiveFragment;
import com.lorlator.match.nativedata.MatchDataDetailFragment;
import cn.com.galvevio.sports.fragment.MatchListMineFragment;
import cn.com.galvevio.sports.fragment.MatchListProjectFragment;
import cn.com.galvevio.sports.fragment.MessageBoxFragment;
import cn.com.galvevio.sports.match.live.fragment.MyCheerTabFragment;
import cn.com.galvevio.sports.fragment.MySubscribeTabFragment;
import cn.com.galvevio.sports.fragment.NBAAgainstFragment;
import cn.com.galvevio.sports.fragment.NBAPlayOffMatchListFragment;
import cn.com.galvevio.sports.fragment.NewsListSubjectFragment;
import cn.com.galvevio.sports.fragment.NoticeSettingFragment;
import com.lorlator.teamplayer.old.OUAgainstFragment;
import cn.com.galvevio.sports.fragment.OlympicMatchScheduleFragment;
import com.lorlator.teamplayer.old.player.PlayerDataDetailFragment;
import com.lorlator.teamplayer.old.player.PlayerFragment;
import com.lorlator.teamplayer.old.ProjectDataDetailFragment;
import com.lorlator.match.ProjectTabFragment;
import cn.com.galvevio.sports.fragment.RewardFragment;
import cn.com.galvevio.sports.match.live.fragment.RichRankFragment;
import cn.com.galvevio.sports.fragment.SettingFragment;
import cn.com.galvevio.sports.fragment.ShareWbFragment;
import cn.com.galvevio.sports.fragment.ShortVideoFragment;
import cn.com.galvevio.sports.fragment.SpecialTopicFragment;
import cn.com.galvevio.sports.fragment.SubscribeMoreFragment;
import com.lorlator.teamplayer.old.team.TeamExpDetailFragment;
import cn.com.galvevio.sports.fragment.TeamManagerDetailFragment;
import cn.com.galvevio.sports.fragment.TeamManagerFragment;
import cn.com.galvevio.sports.fragment.TiLiFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import com.lorlator.match.liveold.WordFragment;
import cn.com.galvevio.sports.login.weibo.SendToWeiboFragment;
import com.lorlator.PlayerOrderItem;
import com.google.gson.Gson;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.parser.TeamItem;

import com.sina.news.article.FragmentArticle;
import com.sina.news.article.bean.NewsContentData;
import com.sina.news.article.util.ArticleGsonHelper;
import com.sina.sports.community.activity.SubActivityFlip;
import com.sina.sports.community.bean.CommunityClubBean;
import com.sina.sports.community.fragment.CommunityActiveFragment;
import com.sina.sports.community.fragment.CommunityContentFragment;
import com.sina.sports.community.fragment.CommunityMainMsgFragment;
import com.sina.sports.community.fragment.CommunityMsgTabFragment;
import com.sina.sports.community.fragment.CommunitySearchTeamFragment;
import com.sina.sports.community.fragment.CommunitySelectFragment;
import com.sina.sports.community.fragment.CommunityTeamFragment;
import com.sina.sports.community.fragment.UcropFragment;
import com.sina.sports.community.fragment.LeagueRankTabFragment;
import com.sina.sports.community.fragment.NewCommunityTabFragment;
import com.sina.sports.community.fragment.PostFragment;

import custom.android.util.Config;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 封装一些页面跳转
 */
public class JumpUtil {
	/**
	 * Only builds the Intent; the caller starts it. toPosition goes under "key_tab", and toMain
	 * below sets no such key.
	 */
	public static Intent getIntentMain(Context context, int toPosition) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.putExtra("key_tab", toPosition);
		return intent;
	}

	/**
	 * The base host: SubActivity with no title extra. Only getName() is stored, the fully
	 * qualified class name such as "cn.com.galvevio.sports.fragment.AboutFragment", so moving or
	 * renaming a fragment class changes the string the host receives. A null fragmentType throws
	 * NullPointerException here.
	 */
	public static Intent getIntentSub(Context context, Class<?> fragmentType) {
		Intent intent = new Intent(context, SubActivity.class);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * Same as the two-argument form, but hosted by SubActivityTitle with the text under "title".
	 * Many public page methods below go through this overload, so changing its keys touches all of
	 * them.
	 */
	public static Intent getIntentSub(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, SubActivityTitle.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * Adds a title background resource under "title_background_resid"; within this class only
	 * toGameTrace calls it. Other methods put the same key by hand, some with a color resource
	 * rather than a drawable.
	 */
	private static Intent getIntentSub(Context context, Class<?> fragmentType, String title, int resid) {
		Intent intent = new Intent(context, SubActivityTitle.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		intent.putExtra("title_background_resid", resid);
		return intent;
	}

	/**
	 * Differs from getIntentSub only in its host, SubSingleActivityTitle; toReword is its one
	 * caller here.
	 */
	public static Intent getIntentSubSingle(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, SubSingleActivityTitle.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * Album pages run in AlbumActivity; each getAlbumActivity overload calls this with
	 * AlbumFragment and a fixed title.
	 */
	private static Intent getIntentAlbum(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, AlbumActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * The usual host for web pages (mostly BaseWebFragment); callers add the address under "url".
	 */
	public static Intent getIntentSubWeb(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, SubActivityWeb.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * Same keys as getIntentSubWeb but hosted by SubActivityXinYingWeb; only getXinYingWeb uses
	 * it.
	 */
	private static Intent getIntentXinYingWeb(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, SubActivityXinYingWeb.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		return intent;
	}

	/**
	 * Hosted by BaseVideoActivity and sets "key_is_title_show_left" to true. News articles, player
	 * detail, the playoff list and the message box all open through it.
	 */
	public static Intent getIntentSubNews(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, BaseVideoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		intent.putExtra("key_is_title_show_left", true);
		return intent;
	}

	/**
	 * Same extras as getIntentSubNews, including the left-title flag, but in SubActivityTitle
	 * instead of BaseVideoActivity.
	 */
	public static Intent getIntentSubNewsPlan(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, SubActivityTitle.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		intent.putExtra("key_is_title_show_left", true);
		return intent;
	}

	/**
	 * MatchVideoActivity host, with "key_style_title" set to false.
	 */
	public static Intent getIntentSubMatchVideo(Context context, Class<?> fragmentType, String title) {
		Intent intent = new Intent(context, MatchVideoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("fragment_classname", fragmentType.getName());
		intent.putExtra("key_style_title", false);
		return intent;
	}

	/** The Unicom flow-pack page that finds the phone number, then the order page (UnicomWebFragment). */
	public static void unicomSmsNumber(Context mContext) {
		// The three flow-pack entries differ only in which UnicomUrl address they pass to
		// startUnicomPage.
		startUnicomPage(mContext, UnicomUrl.getNumber());
	}

	/** The Unicom flow-pack order page. */
	public static void unicomOrder(Context mContext) {
		startUnicomPage(mContext, UnicomUrl.getOrder());
	}

	/** The Unicom flow-pack cancel page. */
	public static void unicomCancelOrder(Context mContext) {
		startUnicomPage(mContext, UnicomUrl.getCancelOrder());
	}

	/**
	 * The title comes from the string resource, so mContext must be able to resolve resources. The
	 * address goes under "key_url", not the "url" key that the web pages below use.
	 */
	private static void startUnicomPage(Context mContext, String url) {
		Intent intent = getIntentSub(mContext, UnicomWebFragment.class, mContext.getString(R.string.unicom_flow_pack));
		intent.putExtra("key_url", url);
		mContext.startActivity(intent);
	}

	/** A special column's news page; param holds the column ("column"), its kind ("type") and url. */
	public static void specialcolumndetail(Context mContext, Bundle param) {
		// param must not be null. A value under "column" that is not a SpecialColumn throws
		// ClassCastException. A missing column gives an empty title, and the whole param, column
		// included, is still copied into the Intent.
		SpecialColumn column = (SpecialColumn) param.getSerializable("column");
		Intent intent = getIntentSub(mContext, SpecialColumnDetailFragment.class, column != null ? column.title : "");
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	public static void project(Context mContext, Bundle param) {
		Intent intent = JumpUtil.getIntentSub(mContext, ProjectTabFragment.class);
		// putExtras runs after the helper has set fragment_classname. Any same-named key in param
		// replaces it, so callers must not reuse the helper's keys.
		intent.putExtras(param);
		// Started directly on mContext; a Context that is not an Activity would need
		// FLAG_ACTIVITY_NEW_TASK, which is not added here.
		mContext.startActivity(intent);
	}

	/**
	 * A club rank list (the "see more" row of a rank section) under its title.
	 */
	public static void TeamRankList(Context mContext, String title, Bundle param) {
		// A null context makes the call do nothing; the title and param come from the caller
		// unchanged.
		if (mContext != null) {
			Intent intent = JumpUtil.getIntentSub(mContext, cn.com.galvevio.sports.fragment.TeamRankListFragment.class, title);
			intent.putExtras(param);
			mContext.startActivity(intent);
		}
	}

	public static void subscribeMore(Context mContext, Bundle param) {
		if (mContext != null) {
			// The title is fixed here and param is copied afterwards. A null context is ignored as
			// above.
			Intent intent = JumpUtil.getIntentSub(mContext, SubscribeMoreFragment.class, "订阅更多");
			intent.putExtras(param);
			mContext.startActivity(intent);
		}
	}

	public static void team(Context mContext, TeamItem teamItem) {
		// The team pages that are built take com.lorlator's TeamItem: AppNavigator converts and routes.
		AppNavigator.openTeam(mContext, teamItem);
	}

	/**
	 * Builds a TeamItem holding only the id and discipline, with every other field left at its
	 * default, and routes it through the TeamItem overload above.
	 */
	public static void team(Context mContext, String id, String discipline) {
		TeamItem teamItem = new TeamItem();
		teamItem.setId(id);
		teamItem.setDiscipline(discipline);
		team(mContext, teamItem);
	}

	/**
	 * Hosted by plain SubActivity with no title, so the page is identified only by param's
	 * contents.
	 */
	public static void teamExp(Context mContext, Bundle param) {
		Intent intent = JumpUtil.getIntentSub(mContext, TeamExpDetailFragment.class);
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	/**
	 * teamManager and teamManagerDetail share this shape: a caller title plus the caller's Bundle
	 * copied over the helper's keys.
	 */
	public static void teamManager(Context mContext, String title, Bundle param) {
		Intent intent = JumpUtil.getIntentSub(mContext, TeamManagerFragment.class, title);
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	public static void teamManagerDetail(Context mContext, String title, Bundle param) {
		Intent intent = JumpUtil.getIntentSub(mContext, TeamManagerDetailFragment.class, title);
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	/**
	 * No extras beyond the host keys; the filter page needs nothing from the caller.
	 */
	public static void customHome(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, CustomHomeFragment.class, "比赛筛选");
		mContext.startActivity(intent);
	}

	/**
	 * The album address goes under "url" and is also written to the debug log through Config.d.
	 */
	public static Intent getAlbumActivity(Context mContext, String url) {
		Intent intent = JumpUtil.getIntentAlbum(mContext, AlbumFragment.class, "高清图集");
		intent.putExtra("url", url);
		Config.d(url);
		return intent;
	}

	/**
	 * Same as the url form, with the article id added under "docid"; both values are logged.
	 */
	public static Intent getAlbumActivityByDocId(Context mContext,String url,String docid) {
		Intent intent = JumpUtil.getIntentAlbum(mContext, AlbumFragment.class, "高清图集");
		intent.putExtra("url", url);
		intent.putExtra("docid", docid);
		Config.d(url);
		Config.d(docid);
		return intent;
	}

	/**
	 * Identifies the album by "album_id" and "sid" instead of an address; no logging here.
	 */
	public static Intent getAlbumActivity(Context mContext, String album_id, String sid) {
		Intent intent = JumpUtil.getIntentAlbum(mContext, AlbumFragment.class, "高清图集");
		intent.putExtra("album_id", album_id);
		intent.putExtra("sid", sid);
		return intent;
	}

	/**
	 * Carries all three keys, so the album page receives the id, sid and url together.
	 */
	public static Intent getAlbumActivity(Context mContext, String album_id, String sid, String url) {
		Intent intent = JumpUtil.getIntentAlbum(mContext, AlbumFragment.class, "高清图集");
		intent.putExtra("album_id", album_id);
		intent.putExtra("sid", sid);
		intent.putExtra("url", url);
		return intent;
	}

	/**
	 * Returned unstarted, so the caller may add flags or start it for a result.
	 */
	public static Intent getMymatch(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, MatchListMineFragment.class, "我的比赛");
		return intent;
	}

	/**
	 * Shorthand for the four-argument form with no item JSON.
	 */
	public static Intent getMatchDetail(Context mContext, String id) {
		return getMatchDetail(mContext, id, null, false);
	}

	public static Intent getMatchDetail(Context mContext, String id, String item, boolean type) {
		// The match page that is built is com.lorlator.match.MatchFragment (id, key_item_json).
		return AppNavigator.newMatchVideoIntentWithItem(mContext, id, item);
	}

	/**
	 * item must not be null because its title becomes the page title. The whole item is serialized
	 * by Gson into one JSON string, so every serializable field reaches the page.
	 */
	public static Intent getProjectDataDetail(Context mContext, PlayerOrderItem item) {
		Intent intent = JumpUtil.getIntentSub(mContext, ProjectDataDetailFragment.class, item.getTitle());
		// The page reads the item as its JSON text.
		intent.putExtra("key_item_json", new Gson().toJson(item));
		return intent;
	}

	/**
	 * Unlike getProjectDataDetail, item arrives already as JSON text and is passed on as is; type
	 * is an int under "key_type".
	 */
	public static Intent getMatchDataDetail(Context mContext, String title, int type, String item) {
		Intent intent = JumpUtil.getIntentSub(mContext, MatchDataDetailFragment.class, title);
		intent.putExtra("key_type", type);
		intent.putExtra("key_item_json", item);
		return intent;
	}

	/**
	 * The Intent is built by getIntentSub and then setClass swaps the host for
	 * com.lorlator.base.SubActivityTitle, a different class from the imported SubActivityTitle.
	 * The "title" and "fragment_classname" extras set by the helper survive the swap. type goes
	 * under "type", not "key_type".
	 */
	public static Intent getOUAgainstDataDetail(Context mContext, String type) {
		Intent intent = JumpUtil.getIntentSub(mContext, OUAgainstFragment.class, "欧冠");
		intent.setClass(mContext, com.lorlator.base.SubActivityTitle.class);
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Same host swap as getOUAgainstDataDetail, for AfcAgainstFragment with its own fixed title.
	 */
	public static Intent getAFCAgainstDataDetail(Context mContext, String type) {
		Intent intent = JumpUtil.getIntentSub(mContext, AfcAgainstFragment.class, "亚冠");
		intent.setClass(mContext, com.lorlator.base.SubActivityTitle.class);
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Unlike the two methods above, this keeps the imported SubActivityTitle host and passes type
	 * under "key_type".
	 */
	public static Intent getNBAAgainstDataDetail(Context mContext, String type) {
		Intent intent = JumpUtil.getIntentSub(mContext, NBAAgainstFragment.class, "NBA");
		intent.putExtra("key_type", type);
		return intent;
	}

	public static Intent getNewsText(Context mContext, String url) {
		// News pages open in the article SDK's page (FragmentArticle).
		return getNewsTextInArticleSDK(mContext, url);
	}

	/**
	 * 使用通用新闻内页, 按 id 打开
	 */
	public static Intent getNewsTextInArticleSDKById(Context mContext, String docId) {
		// Opens the article by document id under "key_id"; the overloads below pass a "url"
		// instead, and one passes both.
		Intent intent = JumpUtil.getIntentSubNews(mContext, FragmentArticle.class, "新闻");
		intent.putExtra("key_id", docId);
		return intent;
	}

	/**
	 * 使用通用新闻内页, 用 url 打开
	 */
	public static Intent getNewsTextInArticleSDK(Context mContext, String url) {
		Intent intent = JumpUtil.getIntentSubNews(mContext, FragmentArticle.class, "新闻");
		intent.putExtra("url", url);
		return intent;
	}

	/**
	 * Adds the known comment count under "comment_count" beside the url.
	 */
	public static Intent getNewsTextInArticleSDK(Context mContext, String url, int commentCount) {
		Intent intent = JumpUtil.getIntentSubNews(mContext, FragmentArticle.class, "新闻");
		intent.putExtra("url", url);
		intent.putExtra("comment_count", commentCount);
		return intent;
	}

	/**
	 * Carries url, document id and comment count together; any of them may be null and is passed
	 * as given.
	 */
	public static Intent getNewsTextInArticleSDK(Context mContext, String url,String docId, int commentCount) {
		Intent intent = JumpUtil.getIntentSubNews(mContext, FragmentArticle.class, "新闻");
		intent.putExtra("url", url);
		intent.putExtra("key_id", docId);
		intent.putExtra("comment_count", commentCount);
		return intent;
	}

	/**
	 * The same article page and host as the news methods; only the title text differs.
	 */
	public static Intent getNewsBlog(Context mContext, String url) {
		Intent intent = JumpUtil.getIntentSubNews(mContext, FragmentArticle.class, "博客");
		intent.putExtra("url", url);
		return intent;
	}

	public static Intent startSingleVideoPlay(Context activity, String videoId) {
		// A single video opens in the video page that is built, VideoDetailActivity.
		return AppNavigator.newVideoDetailIdIntent(activity, videoId);
	}

	/**
	 * Logs the id and url and starts ShortVideoActivity at once, with ShortVideoFragment named
	 * under "fragment_classname" directly rather than through a helper.
	 */
	public static void startFeedVideoPlay(Context context, String newsId, String url,boolean isPush) {
		Config.e("---" + newsId + "---" + url);
		Intent intent = new Intent(context, ShortVideoActivity.class);
		intent.putExtra("fragment_classname", ShortVideoFragment.class.getName());
		intent.putExtra("key_id", newsId);
		intent.putExtra("url", url);
		intent.putExtra("EXTRA_IS_FROM_PUSH", isPush);
		context.startActivity(intent);
	}

	/**
	 * When isFromBrower is true the Intent gets FLAG_ACTIVITY_NEW_TASK and
	 * FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK lets a Context that is not an Activity start it, and
	 * CLEAR_TOP finishes activities above an existing ShortVideoActivity in that task.
	 */
	public static void startFeedVideoPlay(Context context, String newsId, String url,boolean isPush, boolean isFromBrower) {
		Config.e("---" + newsId + "---" + url);
		Intent intent = new Intent(context, ShortVideoActivity.class);
		intent.putExtra("fragment_classname", ShortVideoFragment.class.getName());
		intent.putExtra("key_id", newsId);
		intent.putExtra("url", url);
		intent.putExtra("EXTRA_IS_FROM_PUSH", isPush);
		intent.putExtra("IS_FROM_BROWER", isFromBrower);
		if(isFromBrower){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}

	/**
	 * Carries the same extras as the five-argument startFeedVideoPlay but adds no launch flags
	 * even when isFromBrower is true; any flags are left to the caller.
	 */
	public static Intent getFeedVideoPlayIntent(Context context, String newsId, String url,boolean isPush, boolean isFromBrower) {
		Config.e("---" + newsId + "---" + url);
		Intent intent = new Intent(context, ShortVideoActivity.class);
		intent.putExtra("fragment_classname", ShortVideoFragment.class.getName());
		intent.putExtra("key_id", newsId);
		intent.putExtra("url", url);
		intent.putExtra("EXTRA_IS_FROM_PUSH", isPush);
		intent.putExtra("IS_FROM_BROWER", isFromBrower);
		return intent;
	}

	/**
	 * Returns AppNavigator's video detail Intent for a url; nothing is started here.
	 */
	public static Intent startVideoPlay(Context activity, String url) {
		return AppNavigator.newVideoDetailUrlIntent(activity, url);
	}

	/**
	 * Opens VideoDetailActvity over a list at position curPos with "key_type" 1. The list travels
	 * inside the Intent, so a very large list can exceed the binder transaction size and fail to
	 * start.
	 */
	public static Intent startVideoListPlay(Context activity, int curPos, Serializable list) {
		Intent intent = new Intent(activity, VideoDetailActvity.class);
		intent.putExtra("key_current_count", curPos);
		intent.putExtra("key_list", list);
		intent.putExtra("key_title", "");
		intent.putExtra("key_type", 1);
		return intent;
	}

	/**秒拍播放通道*/
	public static Intent startMiaoPaiListPlay(Context activity, int curPos, Serializable list) {
		// Identical to startVideoListPlay except "key_type" is 3.
		Intent intent = new Intent(activity, VideoDetailActvity.class);
		intent.putExtra("key_current_count", curPos);
		intent.putExtra("key_list", list);
		intent.putExtra("key_title", "");
		intent.putExtra("key_type", 3);
		return intent;
	}

	public static void startLivePlay(Context activity, String title, String id) {
		Intent intent = new Intent();
		// Starts FullScreenPlayActivity in "live" mode; the stream is picked out by the videoId
		// extra, and the title is shown as given.
		intent.setClass(activity, FullScreenPlayActivity.class);
		//跳转到全屏状态下视频页面
		intent.putExtra("android_type", "live");
		intent.putExtra("android_url", "test");
		intent.putExtra("videoId", id);
		intent.putExtra("live_title", title);
		activity.startActivity(intent);
	}

	/**
	 * Returns AppNavigator's Intent for a url plus a title; nothing is started here.
	 */
	public static Intent startVideoCollentPlay(Context activity, String url, String title) {
		return AppNavigator.newVideoDetailTitledIntent(activity, url, title);
	}

	/**
	 * 微博分享
	 */
	public static void weiboShare(Context mContext, Bundle param) {
		// A null mContext is ignored; the caller's Bundle is copied after the helper's keys.
		if (mContext != null) {
			Intent intent = JumpUtil.getIntentSub(mContext, ShareWbFragment.class, "分享到微博");
			intent.putExtras(param);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 新浪微博转发
	 */
	public static void weiboRepost(Context mContext, Bundle param) {
		// weiboRepost and weiboComment open the same SendToWeiboFragment under different titles;
		// whatever else sets the two apart lives in the caller's Bundle.
		Intent intent = JumpUtil.getIntentSub(mContext, SendToWeiboFragment.class, "转发到微博");
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	/**
	 * 新浪微博评论
	 */
	public static void weiboComment(Context mContext, Bundle param) {
		Intent intent = JumpUtil.getIntentSub(mContext, SendToWeiboFragment.class, "发送微博评论");
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	public static void statistics(Context mContext) {
		// Hosted by SubActivityTitle with a fixed title and no other extras.
		Intent intent = JumpUtil.getIntentSub(mContext, StatisticsFragment.class, "日志上传");
		mContext.startActivity(intent);
	}

	/**
	 * Returned unstarted, unlike its neighbours, so the caller decides how to launch it.
	 */
	public static Intent noticeSetting(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, NoticeSettingFragment.class, "提醒设置");

		return intent;
	}

	public static void peronMore(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, SettingFragment.class, "更多");
		mContext.startActivity(intent);
	}

	public static void about(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, AboutFragment.class, "关于");
		mContext.startActivity(intent);
	}

	/**
	 * No title extra: the plain SubActivity host is used.
	 */
	public static void integrationExp(Context mContext) {
		Intent intent = JumpUtil.getIntentSub(mContext, FragmentIntegrationExplanation.class);
		mContext.startActivity(intent);
	}

	public static void appCenter(Context mContext) {
		// Fixed-address pages like this one (privacy policy, license, feedback, jump test) all put
		// a constant under "url" in a SubActivityWeb host.
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "应用中心");
		String url = "http://events.example/hudong/down.shtml";
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void police(Context mContext) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "隐私政策");
		String url = "http://pro.example/?sa=t254d1921v150&app=ty";
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void weiboReg(Context mContext) {
		// Unlike the neighbouring fixed pages, this one uses getIntentSub with a title, so
		// BaseWebFragment runs in SubActivityTitle rather than SubActivityWeb.
		Intent intent = JumpUtil.getIntentSub(mContext, BaseWebFragment.class, "注册");
		intent.putExtra("url", "http://weibo.cn/dpool/ttt/h5/reg.php");
		mContext.startActivity(intent);
	}

	public static void gotoWebWithoutTitle(Context mContext, String url) {
		// BaseWebFragment in plain SubActivity, which carries no title extra.
		Intent intent = JumpUtil.getIntentSub(mContext, BaseWebFragment.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void gotoWebWithoutTitleAndRefresh(Context mContext, String url, String title, boolean style) {
		// The helper used here sets no title, so "title" is put by hand together with the url and
		// the "EXTRA_WEB_STYLE" flag.
		Intent intent = JumpUtil.getIntentSub(mContext, WebFragmentWithTitleAndPullRefresh.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("EXTRA_WEB_STYLE", style);
		mContext.startActivity(intent);
	}

	public static void gotoWebWithTitle(Context mContext, String url, String title) {
		// The general titled web page: SubActivityWeb plus the given title and url.
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void license(Context mContext) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "软件许可协议");
		String url = "http://mobile.example/3g/pro/index.php?sa=t254d1919v150&app=ty";
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void feedback(Context mContext) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "意见反馈");
		String url = "http://feedback.example/dpool/messagev2/index.php?boardid=86&vt=4&app=ty";
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static void jump(Context mContext) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "跳转测试");
		String url = "file:///android_asset/jump.html";
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	public static Intent getWebSubject(Context mContext, String url) {
		// Returns a web page with a fixed subject title; the caller starts it.
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "专题");
		intent.putExtra("url", url);
		return intent;
	}

	public static Intent getWebSina(Context mContext, String url) {
		// Adds "key_is_need_sina_cn_cookie" as true alongside the url.
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "网页");
		intent.putExtra("key_is_need_sina_cn_cookie", true);
		intent.putExtra("url", url);
		return intent;
	}

	public static Intent getWebWordLive(Context mContext, String url) {
		// An empty string is passed as the title, not null.
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, "");
		intent.putExtra("url", url);
		return intent;
	}

	/**
	 * 详细webView
	 */
	public static Intent getWebNews(Context mContext, String url, boolean canFinish) {
		// Goes through the two-argument form, which calls the String overload with its default
		// title, then adds the "key_extra_can_finish" flag.
		Intent intent = getWebNews(mContext, url);
		intent.putExtra("key_extra_can_finish", canFinish);
		return intent;
	}

	public static Intent getWebNews(Context mContext, String url) {
		// The third argument is a String, so this resolves to getWebNews(Context, String, String),
		// not the boolean overload.
		return getWebNews(mContext, url, "网页");
	}

	/**
	 * The landing page of a clicked ad, as a web page. It is started from the application context,
	 * so it opens in a new task.
	 */
	public static Intent getAdFocus(Context mContext, String url) {
		Intent intent = getWebNews(mContext, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The base of the getWebNews chain; every shorter overload ends here.
	 */
	public static Intent getWebNews(Context mContext, String url, String title) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("url", url);
		return intent;
	}

	/**
	 * Same as the String overload, plus "key_extra_can_finish".
	 */
	public static Intent getWebNews(Context mContext, String url, String title, boolean canFinish) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("key_extra_can_finish", canFinish);
		intent.putExtra("url", url);
		return intent;
	}

	/**
	 * Adds one cookie flag and the share image address under "key_image_url" to a titled web page.
	 */
	public static Intent getWebNewsWithShare(Context mContext, String url, String title, String mediaImg, boolean canFinish) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("key_extra_can_finish", canFinish);
		intent.putExtra("url", url);
		intent.putExtra("key_is_need_sina_cn_cookie", true);
		intent.putExtra("key_image_url", mediaImg);
		return intent;
	}
	/**
	 * Like getWebNewsWithShare but sets four cookie flags, one per domain key, all true.
	 */
	public static Intent getWebHotImage(Context mContext, String url, String title, String mediaImg, boolean canFinish) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("key_extra_can_finish", canFinish);
		intent.putExtra("url", url);
		intent.putExtra("key_is_need_sina_com_cn_cookie", true);
		intent.putExtra("key_is_need_sina_cn_cookie", true);
		intent.putExtra("key_is_need_weibo_cn_cookie", true);
		intent.putExtra("key_is_need_weibo_com_cn_cookie", true);
		intent.putExtra("key_image_url", mediaImg);
		return intent;
	}

	/**
	 * The url and the cookie choice come from the caller; "key_is_need_weibo_cn_cookie" takes
	 * isWeiboCookie as given, so false is passed explicitly.
	 */
	public static void getQuizHistory(Context context, boolean isRedTheme,String url,boolean isWeiboCookie,String title){
		Intent intent ;
		if(isRedTheme){
			intent= getIntentSubWeb(context,BaseWebFragment.class,title);
		}else{
			intent= JumpUtil.getIntentSubWeb(context,BaseWebFragment.class,title);
		}
		intent.putExtra("url", url);
		intent.putExtra("key_is_need_weibo_cn_cookie", isWeiboCookie);
		context.startActivity(intent);
	}

	/**
	 * Same shape as getQuizHistory, but the caller's flag sets "key_is_need_sina_cn_cookie".
	 */
	public static void getSinaWeb(Context context, boolean isRedTheme, String url, boolean isSinaCookie,String title){
		Intent intent ;
		if(isRedTheme){
			intent = getIntentSubWeb(context,BaseWebFragment.class,title);
		}else{
			intent = JumpUtil.getIntentSubWeb(context,BaseWebFragment.class,title);
		}
		intent.putExtra("url", url);
		intent.putExtra("key_is_need_sina_cn_cookie",isSinaCookie);
		context.startActivity(intent);
	}

	/**
	 * Same as gotoWebWithTitle: a titled SubActivityWeb page on url.
	 */
	public static void getSpecialTopicWeb(Context mContext, String url, String title) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	/**
	 * "IS_FROM_BROWER" is always set to isFromPoster. Only when it is true are NEW_TASK and
	 * CLEAR_TOP added, as in startFeedVideoPlay.
	 */
	public static void getSpecialTopicWeb(Context mContext, String url, String title,boolean isFromPoster) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class, title);
		intent.putExtra("url", url);
		intent.putExtra("IS_FROM_BROWER", isFromPoster);
		if(isFromPoster){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		mContext.startActivity(intent);
	}

	public static void getSinaWebPlan(Context mContext, String url,boolean isSinaCookie) {
		// Uses the SubActivityTitle news host with the left title shown, and puts the caller's
		// cookie flag.
		Intent intent = JumpUtil.getIntentSubNewsPlan(mContext, BaseWebFragment.class, "新闻");
		intent.putExtra("url", url);
		intent.putExtra("key_is_need_sina_cn_cookie",isSinaCookie);
		mContext.startActivity(intent);
	}

	public static void getXinYingWeb(Context context,String url, String title){
		// The only caller of the private SubActivityXinYingWeb helper.
		Intent intent = JumpUtil.getIntentXinYingWeb(context, BaseWebFragment.class, title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static Intent getNewsSubject(Context mContext, String... url) {

		// The varargs arrive as a String[] and are stored as one array extra under "key_id". A
		// call with no addresses stores an empty array, not null.
		Intent intent = JumpUtil.getIntentSub(mContext, NewsListSubjectFragment.class, "专题");
		intent.putExtra("key_id", url);
		return intent;
	}

	public static void MatchWordLive(Context mContext, MatchItem matchItem) {
		// matchItem must not be null. "id" takes the livecast id, and "key_item_json" takes
		// whatever matchItem.toString() returns. A fresh Bundle is merged over the helper's keys.
		Intent intent = JumpUtil.getIntentSub(mContext, WordFragment.class, "图文实录");
		Bundle bundle = new Bundle();
		bundle.putString("id", matchItem.getLivecast_id());
		bundle.putString("key_item_json", matchItem.toString());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	public static void gifFragment(Context context, String path){
		// context is cast to Activity after starting, so any other Context throws
		// ClassCastException once the page has already been launched. "key_exit_anim" hands the
		// page the animation resource for its close.
		Intent intent = JumpUtil.getIntentSub(context, GifFragment.class);
		intent.putExtra("url", path);
		intent.putExtra("key_exit_anim", R.anim.out_from_center);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_center, R.anim.non);
	}

	public static void gifPostFragment(Context context, boolean type, Uri path){
		// Same host, extras and entry animation as gifFragment, with the same Activity cast.
		Intent intent = JumpUtil.getIntentSub(context, GifFragment.class);
		intent.putExtra("key_exit_anim", R.anim.out_from_center);
		// This overload passes a Uri under EXTRA_DATA instead of a url string, and type is
		// a boolean here.
		intent.putExtra("EXTRA_DATA", path);
		intent.putExtra("type", type);

		// overridePendingTransition takes effect only when called right after startActivity, so
		// these two lines must stay in this order.
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_center, R.anim.non);
	}

    public static void getImageTouchActivity(Context context, String url){
        // Starts ImageTouchActivity directly (no fragment host) on a url; context must be an
        // Activity for the cast that follows.
        Intent intent = new Intent(context, ImageTouchActivity.class);
        intent.putExtra("url", url);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_center, R.anim.non);
    }

	public static void getImageTouchActivity(Context context, boolean type, Uri path){
		// The Uri form passes the image under "EXTRA_DATA" with the boolean "type", mirroring
		// gifPostFragment.
		Intent intent = new Intent(context, ImageTouchActivity.class);
		intent.putExtra("EXTRA_DATA", path);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_center, R.anim.non);
	}

	public static void getImageTouchPagerActivity(Context context, ArrayList<NewsContentData.Pic> pic_list){
		// The whole picture list goes into the Intent under "pic_list"; no start index is passed,
		// unlike getNewsContentAlbumActivity.
		Intent intent = new Intent(context, ImageTouchPagerActivity.class);
		intent.putExtra("pic_list", pic_list);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_center, R.anim.non);
	}

	/**
	 * 文章内组图：pics 为组图的 JSON 数组（每张图同文章数据的 Pic），从第 index 张看起
	 */
	public static void getNewsContentAlbumActivity(Context context, int index, String pics) {
		// Parses pics one element at a time: optString turns each element back into its JSON text
		// for ArticleGsonHelper, and elements that parse to null are skipped. For a two-element
		// array and index 1 the pager gets two pictures and the index 1 extra. Malformed JSON is
		// caught, so the pager still opens with the pictures parsed so far, possibly none.
		ArrayList<NewsContentData.Pic> picList = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(pics);
			for (int i = 0; i < array.length(); i++) {
				NewsContentData.Pic pic = ArticleGsonHelper.parse(array.optString(i), NewsContentData.Pic.class);
				if (pic != null) {
					picList.add(pic);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(context, ImageTouchPagerActivity.class);
		intent.putExtra("pic_list", picList);
		// index is passed as given; keeping it within the parsed list's size is up to the caller
		// or the pager.
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	/**
	 * 文章内的视频组全屏播放（NewsVideoActivity），list 为 VDVideoInfo 列表，从第一个播起
	 */
	public static void startNewsVideoActivity(Context context, Serializable list) {
		// The list travels whole inside the Intent under "key_list".
		Intent intent = new Intent(context, NewsVideoActivity.class);
		intent.putExtra("key_list", list);
		context.startActivity(intent);
	}

	/**
	 * 评论列表
	 * @param mContext
	 * @param bundle
	 */
	public static void commentList(Context mContext, Bundle bundle) {
		// The caller's Bundle carries the whole thread description; the helper only picks the host
		// and fragment.
		Intent intent = JumpUtil.getIntentSub(mContext, CommentListFragment.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	//播放地址、地址类型、多级点位、统计id、标题
	public static void startLivePlay(Context mContext, MatchItem item) {
		Intent intent = new Intent();
		// Builds a full-screen live Intent from a MatchItem, which must not be null. A non-empty
		// ovx address wins over the android address.
		intent.setClass(mContext, FullScreenPlayActivity.class);
		//跳转到全屏状态下视频页面
		if(!TextUtils.isEmpty(item.getOvx()))
			intent.putExtra("android_url", item.getOvx());
		else
			intent.putExtra("android_url", item.getAndroid());
		intent.putExtra("android_type", "live");
		intent.putExtra("ads_flag", item.getAds_flag());
		intent.putExtra("log_id", item.getLivecast_id());
		intent.putExtra("media_tags", item.getMedia_tags());
		intent.putExtra("videoId", item.getVideo_id());
		//直播回放传当前快进时间点
		if(item.isProgram()) {
			// The seek offset is now minus the start time, floored at 0, and it is only sent if it
			// does not pass the broadcast length. With a start of 20:00, an end of 21:45 and now
			// 20:30, seekTime is 1,800,000 ms and realTime 6,300,000 ms, so "seek_Time" is put. At
			// 22:00 the offset, 7,200,000 ms, is larger and nothing is put. With no end time,
			// liveEndTime stays 0, realTime is negative and no seek is put.
			long seekTime = 0;
			try {
				long currTime = Calendar.getInstance().getTimeInMillis();
				long liveBeginTime = 0;
				long liveEndTime = 0;
				// The start time is parsed from getDate() + " " + getTime() only when
				// getVideoBeginTime() is empty. All parses use AppUtils.SDF_DATA, so the strings
				// must match that format.
				if(TextUtils.isEmpty(item.getVideoBeginTime())) {
					liveBeginTime = AppUtils.SDF_DATA.parse(item.getDate()+" "+item.getTime()).getTime();
				} else {
					liveBeginTime = AppUtils.SDF_DATA.parse(item.getVideoBeginTime()).getTime();
				}
				if(!TextUtils.isEmpty(item.getVideoEndTime())) {
					liveEndTime = AppUtils.SDF_DATA.parse(item.getVideoEndTime()).getTime();
				}
				seekTime = (currTime - liveBeginTime) < 0 ? 0 : (currTime - liveBeginTime);
				long realTime = liveEndTime - liveBeginTime;
				//快进时间超过设定时间界限时，直接从头播放
				if(seekTime > realTime) {
				} else {
					intent.putExtra("seek_Time", seekTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		String LiveName = "";
		// For any display type other than 1 the title is composed from league, round and teams,
		// with no space between round and first team. For example "英超", "第5轮", A and B give "英超
		// 第5轮AVSB". Type 1 uses the item's own title.
		if(item.getDisplayType() != 1) {
			LiveName = item.getLeagueType_cn()+" "+item.getRound_cn()+item.getTeam1()+"VS"+item.getTeam2();
			intent.putExtra("live_title", LiveName);
		}else{
			LiveName = item.getTitle();
			intent.putExtra("live_title", LiveName);
		}
		mContext.startActivity(intent);
	}


	/**
	 * "video" mode on a caller-given address, with no ad, log or media-tag extras.
	 */
	public static void startCompereLivePlay(Context context, String title, String android_url) {
		Intent intent = new Intent();
		intent.setClass(context, FullScreenPlayActivity.class);
		intent.putExtra("android_url", android_url);
		intent.putExtra("android_type", "video");
		intent.putExtra("live_title", title);
		context.startActivity(intent);
	}

	/**
	 * Mode "isLiveRex" with a caller-given address and title. Ads flag, livecast id, media tags
	 * and video id still come from items, which must not be null.
	 */
	public static void startLivePlay(Context mContext,MatchItem items, String android_url,String title) {
		Intent intent = new Intent();
		intent.setClass(mContext, FullScreenPlayActivity.class);
		intent.putExtra("android_url", android_url);
		intent.putExtra("android_type", "isLiveRex");
		intent.putExtra("ads_flag", items.getAds_flag());
		intent.putExtra("log_id", items.getLivecast_id());
		intent.putExtra("media_tags", items.getMedia_tags());
		intent.putExtra("videoId", items.getVideo_id());
		intent.putExtra("live_title", title);
		mContext.startActivity(intent);
	}

	/**
	 * Same shape as gotoWebWithTitle: a titled web page on url.
	 */
	public static void infoAd(Context mContext, String url,String title) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class,title);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	/**
	 * Sets "key_extra_without_weibo_title" to true on a titled web page.
	 */
	public static void weiboShow(Context mContext, String url,String title,boolean isOwn) {
		Intent intent = JumpUtil.getIntentSubWeb(mContext, BaseWebFragment.class,title);
		intent.putExtra("url", url);
		intent.putExtra("key_extra_without_weibo_title", true);
		mContext.startActivity(intent);
	}

	/**
	 * 球员列表
	 * @param param
	 */
	public static void player(Context mContext, Bundle param) {
		// The player list page reads everything from param; no title extra is set.
		Intent intent = JumpUtil.getIntentSub(mContext, PlayerFragment.class);
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	public static void playerDetail(Context mContext, Bundle param,String title) {
		// Hosted by BaseVideoActivity with the left title shown, the caller's title and the
		// caller's Bundle.
		Intent intent = JumpUtil.getIntentSubNews(mContext, PlayerDataDetailFragment.class, title);
		intent.putExtras(param);
		mContext.startActivity(intent);
	}

	public static void nbaPlayoffMatch(Context mContext, String team1Id, String team2Id){
		// Both team ids are put as given; the title is fixed.
		Intent intent = JumpUtil.getIntentSubNews(mContext, NBAPlayOffMatchListFragment.class, "季后赛");
		intent.putExtra("team1_id",team1Id);
		intent.putExtra("team2_id",team2Id);
		mContext.startActivity(intent);
	}

	public static void messageBox(Context context){
		Intent intent = JumpUtil.getIntentSubNews(context, MessageBoxFragment.class, "消息盒子");
		context.startActivity(intent);
	}



	/**
	 * Below API 19 it asks for any image through ACTION_GET_CONTENT; from 19 on it uses
	 * ACTION_PICK on external images. Both go through a chooser, and the result returns to
	 * fragment.onActivityResult with REQ_PHOTO_ALBUM.
	 */
	public static void toSystemAlbum(Fragment fragment,int REQ_PHOTO_ALBUM) {
		Intent intent = null;

		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(intent, "选择[图库]或[相册]"), REQ_PHOTO_ALBUM);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(intent, "选择[图库]或[相册]"), REQ_PHOTO_ALBUM);
		}
	}

	public static void toSystemAlbumSmall(Fragment fragment, int code) {

		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			// Picks the same action by API level as toSystemAlbum, but sets the type once after
			// the branch.
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		// Asks for a 1:1 crop scaled to 200 by 200, returned inline (return-data) as JPEG with
		// face detection off. These are extras that only an answering app that supports them will
		// act on.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", 200);// 输出图片大小 
		intent.putExtra("outputY", 200); 
		intent.putExtra("scale", true); 
		intent.putExtra("return-data", true); 
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		// The result arrives in fragment.onActivityResult under code.
		fragment.startActivityForResult(Intent.createChooser(intent, "选择[图库]或[相册]"), code);
	}

	public static void toAuthorDetail(Context context, String zone_wbuid){
		// A null context is ignored; the author's id goes under "EXTRA_DATA".
		if(context != null) {
			Intent intent = JumpUtil.getIntentSub(context, AuthorDetailFragment.class);
			intent.putExtra("EXTRA_DATA", zone_wbuid);
			context.startActivity(intent);
		}
	}

	public static void toMySubscribe(Context context){
		// The subscription tabs need no extras; a null context is ignored.
		if(context != null) {
			Intent intent = JumpUtil.getIntentSub(context, MySubscribeTabFragment.class);
			context.startActivity(intent);
		}
	}



	public static void toSpecialTopic(Context context, String url, String imageUrl) {
		// Hosted by SubActivityTitle with the left title shown; the page address and its image go
		// under "url" and "image".
		Intent intent = JumpUtil.getIntentSubNewsPlan(context, SpecialTopicFragment.class, "新闻");
		intent.putExtra("url", url);
		intent.putExtra("image", imageUrl);
		context.startActivity(intent);
	}

	//跳转主页
	public static void toMain(Context context) {
		// No "key_tab" is put here, so MainActivity gets whatever it does when that key is
		// missing; getIntentMain is the form that chooses a tab.
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}


	/**
	 * 赛事
	 * @param leagueTypeId
	 */
	public static void toGameTrace(Context context,String leagueTypeId){
		// Uses the private four-argument helper so the title bar gets the drawable background; the
		// league type id goes under "key_id".
		Intent intent = getIntentSub(context,MatchListProjectFragment.class,"比赛",R.drawable.bg_title_project);
		intent.putExtra("key_id",leagueTypeId);
		context.startActivity(intent);
	}


	public static void toEuroCup(Context context,String webUrl){
		// Fixed title, two cookie flags and "euro_cup" set to true; the three-argument form below
		// takes the title from the caller.
		Intent intent = getIntentSubWeb(context,BaseWebFragment.class,"奥运会");
		intent.putExtra("url",webUrl);
		intent.putExtra("key_is_need_sina_cn_cookie",true);
		intent.putExtra("key_is_need_sina_com_cn_cookie",true);
		intent.putExtra("euro_cup",true);
		context.startActivity(intent);
	}

	public static void toEuroCup(Context context,String webUrl,String title){
		Intent intent = getIntentSubWeb(context,BaseWebFragment.class,title);
		intent.putExtra("url",webUrl);
		intent.putExtra("key_is_need_sina_cn_cookie",true);
		intent.putExtra("key_is_need_sina_com_cn_cookie",true);
		intent.putExtra("euro_cup",true);
		context.startActivity(intent);
	}

	public static void startOlympicSchedule(Context context,int type) {
		// Sets "title_background_resid" by hand with a color resource on top of the titled helper;
		// "key_type" carries the int type.
		Intent intent = getIntentSub(context,OlympicMatchScheduleFragment.class,"赛程筛选");
		intent.putExtra("key_type",type);
		intent.putExtra("title_background_resid",R.color.theme_red);
		context.startActivity(intent);
	}

	/**
	 * 用户打赏界面
	 */
	public static void toReword(Context context, String live_id) {
		// Hosted by SubSingleActivityTitle; the live id goes under "EXTRA_LIVE_ID".
		Intent intent = getIntentSubSingle(context, RewardFragment.class, "打赏");
		intent.putExtra("EXTRA_LIVE_ID", live_id);
		context.startActivity(intent);
	}

	/**
	 * 俱乐部帖子详情
	 * @param context
	 */
	public static void startCommunityPost(Context context) {
		// The shorter overloads all fill the missing arguments with empty strings, not null, and
		// call the four-argument form.
		startCommunityPost(context, "", "", "");
	}
	public static void startCommunityPost(Context context,String ext) {
		startCommunityPost(context, "", "", ext);
	}

	public static void startCommunityPost(Context context,String id,String title){
		startCommunityPost(context, id, title, "");
	}
	public static void startCommunityPost(Context context,String id,String title,String ext){
		// Puts the component under "URL_COMPONENT", the id under "COMM_ID" and the title under
		// "TITLE", all with no title bar text of the host's own.
		Intent intent = JumpUtil.getIntentSub(context, PostFragment.class);

		intent.putExtra("URL_COMPONENT", ext);
		intent.putExtra("COMM_ID",id);
		intent.putExtra("TITLE", title);
		context.startActivity(intent);
	}

	public static void startCommunityPost(Context context,String id,String title,String ext,boolean isFromPoster){
		// Adds "IS_FROM_BROWER" to the same extras, but unlike the other poster-aware methods here
		// it adds no launch flags.
		Intent intent = JumpUtil.getIntentSub(context, PostFragment.class);

		intent.putExtra("URL_COMPONENT", ext);
		intent.putExtra("COMM_ID",id);
		intent.putExtra("TITLE", title);
		intent.putExtra("IS_FROM_BROWER",isFromPoster);
		context.startActivity(intent);
	}

	public static void startCommunityCrop(Fragment fragment, Uri path){
		// The fragment must be attached: a detached fragment's getContext() returns null and
		// building the Intent then throws. The crop result comes back to the fragment under
		// request code 10.
		Context context = fragment.getContext();
		Intent intent = getIntentSub(context, UcropFragment.class, "相机胶卷");
		intent.putExtra("EXTRA_DATA", path);
		fragment.startActivityForResult(intent, 10);
	}

   //联赛排行
	public static void startLeagueRankTab(Context context) { startLeagueRankTab(context, "");}

	public static void startLeagueRankTab(Context context,String tag) {
		// The tag goes under "TITLE", apart from the fixed host title; the left title text and red
		// background are set by hand.
		Intent intent = getIntentSub(context, LeagueRankTabFragment.class, "球队排行");
		intent.putExtra("TITLE", tag);
		intent.putExtra("key_title_left", "返回");
		intent.putExtra("title_background_resid",R.color.theme_red);
		context.startActivity(intent);
	}

	public static void startCommunitySearchTeam(Context context){
		// Same left title and red background keys as startLeagueRankTab, set on a fixed-title
		// host.
		Intent intent = JumpUtil.getIntentSub(context, CommunitySearchTeamFragment.class,"搜索俱乐部");
		intent.putExtra("key_title_left", "返回");
		intent.putExtra("title_background_resid",R.color.theme_red);
		context.startActivity(intent);
	}

	public static void startCommunityTeamFragment(Context context,String id,String name){
		// Three overloads open the same club page; this one passes the id and name, the next adds
		// the logo under "club_pic".
		Intent intent = JumpUtil.getIntentSub(context, CommunityTeamFragment.class);
		intent.putExtra("COMM_ID", id);
		intent.putExtra("club_name", name);
		context.startActivity(intent);
	}
	public static void startCommunityTeamFragment(Context context,String id,String name,String logo){
		Intent intent = JumpUtil.getIntentSub(context, CommunityTeamFragment.class);
		intent.putExtra("COMM_ID", id);
		intent.putExtra("club_name", name);
		intent.putExtra("club_pic", logo);
		context.startActivity(intent);
	}
	public static void startCommunityTeamFragment(Context context,CommunityClubBean clubBean){
		// A null clubBean still opens the page, only without "COMM_ID" and "club_name".
		Intent intent = JumpUtil.getIntentSub(context, CommunityTeamFragment.class);
		if (clubBean != null) {
			intent.putExtra("COMM_ID", clubBean.id);
			intent.putExtra("club_name", clubBean.title);
		}
		context.startActivity(intent);
	}

	public static void toCommunityMsg(Context context,Bundle bundle,String title){
		if(context!= null) {
			// "key_is_title_show_left" is set to false before the Bundle is merged, so a caller's
			// Bundle holding that key overrides it.
			Intent intent = getIntentSub(context, CommunityMsgTabFragment.class, title);
			intent.putExtra("key_is_title_show_left", false);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	public static void toCommunityMainMsg(Context context,String title){
		if(context!= null) {
			// A null context is ignored; the left-title flag is set to false on the titled host.
			Intent intent = getIntentSub(context, CommunityMainMsgFragment.class, title);
			intent.putExtra("key_is_title_show_left", false);
			context.startActivity(intent);
		}
	}

	public static void toCommunityContent(Context context,Bundle bundle){
		// The host title is the fixed back label; the left-title flag comes before the merge, so
		// the caller's Bundle can override it.
		Intent intent = getIntentSub(context,CommunityContentFragment.class,"返回");
		intent.putExtra("key_is_title_show_left", true);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void toCommunityContent(Context context,Bundle bundle,boolean isFromPoster){
		// Here "IS_FROM_BROWER" is put before putExtras, so the caller's Bundle may override it
		// too. The flags are chosen only from the isFromPoster argument.
		Intent intent = getIntentSub(context,CommunityContentFragment.class,"返回");
		intent.putExtra("IS_FROM_BROWER",isFromPoster);
		intent.putExtra("key_is_title_show_left", true);
		intent.putExtras(bundle);
		if(isFromPoster){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}

	public static Intent toCommunityContentFromWeb(Context context,Bundle bundle,String title){
		// Returns the Intent instead of starting it. "IS_FROM_BROWER" is put after the merge, so
		// it is always true whatever the Bundle holds.
		Intent intent = getIntentSub(context,CommunityContentFragment.class,"返回");
		intent.putExtra("key_is_title_show_left", true);
		intent.putExtras(bundle);
		intent.putExtra("IS_FROM_BROWER",true);
		return intent;
	}


	/**
	 * 跳转俱乐部现场页
	 */
	public static Intent startCommunityActivation(Context context,String id,String title){
		// The intent is built by hand for SubActivityFlip, using the same fragment_classname key
		// as the getIntentSub helpers.
		Intent intent = new Intent(context,SubActivityFlip.class);
		// This host reads its title from "key_title" rather than "title"; the left title and red
		// background are set the same way as the community pages above.
		intent.putExtra("COMM_ID", id);
		intent.putExtra("key_title", title);
		intent.putExtra("fragment_classname", CommunityActiveFragment.class.getName());
		intent.putExtra("key_title_left","返回");
		intent.putExtra("title_background_resid", R.color.theme_red);
		return intent;
	}

	public static void startCommunityPostSelect(Context context){
		// Both overloads open the club chooser under the same title; the second adds
		// "URL_COMPONENT" for the chosen club's post page.
		Intent intent = JumpUtil.getIntentSub(context, CommunitySelectFragment.class,"请选择发帖的俱乐部");
		context.startActivity(intent);
	}
	public static void startCommunityPostSelect(Context context,String ext){
		Intent intent = JumpUtil.getIntentSub(context, CommunitySelectFragment.class,"请选择发帖的俱乐部");
		intent.putExtra("URL_COMPONENT", ext);
		context.startActivity(intent);
	}

	public static void toMyCheer(Context context) {
		if (context != null) {
			// A null context is ignored; no extras beyond the titled host.
			Intent intent = JumpUtil.getIntentSub(context, MyCheerTabFragment.class, "我的打赏");
			context.startActivity(intent);
		}
	}

	public static void toLiveRank(Context context,String cid){
		if (context != null) {
			// cid goes under the key "mid".
			Intent intent = JumpUtil.getIntentSub(context, RichRankFragment.class, "土豪榜");
			intent.putExtra("mid", cid);
			context.startActivity(intent);
		}
	}

	/**
	 * 跳转俱乐部 首页
	 * @param context
	 */
	public static void startCommunity(Context context){
		// The community home tabs need no extras; no null check on context, unlike several
		// neighbours.
		Intent intent = JumpUtil.getIntentSub(context, NewCommunityTabFragment.class);
		context.startActivity(intent);
	}
 
	public static Intent getADJumpWebIntent(Context context) {
		// Hosted by SubActivityWeb with an empty title.
		Intent iAdDetail = JumpUtil.getIntentSubWeb(context, BaseWebFragment.class, "");
        // The ad flag is the only content extra; the caller adds url before starting.
        iAdDetail.putExtra("EXTRA_IS_FOR_AD", true);
		return iAdDetail;
	}

	public static void InteractLive(Context context , Bundle param){
		// Same title as MatchWordLive but for InteractLiveFragment, and the caller's Bundle is
		// copied over the helper's keys.
		Intent intent = JumpUtil.getIntentSub(context, InteractLiveFragment.class,"图文实录");
		intent.putExtras(param);
		context.startActivity(intent);
	}

	public static void startTiLiPage(Context context,String tiliValue){
		// Empty host title with the left title shown; the value goes under "ti_li_value" as a
		// string.
		Intent intent = getIntentSub(context, TiLiFragment.class, "");
		intent.putExtra("key_is_title_show_left", true);
		intent.putExtra("ti_li_value", tiliValue);
		context.startActivity(intent);
	}


	/********** 世界杯2018数据  ************/
	public static void jumpCalendar(Context context){
		// The calendar page needs no extras and no title.
		Intent intent = getIntentSub(context, MatchWorldCupCalendarFragment.class);
		context.startActivity(intent);
	}


	/**
	 * 世界杯球员主页
	 * @param context
	 * @param playerID
	 */
	public static void jumpToWorldCupSuperPlayerPage(Context context,String playerID,String name){
		// playerID is placed between the fixed prefix and ".html", so an id of 123 ends the
		// address in detail_123.html. It is not escaped, and the page opens through
		// gotoWebWithTitle with name as the title.
		String url = "http://super.example/sports/football/star/detail_"+playerID+".html";
		gotoWebWithTitle(context,url,name);
	}

	/**
	 * 世界杯球队主页
	 * @param context
	 * @param teamID
	 * @param name
	 */
	public static void jumpToWorldCupSuperTeamPage(Context context,String teamID,String name){
		// Same pattern as the player page, with teamID in the address.
		String url = "http://super.example/sports/football/country/detail_"+teamID+".html";
		gotoWebWithTitle(context,url,name);
	}

	/**
	 * 榜单页面
	 * @param context
	 */
	public static void jumpToBangDanPage(Context context){
		// Opens through the pull-refresh web page with its style flag set to true.
		String url = "https://worldcup.example/ranking.d.html";
		gotoWebWithoutTitleAndRefresh(context,url,"榜单",true);
	}

	/**
	 * The Xiaomi promotion's lottery button: opens the lottery, and the promotion counts as taken
	 * so that it is not offered again.
	 */
	public static void gotoXiaomiActive(Context context) {
		// The flag is written before starting, so it stays set even if the start below fails.
		Variable.getInstance().setXiaomiActiveDone(true);
		cn.com.galvevio.sports.model.AicaiModel.startActivity(context);
	}

	/**
	 * A forum board (fid) with the user's attention id for it.
	 */
	public static void toPlate(Context context, String fid, String favId) {
		// Each forum method here returns at once on a null context or fragment. This one passes
		// the board id under "key_channel" and the attention id under a package-qualified key.
		if (context == null) return;
		Intent intent = getIntentSub(context, cn.com.galvevio.sports.fragment.CommunityPlateFragment.class);
		intent.putExtra("key_channel", fid);
		intent.putExtra("cn.com.galvevio.sports.favid", favId);
		context.startActivity(intent);
	}

	/**
	 * The board chooser under its title; fromPage names the page that asked for it.
	 */
	public static void toChooseAttention(Context context, String title, String fromPage) {
		if (context == null) return;
		// fromPage travels under "key_type" on a titled host.
		Intent intent = getIntentSub(context, cn.com.galvevio.sports.fragment.ChooseAttentionFragment.class, title);
		intent.putExtra("key_type", fromPage);
		context.startActivity(intent);
	}

	/**
	 * A forum post (tid, fid and list type in args).
	 */
	public static void toPostsContent(Context context, Bundle args) {
		if (context == null) return;
		// args is copied whole; the helper sets no title.
		Intent intent = getIntentSub(context, cn.com.galvevio.sports.fragment.PostContentFragment.class);
		intent.putExtras(args);
		context.startActivity(intent);
	}

	/**
	 * A forum post opened from a list that reloads when the post page reports a change.
	 */
	public static void toPostsContentForResult(Fragment fragment, Bundle args) {
		// Uses getActivity() as the Context, so the fragment must be attached. Request code 0
		// routes the result to this fragment's onActivityResult.
		if (fragment == null || fragment.getActivity() == null) return;
		Intent intent = getIntentSub(fragment.getActivity(), cn.com.galvevio.sports.fragment.PostContentFragment.class);
		intent.putExtras(args);
		fragment.startActivityForResult(intent, 0);
	}

	/**
	 * The post editor under its title (a reply or a quote in args); the post page refreshes its
	 * replies on the editor's result (request 110).
	 */
	public static void toPostEdit(Fragment fragment, Bundle args, String title) {
		// Same attachment check as toPostsContentForResult; the result comes back under request
		// code 110.
		if (fragment == null || fragment.getActivity() == null) return;
		Intent intent = getIntentSub(fragment.getActivity(), cn.com.galvevio.sports.fragment.CommunityPostEditFragment.class, title);
		intent.putExtras(args);
		fragment.startActivityForResult(intent, 110);
	}

	/********** 2014世界杯页面 ************/

	/** The World Cup pages' host: SubActivityWorldCup, with the page and its title. */
	private static Intent getIntentWorldCup(Context context, Class<?> fragmentType, String title) {
		// This host reads "key_title", not the "title" key the getIntentSub helpers set.
		Intent intent = new Intent(context, SubActivityWorldCup.class);
		intent.putExtra("fragment_classname", fragmentType.getName());
		intent.putExtra("key_title", title);
		return intent;
	}

	/** A World Cup match page: its livecast id and the match as MatchItem's JSON. */
	public static Intent getWCMatchDetail(Context context, String id, String itemJson) {
		// Returned unstarted; the caller supplies the item JSON.
		Intent intent = getIntentWorldCup(context, WorldCupMatchFragment.class, "比赛");
		intent.putExtra("key_id", id);
		intent.putExtra("key_item_json", itemJson);
		return intent;
	}

	/** A match's progress: the match data page's goal time line (table type 16). */
	public static void wcMatchData(Context context, MatchItem item) {
		// item must not be null. Unlike getMatchDataDetail, the table type goes as the string "16"
		// under "type", and the JSON comes from item.toString().
		Intent intent = getIntentSub(context, MatchDataDetailFragment.class, "比赛进程");
		intent.putExtra("type", "16");
		intent.putExtra("key_item_json", item.toString());
		context.startActivity(intent);
	}

	/** A match's news (type 6, the match page's news). */
	public static void wcMatchNews(Context context, String livecastId, String matchUrl) {
		Intent intent = getIntentWorldCup(context, NewsListFragment.class, "新闻");
		// "key_id" is a three-slot array with the livecast id in slot 2 and the first two left
		// null; "key_type" is the string "6".
		intent.putExtra("key_id", new String[] {null, null, livecastId});
		intent.putExtra("key_type", "6");
		intent.putExtra("key_url", matchUrl);
		intent.putExtra("key_extra_is_worldcup", true);
		context.startActivity(intent);
	}

	/**
	 * wcMatchWordLive and wcMatchNonAgainstWordLive both send the item to MatchWordLive the same
	 * way.
	 */
	public static void wcMatchWordLive(Context context, MatchItem item) {
		MatchWordLive(context, item);
	}

	public static void wcMatchNonAgainstWordLive(Context context, MatchItem item) {
		MatchWordLive(context, item);
	}

	/**
	 * The three chat entries below all send commentArgs to wcComments.
	 */
	public static void wcMatchChat(Context context, MatchItem item, Bundle commentArgs) {
		wcComments(context, commentArgs);
	}

	public static void wcMatchNonAgainstChat(Context context, MatchItem item, Bundle commentArgs) {
		wcComments(context, commentArgs);
	}

	public static void wcTeamChat(Context context, String name, Bundle commentArgs) {
		wcComments(context, commentArgs);
	}

	/**
	 * The comment list of the thread that SportsUtil.getCommentArgs names (key_id, key_grpup), under the
	 * keys the comment list reads.
	 */
	private static void wcComments(Context context, Bundle commentArgs) {
		// Maps the thread's "key_id" to "id" and "key_grpup" to "group" and fixes the channel as
		// "ty". Missing keys become null values; a null commentArgs throws NullPointerException.
		Bundle bundle = new Bundle();
		bundle.putString("key_channel", "ty");
		bundle.putString("id", commentArgs.getString("key_id"));
		bundle.putString("group", commentArgs.getString("key_grpup"));
		AppNavigator.openCommentList(context, bundle);
	}

	/** A match's video list: its address, whether its videos turn, and the match. */
	public static void wcVideoHighLiht(Context context, String url, String rotate, String livecastId) {
		Intent intent = getIntentWorldCup(context, VideoCollectFragment.class, "视频");
		// "key_url" holds a three-slot array (address, rotate flag, livecast id). The one-argument
		// overload below stores a one-slot array, so the page receives both lengths.
		intent.putExtra("key_url", new String[] {url, rotate, livecastId});
		context.startActivity(intent);
	}

	public static void wcVideoHighLiht(Context context, String url) {
		Intent intent = getIntentWorldCup(context, VideoCollectFragment.class, "视频");
		intent.putExtra("key_url", new String[] {url});
		context.startActivity(intent);
	}

	/** A World Cup team's page. */
	public static void wcTeam(Context context, String name, String id) {
		// name is used both as the host title and under "key_name".
		Intent intent = getIntentWorldCup(context, WorldCupTeamFragment.class, name);
		intent.putExtra("key_id", id);
		intent.putExtra("key_name", name);
		context.startActivity(intent);
	}

	/** A team's schedule (the match module's team list). */
	public static void wcTeamMatch(Context context, String name, String teamId) {
		ARouter.jump(context, "sinasports://match.list.team?id=" + teamId);
	}

	public static void wcTeamNews(Context context, String name, String teamId) {
		// The team id goes as a one-slot array under "key_id", with the World Cup flag set.
		Intent intent = getIntentWorldCup(context, NewsListFragment.class, name);
		intent.putExtra("key_id", new String[] {teamId});
		intent.putExtra("key_extra_is_worldcup", true);
		context.startActivity(intent);
	}

	public static void wcTeamLineUp(Context context, String name, String teamId) {
		// TeamPlayerFragment in the World Cup host, with the team id under "key_id".
		Intent intent = getIntentWorldCup(context, TeamPlayerFragment.class, name);
		intent.putExtra("key_id", teamId);
		context.startActivity(intent);
	}

	/** A World Cup player's page (it draws its own title bar). */
	public static Intent getWCPlayerDetail(Context context, String playerId) {
		// Uses plain SubActivity, which carries no title extra, rather than the World Cup host.
		Intent intent = getIntentSub(context, WorldCupPlayerFragment.class);
		intent.putExtra("player_id", playerId);
		return intent;
	}

	/** The World Cup originals: the programmes with their newest items. */
	public static void wcOriginalShow(Context context) {
		// Programmes list with no extras beyond the host keys.
		context.startActivity(getIntentWorldCup(context, WorldCupOriginalShowFragment.class, "原创"));
	}

	/** One programme of the World Cup originals (p_id, t_id), under its name. */
	public static void wcSingleOriginalShow(Context context, String name, String pId, String tId) {
		// pId goes under "key_id" and tId under "key_parentId".
		Intent intent = getIntentWorldCup(context, WorldCupSingleOriginalShowFragment.class, name);
		intent.putExtra("key_id", pId);
		intent.putExtra("key_parentId", tId);
		context.startActivity(intent);
	}

	/** The World Cup babies' picture albums. */
	public static void wcBaby(Context context) {
		context.startActivity(getIntentWorldCup(context, WorldCupBabyFragment.class, "宝贝"));
	}

	/** The World Cup goal videos: the video list page on their address, newest first. */
	public static void wcNewsGoalVideo(Context context) {
		// Builds the address from WorldCupUrl with a null argument and reuses the one-slot form of
		// wcVideoHighLiht.
		wcVideoHighLiht(context, WorldCupUrl.getWorldCupNewsGoalVideo(null).getURI().toString());
	}

	/** The World Cup rolling news (league 108). */
	public static void wcRollNews(Context context) {
		// No extras beyond the host keys.
		context.startActivity(getIntentWorldCup(context, WorldCupRollNewsFragment.class, "滚动新闻"));
	}

	/** The teams' chat camps. */
	public static void wcTeamCampList(Context context) {
		context.startActivity(getIntentWorldCup(context, WorldCupTeamCampFragment.class, "球队大本营"));
	}

	/** The star list (the players' support ranking). */
	public static void wcStarLink(Context context) {
		context.startActivity(getIntentWorldCup(context, WorldCupStarLinkFragment.class, "球星榜"));
	}

	/** A World Cup subject's news (its English title and channel). */
	public static void wcNewsSubject(Context context, String titleEn, String channelId) {
		Intent intent = getIntentWorldCup(context, NewsSubjectListFragment.class, "专题");
		// Subject title and channel go as a two-slot array under "key_id".
		intent.putExtra("key_id", new String[] {titleEn, channelId});
		context.startActivity(intent);
	}

	/** The knockout chart on a page of its own, from the chart's JSON. */
	public static void wcTeamAgainst(Context context, String json) {
		// The chart JSON is passed as given, with "isToActivity" set to true.
		Intent intent = getIntentWorldCup(context, WorldCupAgainstFragment.class, "对阵图");
		intent.putExtra("json", json);
		intent.putExtra("isToActivity", true);
		context.startActivity(intent);
	}

	/** One group's standings and matches. */
	public static void wcScoreBoardByGroup(Context context, int position, String groupName) {
		// The title is the group name plus "组", so "A" gives "A组"; the name also goes under the
		// key spelled "key_grpup".
		Intent intent = getIntentWorldCup(context, WorldCupSBByGroupFragment.class, groupName + "组");
		intent.putExtra("key_grpup", groupName);
		context.startActivity(intent);
	}

	/** All groups' standings, opened at a tab. */
	public static void wcScoreBoard(Context context, int tab) {
		Intent intent = getIntentWorldCup(context, WorldCupSBDetailFragment.class, "积分榜");
		// tab goes under "key_tab" as an int.
		intent.putExtra("key_tab", tab);
		context.startActivity(intent);
	}

	/** The World Cup scorers in full: the project data detail page on the scorer order (item 13). */
	public static void wcPlayerOrderOfShoot(Context context) {
		// Builds the scorer order item by hand. getProjectDataDetail then takes its title for the
		// page and serializes every field set here into "key_item_json".
		PlayerOrderItem item = new PlayerOrderItem();
		item.setType(3);
		item.setTitle("射手榜");
		item.setCategory(13);
		item.setColsName("进球");
		item.setUrl(WorldCupUrl.getFootballPlayerOrder(13, 20).getURI().toString());
		item.setDataFrom("opta");
		item.setDiscipline("football");
		item.setLeague_type("108");
		context.startActivity(getProjectDataDetail(context, item));
	}

	/** A match page's ad, opened on its link. */
	public static void getMatchAd(Context context, String url) {
		// Opens the ad link in the untitled web page of gotoWebWithoutTitle.
		gotoWebWithoutTitle(context, url);
	}
}
