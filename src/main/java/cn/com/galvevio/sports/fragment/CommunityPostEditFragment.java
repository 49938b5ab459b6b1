/*
 * Composes and sends a new post, a reply, or a reply that quotes another post, with up to ten
 * attached images. The mode comes from the fragment arguments in onCreate. It decides whether the
 * title field shows and whether the title-bar button or the bottom tv_send starts sending. Picked
 * images are checked on a background thread, then shown as thumbnails on the UI thread and
 * recorded in an insertion-ordered map keyed by local path. Sending passes a throttle, text
 * checks, a cookie and formhash check and an optional verification step, then uploads the images,
 * appends their remote URLs as [img] tags to the text, posts a URL-encoded form, and either
 * finishes the activity or calls back to the host.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListenerCommunity;
import cn.com.galvevio.sports.model.OlympicModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.IntergrationParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestCommunityUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.toast.CoinToast;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommunityUploadQueueWithCompress;
import cn.com.galvevio.sports.utils.Image4UploadBean;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.util.Config;
import custom.android.util.FileUtil;
import custom.android.util.NetworkUtil;
import custom.android.util.SharedPrefUtil;
import custom.android.widget.PostEditLayout;

import gt_sdk.GTUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityPostEditFragment extends PostBaseFragment implements View.OnClickListener, PostBottomItemView.OnActionListener {
    /**
     * Mode values read from the USAGE_COMMUNITYPOSTEDITFRAGMENT argument; create-post is the
     * default when the argument or the whole bundle is missing.
     */
    public static final int USAGE_CREATE_POST = 1;
    public static final int USAGE_REPLY = 2;
    public static final int USAGE_REPLY_REF = 3;
    /**
     * Request code for the system album pick; onActivityResult ignores any other code.
     */
    public static final int CODE_REQ = 1001;
    /**
     * Limit on attached images, enforced in toImageGallery and used in the remaining-count label.
     */
    private static final int MAX_IMG_SIZE = 10;
    private EditText et_title, et_content;
    private ImageView iv_add, ib_picture;
    private TextView  tv_num_iv, tv_bottom_num, tv_send;
    private LinearLayout bottom_view, fl_imgs;
    private RelativeLayout fl_noimgs;
    private HorizontalScrollView hsv;
    /**
     * Local image path to upload bean, created lazily on the first added image, so it stays null
     * until then. Insertion order fixes the order of the [img] tags in the sent text, and using
     * the path as key drops a picture picked twice.
     */
    private LinkedHashMap<String, Image4UploadBean> everything;
    private PostEditLayout view;
    private PostBottomItemView itemView_add;
    /**
     * mTid and the four reply-ref strings are only filled for the reply modes and are sent as the
     * tid, reppid, r_username, r_addtime and r_content form fields.
     */
    private String mFid, mTid, reppid, r_username, r_addtime, r_content;
    private UsageReplyCallback replyCallback;
    private int usage = USAGE_CREATE_POST;
    private ProgressDialog progressDialog = null;

    /**
     * Rotation read from the last picked file by the background thread, then passed to the
     * thumbnail on the UI thread.
     */
    int degree = 0;
    private Button rightButton;
    /**
     * Time of the last accepted send press in milliseconds; starting at -1 makes the first press
     * always pass the 3000 ms throttle.
     */
    long flag = -1;

    @Override
    public void onDestroyView() {
        // Thumbnails are dropped together with the view; the map of picked images stays, so the
        // selection outlives a view rebuild.
        if (fl_imgs != null && fl_imgs.getChildCount() > 0) {
            fl_imgs.removeAllViews();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is cast to PostEditLayout, so the layout file must use that class as its root.
        view = (PostEditLayout) inflater.inflate(R.layout.fragment_postedit, container, false);
        et_title = (EditText) view.findViewById(R.id.et_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        ib_picture = (ImageView) view.findViewById(R.id.ib_picture);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        bottom_view = (LinearLayout) view.findViewById(R.id.bottom_view);
        fl_imgs = (LinearLayout) view.findViewById(R.id.fl_imgs);
        fl_noimgs = (RelativeLayout) view.findViewById(R.id.fl_noimgs);
        tv_num_iv = (TextView) view.findViewById(R.id.tv_num_iv);
        tv_bottom_num = (TextView) view.findViewById(R.id.tv_bottom_num);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setVisibility(View.GONE);
        tv_send.setOnClickListener(this);
        hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
        // Gives the bottom image panel to the layout; onStart sets it again if the layout has lost
        // it.
        view.setHideView(bottom_view);
        ib_picture.setOnClickListener(this);
        InputFilter emojiFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // When the inserted text holds an emoji, the whole insertion is replaced by an
                // empty string and a tip is shown; other input is returned unchanged and so kept.
                if (AppUtils.isEmoji(source)) {
                    Config.showTip(SportsApp.getContext(), getString(R.string.txt_emoji_not_support));
                    source = "";
                }
                return source;
            }

        };
        // The emoji filter runs first, then the length caps: 31 characters for the title and 2500
        // for the body.
        et_title.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(31)});
        et_content.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(2500)});
        et_content.setMinLines(3);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_num_iv.setVisibility(View.INVISIBLE);
        et_title.requestFocus();
        // The host activity must be a SubActivityTitle, otherwise this cast throws.
        rightButton = ((SubActivityTitle)getActivity()).getBtnRightView();
        handleiv_add();
        // Create and reply-ref modes send through the title-bar button. Plain reply mode keeps
        // that button untouched and shows the bottom tv_send instead. Only create mode shows the
        // title field.
        if (usage == USAGE_CREATE_POST) {
            handRightBtn();
            et_title.setVisibility(View.VISIBLE);
        } else if (usage == USAGE_REPLY_REF) {
            handRightBtn();
            et_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(r_username))
                et_content.setHint("回复" + r_username + ":");
        } else if (usage == USAGE_REPLY) {
            et_title.setVisibility(View.GONE);
            tv_send.setVisibility(View.VISIBLE);
        }
    }

    private void handleiv_add() {
        // Shows the empty-state block only while no image is attached.
        if (everything != null && everything.size() > 0) {
            fl_noimgs.setVisibility(View.GONE);
        } else {
            fl_noimgs.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Turns the title-bar button into the send control and routes its clicks to onClick, where it
     * is matched by identity before any id switch.
     */
    private void handRightBtn() {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.send_post));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        rightButton.setTextColor(getResources().getColor(R.color.tv_right_btn_press));
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode lets the window shrink above the keyboard, so the bottom bar and send button
        // stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((SubActivity)getActivity()).setIsExitBySlide(false);
        if (getArguments() != null) {
            mFid = getArguments().getString("key_channel");
            usage = getArguments().getInt("USAGE_COMMUNITYPOSTEDITFRAGMENT", USAGE_CREATE_POST);
            // Reply-ref mode needs the thread id plus the four quoted-reply values; plain reply
            // needs only the thread id; create mode needs only the channel id read above.
            if (usage == USAGE_REPLY_REF) {
                mTid = getArguments().getString("key_id");
                reppid = getArguments().getString("key_parentId");
                r_username = getArguments().getString("key_url");
                r_addtime = getArguments().getString("key_is_need_sina_cn_cookie");
                r_content = getArguments().getString("key_is_need_lazyload");
            } else if (usage == USAGE_REPLY) {
                mTid = getArguments().getString("key_id");
            }
        }

    }

    @Override
    public void onDelete(PostBottomItemView.ViewType type, PostBottomItemView bottomItemView) {
        // The add tile cannot be deleted; any other tile is removed together with its map entry.
        if (type != PostBottomItemView.ViewType.TYPE_ADD) {
            deleteItemView(bottomItemView);
        }
    }

    @Override
    public void onImgCLick(PostBottomItemView.ViewType type, String imgPath) {
        if (type == PostBottomItemView.ViewType.TYPE_ADD) {
            toImageGallery();
        }
    }

    private void toImageGallery() {
        // The equality check works because toImageGallery is the only way to pick images and stops
        // at exactly ten.
        if (everything != null && everything.size() == MAX_IMG_SIZE) {
            Toast.makeText(SportsApp.getContext(), "最多添加10张图片", Toast.LENGTH_SHORT).show();
        } else {
            JumpUtil.toSystemAlbum(this, CODE_REQ);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick gives null data and is ignored, as is any other request code.
        if (CODE_REQ == requestCode && data != null) {
            final Uri img = data.getData();
            if (img != null) {
                // Path lookup and file checks run off the UI thread; results reach the screen only
                // through runOnUiThread, and are dropped if the fragment has lost its activity.
                new Thread() {
                    public void run() {
                        path = FileUtil.getPathByUri(getActivity(), img);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        // Suffix match is exact and lower case, so only paths ending in jpg, jpeg
                        // or png are accepted.
                        if (path.endsWith("jpg") || path.endsWith("jpeg") || path.endsWith("png")) {
                            imageFile = new File(path);
                            if (imageFile.exists() && imageFile.length() > 0) {
                                // Files over 7 * 1024 * 1024 = 7,340,032 bytes are refused; empty
                                // or missing files get the not-supported tip instead.
                                if (imageFile.length() > 7 * 1024 * 1024) {
                                    showToast(R.string.txt_img_top_size);
                                } else {
                                    degree = FileUtil.readPictureDegree(imageFile.getAbsolutePath());
                                    if (opt == null) {
                                        opt = new BitmapFactory.Options();
                                    }
                                    // Decode sampling for the thumbnail: files under 204,800 bytes
                                    // are decoded at 1/4 width and height, larger ones at 1/16. A
                                    // 500 KB photo therefore takes the 16 branch.
                                    if (imageFile.length() < 200 * 1024) {
                                        opt.inSampleSize = 4;
                                    } else {
                                        opt.inSampleSize = 16;
                                    }
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                // Reads the shared path and degree fields when the
                                                // runnable runs, not when it was posted.
                                                addViewToBottom(path, degree);
                                            }
                                        });
                                    }
                                    imageFile = null;
                                }
                            } else {
                                showToast(R.string.txt_img_not_support);
                            }
                        } else {
                            showToast(R.string.txt_only_pngjpg_support);
                        }

                    }
                }.start();
            }
        }
    }

    /**
     * Lets the background picker thread show tips; nothing is shown once the fragment is detached.
     */
    private void showToast(final int resId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Config.showTip(SportsApp.getContext(), resId);
                }

            });
        }
    }

    /**
     * Scratch state shared between the picker thread and the UI runnable; opt is created once and
     * reused for every thumbnail.
     */
    File imageFile;
    BitmapFactory.Options opt;
    String path;

    private void deleteItemView(PostBottomItemView index) {
        // Only tiles that are still children of the thumbnail row are handled, so a second delete
        // of the same tile does nothing.
        if (index != null && index.getParent() == fl_imgs) {
            if (everything.keySet().contains(index.imgPath)) {
                everything.remove(index.imgPath);
            }
            // Frees the tile before it is taken out of the row, then the counters are refreshed.
            index.release();
            fl_imgs.removeView(index);
            handleib_picture();
        }
    }

    /**
     * Refreshes the badge and the bottom label from the map size. With 3 images the label reads
     * 已选择3张，还可选7张. The label line expects the map to exist already.
     */
    private void handleib_picture() {
        if (everything != null && everything.size() > 0) {
            ib_picture.setImageResource(R.drawable.tab_btn_img_pressed);
            tv_num_iv.setText("" + everything.size());
            tv_num_iv.setVisibility(View.VISIBLE);
        } else {
            ib_picture.setImageResource(R.drawable.tab_btn_img_normal);
            tv_num_iv.setVisibility(View.INVISIBLE);
        }
        handleiv_add();
        // The remaining count is MAX_IMG_SIZE minus the number attached, e.g. 10 - 3 = 7.
        tv_bottom_num.setText("已选择" + everything.size() + "张，还可选" + (MAX_IMG_SIZE - everything.size()) + "张");
    }

    private void addViewToBottom(String path, int degree) {
        if (TextUtils.isEmpty(path))
            return;
        fl_noimgs.setVisibility(View.GONE);
        everything = everything == null ? new LinkedHashMap<String, Image4UploadBean>(MAX_IMG_SIZE) : everything;
        // A path that is already attached is ignored, so no duplicate tile or upload is made.
        if (!everything.keySet().contains(path)) {
            everything.put(path, new Image4UploadBean(path));
            // The add tile is taken out before the new thumbnail goes in and put back by
            // addItemView_add, which keeps it last in the row.
            if (itemView_add != null && itemView_add.getParent() == fl_imgs) {
                fl_imgs.removeView(itemView_add);
            }

            PostBottomItemView newOne = new PostBottomItemView(getActivity(), PostBottomItemView.ViewType.TYPE_NOMAL);
            newOne.setOnActionListener(this);
            // Uses the sampling options set by the picker thread for this file.
            newOne.setImgPath(path, opt, degree);
            fl_imgs.addView(newOne);
            addItemView_add();
            // Scrolling is posted so it runs after the new tile is laid out, bringing the newest
            // tile and the add tile into view.
            view.post(new Runnable() {
                @Override
                public void run() {
                    hsv.smoothScrollBy(500, 0);
                }
            });
            handleib_picture();

        }
    }

    /**
     * The add tile is created once and reused; it is detached from whatever parent it has before
     * being appended, because a view can have only one parent.
     */
    private void addItemView_add() {
        if (itemView_add == null) {
            itemView_add = new PostBottomItemView(getActivity(), PostBottomItemView.ViewType.TYPE_ADD);
            itemView_add.setOnActionListener(this);
        }
        if (itemView_add.getParent() != null) {
            ((LinearLayout) itemView_add.getParent()).removeView(itemView_add);
        }
        fl_imgs.addView(itemView_add);
    }

    /**
     * Builds the message body as the typed text followed by one [img]url[/img] per non-empty URL.
     * Text hello with URLs a and b gives hello[img]a[/img][img]b[/img]. Null or empty URLs add
     * nothing.
     */
    private String refreshContentWithImg(List<String> urls) {
        StringBuffer sb = new StringBuffer();
        sb.append(et_content.getText().toString());
        if (urls != null) {
            for (String str : urls) {
                if (!TextUtils.isEmpty(str)) {
                    sb.append("[img]");
                    sb.append(str);
                    sb.append("[/img]");
                }
            }
        }
        Config.e(sb.toString());
        return sb.toString();
    }

    @Override
    public void onDetach() {
        // Closes the progress dialog so it is not left tied to a window that is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(getActivity() != null){
            // Hidden gives slide-to-exit back to the activity; shown again disables it, as
            // onCreate does.
            if(hidden){
                ((SubActivity)getActivity()).setIsExitBySlide(true);
            }else{
                ((SubActivity)getActivity()).setIsExitBySlide(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dropped when the fragment stops; onStart only brings it back if the object
        // is still set and sending is still in progress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A disabled send control means a send is still running. Which control is checked depends
        // on the mode, as in onActivityCreated.
        if (usage == USAGE_REPLY) {
            if (progressDialog != null && !tv_send.isEnabled()) {
                showProgressDia();
            }
        } else {
            if (progressDialog != null && !rightButton.isEnabled()) {
                showProgressDia();
            }
        }

        if (view != null) {
            if (et_content != null) {
                et_content.requestFocus();
            }
            if (view.getHideView() == null) {
                view.setHideView(bottom_view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar button has no id case below, so it is matched by reference first.
        if (rightButton != null && rightButton == v) {
            clickSendBtn();
        } else {
            switch (v.getId()) {
                case R.id.ib_picture:
                    // The picture button swaps between the bottom image panel and the keyboard:
                    // the keyboard is hidden when the panel opens and shown when it closes.
                    if (bottom_view.getVisibility() == View.GONE) {
                        closeInputSoft();
                        bottom_view.setVisibility(View.VISIBLE);
                    } else {
                        showInputSoft();
                        bottom_view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_send:
                    clickSendBtn();
                    break;
                case R.id.iv_add:
                    toImageGallery();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Entry point for all sends. The order is throttle, network, text length, fragment still
     * attached, cookie and formhash, optional verification, then startSentPostAction. Any failed
     * check ends the press; when cookies are missing they are requested, and the user must press
     * again after the throttle window.
     */
    private void clickSendBtn() {
        // Presses less than 3000 ms after the last accepted one are dropped. A press at 10,000 ms
        // sets flag; one at 12,000 is ignored; one at 13,000 passes.
        if (System.currentTimeMillis() - flag >= 3000) {
            flag = System.currentTimeMillis();
        } else {
            return;
        }
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            Toast.makeText(SportsApp.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(et_content.getText().toString())) {
                Toast.makeText(SportsApp.getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            } else if (USAGE_CREATE_POST == usage) {
                // Create mode counts characters, so at least 10 characters are needed.
                if (et_content.getText().toString().length() < 10) {
                    Toast.makeText(SportsApp.getContext(), "至少10个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(et_content.getText().toString().getBytes().length < 10){
                Toast.makeText(SportsApp.getContext(), "至少10个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getActivity() == null || isDetached() || !isAdded()) {
                return;
            }
            // Web cookies are refreshed before the checks below read the cookie state.
            cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.httpReqAllWebCookie(getActivity());
            if (!cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.isCookieExist()) {
                cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.reqCookies(getActivity(), null);
            } else {
                if (TextUtils.isEmpty(Variable.getFormHash())) {
                    cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.reqCookies(getActivity(), null);
                    Config.e("发帖：formhash为空");
                } else if (TextUtils.isEmpty(cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.getCookie())) {
                    cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.reqCookies(getActivity(), null);
                    Config.e("发帖：cookie为空");
                } else {
                    // A stored value of "1" requires the verification step before sending; the
                    // default "0" sends at once.
                    final String toggle = SharedPrefUtil.getInstance().getString(getActivity(), "USAGE_COMMUNITY_IS_VERIFYCODE_NEED", "0");
                    Config.i("clickSendBtn--onoff: " + toggle);
                    if ("1".equals(toggle)) {
                        GTUtil.getInstence()
                                .init(getActivity(), view, new GTUtil.Callback() {
                                    @Override
                                    public void onSuccess(JSONObject codeObject) {
                                        // The result is used only while the fragment is still
                                        // attached. It is kept in codeObject, where
                                        // submitPostOrReply reads its three fields.
                                        if (getActivity() != null && isAdded() && !isDetached()) {
                                            if (codeObject == null) return;
                                            CommunityPostEditFragment.this.codeObject = codeObject;
                                            startSentPostAction();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String e) {
                                        Config.e(e);
                                    }
                                }).go();
                    } else {
                        startSentPostAction();
                    }
                }
            }
        }
    }


    /**
     * Verification result from the last successful check. It stays set for later sends from this
     * fragment, and while it is null no verification fields are sent.
     */
    JSONObject codeObject;

    private void startSentPostAction() {
        // Only create mode needs a title; reply modes hide the title field and skip this check.
        if (USAGE_CREATE_POST == usage && TextUtils.isEmpty(et_title.getText().toString()))
            Toast.makeText(SportsApp.getContext(), "帖子标题不能为空", Toast.LENGTH_SHORT).show();
        else {
            // The dialog is shown and the send controls are disabled before any upload, so a
            // second send cannot start while this one runs.
            showProgressDia();
            if (everything != null && everything.size() > 0) {
                // The upload queue starts 200 ms after the dialog is shown.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommunityUploadQueueWithCompress.getInstance(everything, new CommunityUploadQueueWithCompress.UploadCallback() {
                            @Override
                            public void onUploadCallback(Map<String, Image4UploadBean> everything) {
                                // Remote URLs are collected in map key order, which is the order
                                // the images were picked, then passed on to build the message.
                                if (everything != null) {
                                    List<String> remoteUrls = new ArrayList<String>(everything.size());
                                    Iterator<String> iterString = everything.keySet().iterator();
                                    while (iterString.hasNext()) {
                                        remoteUrls.add(everything.get(iterString.next()).getRemoteImgUrl());
                                    }

                                    letsSubmitPost(remoteUrls);
                                }
                            }

                            @Override
                            public void onProgressWhere(int where) {
                                // where is a zero-based image index, so where = 0 shows 第1张.
                                showProgressDiaUpdate(where);
                            }
                        }).startUpload();
                    }
                }, 200);
            } else {
                letsSubmitPost(null);
            }
        }
    }

    private void showProgressDiaUpdate(int where) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage("上传中..." + "第" + (where + 1) + "张");
        }
    }

    private void showProgressDia() {
        // The dialog object is reused if present, so its text is reset to the processing message
        // on each show.
        progressDialog = progressDialog == null ? new ProgressDialog(getActivity()) : progressDialog;
        progressDialog.setMessage("处理中...");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("请稍后");
        progressDialog.show();
        tv_send.setEnabled(false);
        tv_send.setTextColor(getResources().getColor(R.color.tv_bottom_view));
        // tv_send is always disabled; the title-bar button is disabled only in the modes that use
        // it.
        if (USAGE_REPLY != usage) {
            rightButton.setEnabled(false);
            rightButton.setTextColor(getResources().getColor(R.color.tv_bottom_view));
        }
    }

    private void letsSubmitPost(List<String> remoteUrls) {
        // Formhash and cookie are checked again because time may have passed during upload or
        // verification; if either is empty, only a log line is written.
        if (TextUtils.isEmpty(Variable.getFormHash())) {
            Config.e("发帖：formhash为空");
        } else if (TextUtils.isEmpty(cn.com.galvevio.sports.login.cookie.SinaCookiesUtil.getCookie())) {
            Config.e("发帖：cookie为空");
        } else {
            submitPostOrReply(mFid, et_title.getText().toString(), refreshContentWithImg(remoteUrls));
        }
    }

    private void submitPostOrReply(String fid, String subject, String message) {
        if (USAGE_CREATE_POST == usage) {
            // Create mode sends only when a channel id and a message are present; otherwise no
            // request is made.
            if (!TextUtils.isEmpty(fid) && !TextUtils.isEmpty(message)) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
                nameValuePairs.add(new BasicNameValuePair("formhash", Variable.getFormHash()));
                nameValuePairs.add(new BasicNameValuePair("subject", subject));
                nameValuePairs.add(new BasicNameValuePair("message", message));
                nameValuePairs.add(new BasicNameValuePair("allownoticeauthor", "1"));
                //极验证
                if(codeObject != null) {
                    // A missing key in the verification object throws here; fields added before it
                    // stay in the list, and the rest are skipped.
                    try {
                        nameValuePairs.add(new BasicNameValuePair("geetest_challenge", codeObject.getString("geetest_challenge")));
                        nameValuePairs.add(new BasicNameValuePair("geetest_validate", codeObject.getString("geetest_validate")));
                        nameValuePairs.add(new BasicNameValuePair("geetest_seccode", codeObject.getString("geetest_seccode")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The form is URL-encoded as UTF-8 for the request body.
                final String requestBody = URLEncodedUtils.format(nameValuePairs, HTTP.UTF_8);
                SportRequest reqDelFav = new SportRequest(RequestCommunityUrl.communitySubmitPost(fid),
                        requestBody, new BaseParser(),
                        new OnProtocolTaskListenerCommunity(getActivity()) {
                            @Override
                            public void onProgressUpdateCom(BaseParser BaseParserParser) {
                                // Callbacks that arrive after the fragment has left its activity
                                // are ignored.
                                if (getActivity() != null && isAdded() && !isDetached()) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    // Code 0 is success: the reward request is made, the activity
                                    // result is set to 911 and the activity finishes. Any other
                                    // code logs the code and message, shows a tip and enables the
                                    // send controls again.
                                    if (BaseParserParser.getCode() == 0) {
                                        requestJifen("post");
                                        getActivity().setResult(911);
                                        getActivity().finish();
                                    } else {
                                        Config.e("抱歉，发帖失败:" + BaseParserParser.getCode() + "--" + BaseParserParser.getMsg());
                                        Config.showTip(SportsApp.getContext(), "抱歉，发帖失败");
                                        if (rightButton != null) {
                                            rightButton.setEnabled(true);
                                            rightButton.setTextColor(getResources().getColor(R.color.tv_right_btn_press));
                                        }
                                        tv_send.setEnabled(true);
                                        tv_send.setTextColor(getResources().getColor(R.color.tv_bottom_view_press));
                                    }
                                }
                            }
                        }, true);
                HttpUtil.addRequest(reqDelFav);
            }

        } else {
            // Both reply modes send tid, formhash and message, plus the verification fields when
            // present; reply-ref mode adds the four quoted-reply fields.
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("tid", mTid));
            params.add(new BasicNameValuePair("formhash", Variable.getFormHash()));
            params.add(new BasicNameValuePair("message", message));
            //极验证
            if(codeObject != null) {
                try {
                    params.add(new BasicNameValuePair("geetest_challenge", codeObject.getString("geetest_challenge")));
                    params.add(new BasicNameValuePair("geetest_validate", codeObject.getString("geetest_validate")));
                    params.add(new BasicNameValuePair("geetest_seccode", codeObject.getString("geetest_seccode")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (USAGE_REPLY_REF == usage) {
                params.add(new BasicNameValuePair("reppid", reppid));
                params.add(new BasicNameValuePair("r_username", r_username));
                params.add(new BasicNameValuePair("r_addtime", r_addtime));
                params.add(new BasicNameValuePair("r_content", r_content));
            }

            final String requestBody = URLEncodedUtils.format(params, HTTP.UTF_8);
            HttpUtil.addRequest(RequestCommunityUrl.getPostReply(new BaseParser(), requestBody, new OnProtocolTaskListener() {

                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // The dialog is closed and both send controls are enabled again whatever the
                    // result, as long as the fragment is still attached.
                    if (getActivity() != null && isAdded() && !isDetached()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        tv_send.setEnabled(true);
                        tv_send.setTextColor(getResources().getColor(R.color.tv_bottom_view_press));
                        if (rightButton != null) {
                            rightButton.setEnabled(true);
                            rightButton.setTextColor(getResources().getColor(R.color.tv_right_btn_press));
                        }
                        if (parser != null) {
                            // On code 0, reply-ref mode finishes with RESULT_OK, and plain reply
                            // mode tells the host through replyCallback while staying open.
                            if (parser.getCode() == 0) {
                                requestJifen("reply");
                                if (USAGE_REPLY_REF == usage) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else if (USAGE_REPLY == usage) {
                                    if (replyCallback != null) {
                                        replyCallback.onSuccess();
                                    }
                                }
                            } else {
                                Config.showTip(SportsApp.getContext(), "抱歉，发帖失败");
                                // Code -32 is passed to the host as onPostNotExisted together with
                                // the parser; other failure codes only show the tip.
                                if (parser.getCode() == -32) {
                                    if (replyCallback != null) {
                                        replyCallback.onPostNotExisted(parser);
                                    }
                                }
                            }
                        }
                    }
                }
            }));
        }
    }

    /**
     * Host hooks for the reply modes: onSuccess is called only after a plain reply succeeds, and
     * onPostNotExisted on a -32 reply result.
     */
    public interface UsageReplyCallback {
        void onSuccess();

        void onPostNotExisted(BaseParser parser);
    }

    private void showInputSoft() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, and it is called only when the
            // input method manager reports it is active.
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void closeInputSoft() {
        if (getActivity() != null) {
            // The decor view's window token is needed to hide the keyboard; if no decor view
            // exists yet, nothing is done.
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Must be set by the host for plain-reply results to reach it; without it, success and -32 are
     * silent apart from the toasts.
     */
    public void setReplyCallback(UsageReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * 获取积分奖励
     */
    private void requestJifen(final String type) {
        // Asks for the point reward for the action type, "post" or "reply". On code 0 a coin toast
        // shows the label, two spaces, a plus sign, current_point and a suffix: with current_point
        // 5 that is label  +5 and the suffix. On another code a plain success toast is shown. A
        // result that is not an IntergrationParser shows nothing.
        OlympicModel olympicModel = OlympicModel.getInstance();
        olympicModel.requestIntergrationData(type, "0", new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                IntergrationParser tmpParser = parser instanceof IntergrationParser ? (IntergrationParser) parser : null;
                if (tmpParser != null) {
                    if (tmpParser.getCode() == 0) {
                        StringBuffer sb = new StringBuffer();
                        String txt = "";
                        if (type.equals("post"))
                            txt = SportsApp.getContext().getResources().getString(R.string.jifen_post);
                        else if (type.equals("reply"))
                            txt = SportsApp.getContext().getResources().getString(R.string.jifen_reply);

                        String coinCount = tmpParser.getBean().current_point;
                        sb.append(txt);
                        sb.append("  ");
                        sb.append("+");
                        sb.append(coinCount);
                        sb.append(SportsApp.getContext().getResources().getString(R.string.jifen_content_txt));
                        CoinToast toast = new CoinToast();
                        toast.showToast(sb.toString());
                    } else {
                        if (type.equals("post")) {
                            ToastUtil.showToast("发帖成功");
                        } else if (type.equals("reply")) {
                            ToastUtil.showToast("回复成功");
                        }
                    }
                }
            }
        });
    }
}
