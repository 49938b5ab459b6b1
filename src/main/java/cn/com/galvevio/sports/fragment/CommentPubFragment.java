/*
 * Drives a bar under a news item, match or album that lets the user write a comment, open the
 * comment list, or share to Weibo. onCreateView inflates the bar and applies two argument flags:
 * "Album" for dark styling and "CommentList" to hide the share icon and the count.
 * onActivityCreated then attaches one click listener to the three views. The host supplies the
 * item through setData or setMatchData, or lazily through a CommentDataListener whose Intent
 * GetData reads on each click. comment_type picks the path everywhere: 1 and 3 use title, URL,
 * channel and id, 2 uses the MainHotItem, and sharing treats 1 as news text, 2 as a match and 3 as
 * an album image.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.CommentPubWidget;
import cn.com.galvevio.weibo.LoginRegisterWeibo;
import cn.com.galvevio.weibo.ShareData;

public class CommentPubFragment extends Fragment {

	private View mCommentPublish = null;
	private EditText et_comment = null;
	private ImageView bt_publish = null;
	private TextView tv_comment = null;
	private LinearLayout layout_comment = null;

	/**
	 * Stays 0 until set; with 0 a comment tap builds an empty widget, the count opens the comment
	 * screen without extras and share does nothing.
	 */
	private int comment_type = 0;
	private String newstitle = null;
	private String newUrl = null;
	private String commentnum = null;
	private String channel = null;
	private String newsid = null;
	private String imageUrl = null;

	private Boolean night = false;
	private Boolean commentlist = false;
	/**
	 * Set once a share or the login prompt has started, so repeat taps on the share icon are
	 * ignored until onResume clears it.
	 */
	private Boolean share = false;

	private CommentDataListener mCommentDataListener = null;

	private MainHotItem matchdata;

	private CommentPubWidget widget = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle argu = getArguments();
		if (argu != null) {
			// The "Album" argument is what switches on the dark white-on-dark styling below.
			night = argu.getBoolean("Album");
			commentlist = argu.getBoolean("CommentList");
		}
		mCommentPublish = inflater.inflate(R.layout.comment_pub, null);
		layout_comment = (LinearLayout) mCommentPublish
				.findViewById(R.id.LinearLayout_CommentPub);
		bt_publish = (ImageView) mCommentPublish
				.findViewById(R.id.iv_weibo_share);
		tv_comment = (TextView) mCommentPublish
				.findViewById(R.id.tv_view_comment);
		et_comment = (EditText) mCommentPublish
				.findViewById(R.id.EditText_Comment);
		// Both setters dereference the views found above, so they must run after this inflation;
		// calling them earlier would throw.
		SetCommentNightType(night);
		SetCommentList(commentlist);

		return mCommentPublish;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views exist by now because onCreateView has already run, so the listener can be
		// attached to them.
		setViewListener();
	}

	/**
	 * Lets the host hand over the item's data as an Intent at click time, using the extras keys
	 * read in GetData.
	 */
	public interface CommentDataListener {
		Intent GetCommentData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from the login screen clears the flag, so the user must tap share again
		// after logging in.
		share = false;
	}

	public void setData(int comenttype, String newstitle, String newsurl,
			String commentnum, String channel, String newsid) {
		this.comment_type = comenttype;
		this.newstitle = newstitle;
		this.newUrl = newsurl;
		// Goes through setCommentNum so the count label also updates when the view is already
		// shown.
		setCommentNum(commentnum);
		this.channel = channel;
		this.newsid = newsid;
	}

	private void GetData() {
		if (mCommentDataListener != null) {
			Intent intent = mCommentDataListener.GetCommentData();
			if (intent != null) {
				// Intent values are used only while all four fields are still null, so anything
				// passed through setData takes precedence and a filled-in item is never
				// overwritten by later Intents.
				if (newstitle == null && newUrl == null && channel == null
						&& newsid == null) {
					comment_type = intent.getIntExtra("comenttype", 0);
					newstitle = intent.getStringExtra("newstitle");
					newUrl = intent.getStringExtra("newsurl");
					channel = intent.getStringExtra("channel");
					newsid = intent.getStringExtra("newsid");
					// imageUrl is replaced here too, even if setImageUrl set it earlier.
					imageUrl = intent.getStringExtra("imageurl");
				}
			}
		}

	}

	public void setMatchData(int comenttype, String commentnum,
			MainHotItem mainHotItem) {
		this.comment_type = comenttype;
		setCommentNum(commentnum);
		this.matchdata = mainHotItem;

	}

	public void setCommentNum(String num) {
		commentnum = num;
		// The value is always stored, but the label changes only when the view exists, is visible
		// (not hidden by the CommentList flag) and the text is neither empty nor the literal
		// "null"; e.g. setData before onCreateView stores the count without showing it.
		if (tv_comment != null && tv_comment.getVisibility() == View.VISIBLE) {
			if (!TextUtils.isEmpty(num) && !num.equals("null")) {
				tv_comment.setText(num);
			}
		}
	}

	public void setImageUrl(String imageurl) {
		imageUrl = imageurl;
	}

	private void setViewListener() {
		// One listener serves all three views and branches on the clicked view's id; viewing
		// comments and sharing also log an analytics event, writing a comment does not.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.EditText_Comment: // 进入写评论页面
					commentPub();
					break;
				case R.id.tv_view_comment: // 进入看评论页面
					viewComment();
					LogModel.getInstance(CommentPubFragment.this.getActivity())
							.addEvent("SPViewComment");
					break;
				case R.id.iv_weibo_share: // 微博分享
					weiboShare();
					LogModel.getInstance(CommentPubFragment.this.getActivity())
							.addEvent("ShareMatchToWeibo");
					break;
				}
			}
		};

		et_comment.setOnClickListener(listener);
		bt_publish.setOnClickListener(listener);
		tv_comment.setOnClickListener(listener);

	}

	/*
	 * 进入写评论页面
	 */
	private void commentPub() {
		GetData();
		// A new widget is built on every tap and only the latest one is kept for CommentWidgetStop
		// to remove.
		widget = new CommentPubWidget(getActivity());

		if (comment_type == 1 || comment_type == 3) {
			widget.setData(getActivity(), comment_type, newstitle, newUrl,
					channel, newsid);
		} else if (comment_type == 2 && matchdata != null) {
			widget.setMatchData(getActivity(), comment_type, matchdata);
		}
	}

	public void CommentWidgetStop() {
		if (widget != null)
			widget.removeView();
	}

	/*
	 * 进入看评论页面
	 */
	private void viewComment() {
		GetData();
		Intent intent = null;
		if (comment_type == 1 || comment_type == 3) {
			intent = SportsUtil.getCommentActivityIntent(getActivity());
			intent.putExtra("channel", channel);
			intent.putExtra("newsid", newsid);
			// Concatenation always yields a String, so a null count is sent as "null".
			intent.putExtra("totalcount", commentnum + "");
			intent.putExtra("newstitle", newstitle);
			intent.putExtra("newurl", newUrl);
			intent.putExtra("comment_type", comment_type);
			intent.putExtra("key_title",
					getString(R.string.news_text_title));
		} else if (comment_type == 2) {
			intent = SportsUtil.getCommentActivityIntent(getActivity());
			if (matchdata != null) {
				// Match comments always use the fixed channel "ty" and the match's own comment id
				// as newsid.
				intent.putExtra("channel", "ty");
				intent.putExtra("newsid", matchdata.getComment_id());
				intent.putExtra("Match", matchdata);
				intent.putExtra("comment_type", comment_type);
				intent.putExtra("key_title", "");
			}
		} else {
			// Any other type still opens the comment screen, only without extras.
			intent = SportsUtil.getCommentActivityIntent(getActivity());
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	/*
	 * 微博分享
	 */
	private void weiboShare() {
		// Without a logged-in user only the login dialog is shown; the share itself is not resumed
		// after login.
		if (!UsersInfoTable.hadUserLogin()) {
			LoginRegisterWeibo.show(getActivity());
			share = true;
		} else if (!share) {
			// Fields are filled from the listener first so an item supplied only through it can be
			// shared.
			GetData();
			if (comment_type == 1) {
				ShareNewsToWeibo();
				share = true;
			} else if (comment_type == 2) {
				ShareMatchToWeibo();
				share = true;
			} else if (comment_type == 3) {
				ShareAlbumImageToWeibo();
				share = true;
			}
		}
	}

	/**
	 * 
	 * 文字微博分享
	 * 
	 */
	public void ShareNewsToWeibo() {
		// Needs both title and URL; the text is the title in book-title marks and the link goes in
		// pageUrl. Unlike the album share it does not call GetData, so a direct call relies on
		// fields already set.
		if (!TextUtils.isEmpty(newstitle) && !TextUtils.isEmpty(newUrl)) {
			ShareData data = new ShareData(getActivity());
			String string = "《" + newstitle + "》";
			data.content = string;
			data.pageUrl = newUrl;
			data.dataType = ShareData.DataType.ENewsText;
			data.ShowShareWeiboUI(true);
		}
	}

	/**
	 * 
	 * 比赛微博分享
	 * 
	 */
	private void ShareMatchToWeibo() {
		if (matchdata != null) {
			ShareData data = new ShareData(getActivity());
			data.dataType = ShareData.DataType.EMatch;
			// The match item is converted to the share layer's match type before the share data is
			// initialised.
			data.initShareData(matchdata.toMatchItem(), null);
			data.ShowShareWeiboUI(true);
		}
	}

	/**
	 * 
	 * 图片微博分享
	 * 
	 */
	public void ShareAlbumImageToWeibo() {
		// Calling GetData here lets a direct call from outside the click path still pick up
		// listener data.
		GetData();
		if (!TextUtils.isEmpty(newstitle) && !TextUtils.isEmpty(newUrl)
				&& !TextUtils.isEmpty(imageUrl)) {
			ShareData data = new ShareData(getActivity());
			data.dataType = ShareData.DataType.ENewsWithSlide;
			data.imageContentUrl = imageUrl;
			// The text combines the bracketed title, a prompt to see more pictures and the page
			// URL, while the image URL is attached separately.
			data.content = "《" + newstitle +"》查看更多图片请点击：" + newUrl;
			data.ShowShareWeiboUI(false);
			data.showShareImage = true;
		}
	}

	public void SetCommentNightType(Boolean night) {
		// Only turns the dark styling on; passing false leaves the layout's default look unchanged
		// rather than resetting it.
		if (night) {
			layout_comment.setBackgroundResource(R.drawable.album_comment_bg);
			et_comment
					.setBackgroundResource(R.drawable.album_comment_editbg);
			tv_comment.setTextColor(Color.WHITE);
		}
	}

	public void SetCommentList(Boolean commentlist) {
		// Hiding the count also stops setCommentNum from updating it.
		if (commentlist) {
			bt_publish.setVisibility(View.GONE);
			tv_comment.setVisibility(View.GONE);
		}
	}

	public void SetCommentDataListener(CommentDataListener listener) {
		mCommentDataListener = listener;
	}

}
