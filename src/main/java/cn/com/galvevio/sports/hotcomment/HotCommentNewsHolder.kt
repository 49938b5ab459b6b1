/*
 * Renders one hot-comment news card for feed rows tagged "tpl_hotcomment", using a
 * HotNewsItemHolderBean. onViewCreated must bind the lateinit views before show runs. show then
 * fills the rank badge, hot value, title, image and source. It also shows or hides the comment
 * line. The comment text is set in a posted Runnable so that it can be fitted to the view's
 * measured width. Tapping the comment opens a comment list inside SubActivityTitle, and tapping
 * the card opens the item through JumpManager.
 */
package cn.com.galvevio.sports.hotcomment

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SubActivityTitle
import cn.com.galvevio.sports.dialog.CommentListDialog
import cn.com.galvevio.sports.jump.JumpBean
import cn.com.galvevio.sports.jump.JumpManager
import cn.com.galvevio.sports.parser.ShortVideoItem
import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderView
import com.base.util.CommonUtil
import com.base.util.DensityUtil
import com.lorlator.trends.bean.ShareInfoData
import com.lorlator.util.HolderUtils
import com.lorlator.util.UIUtils

@AHolder(tag = ["tpl_hotcomment"])
class HotCommentNewsHolder : AHolderView<HotNewsItemHolderBean>() {
    private lateinit var indexView: ImageView
    private lateinit var imageView: ImageView
    private lateinit var hotValueView: TextView
    private lateinit var hotValueBgView: ImageView
    private lateinit var titleView: TextView
    private lateinit var mediaTextView: TextView
    /**
     * CommentTextUpdater reads this view when it runs later.
     */
    internal lateinit var commentView: TextView
    private lateinit var commentLeftQuotes: ImageView
    private lateinit var commentRightQuotes: ImageView


    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.holder_hot_comment_news_item, parent, false)

    override fun onViewCreated(view: View) {
        hotValueBgView = view.findViewById(R.id.iv_rank_bg)
        indexView = view.findViewById(R.id.iv_index)
        hotValueView = view.findViewById(R.id.tv_hot_value)
        titleView = view.findViewById(R.id.tv_title)
        imageView = view.findViewById(R.id.iv_image)
        mediaTextView = view.findViewById(R.id.tv_media)
        commentView = view.findViewById(R.id.tv_comment)
        commentLeftQuotes = view.findViewById(R.id.iv_left_quotes)
        commentRightQuotes = view.findViewById(R.id.iv_right_quotes)
    }

    override fun show(context: Context, v: View?, itemBean: HotNewsItemHolderBean?, position: Int, savedInstanceState: Bundle?) {
        // With a null item, the views and listeners keep whatever the previous binding set.
        if (itemBean == null) return
        showCommentCount(context, itemBean)
        titleView.text = itemBean.title
        HolderUtils.fillCellImg(imageView, itemBean.image, true)
        mediaTextView.text = itemBean.media
        val commentContent = itemBean.commentContent
        // The comment view and both quote images are shown or hidden together.
        if (commentContent.isNullOrEmpty()) {
            commentView.visibility = View.GONE
            commentLeftQuotes.visibility = View.GONE
            commentRightQuotes.visibility = View.GONE

        } else {
            commentView.visibility = View.VISIBLE
            commentLeftQuotes.visibility = View.VISIBLE
            commentRightQuotes.visibility = View.VISIBLE
            // The post defers the text until after layout; before layout the view's width can
            // still be 0, which would leave no room for the text.
            commentView.post(CommentTextUpdater(itemBean, this, context, itemBean, v))
        }
        // Both listeners are replaced on every bind, so a recycled view always opens the item that
        // is currently bound.
        commentView.setOnClickListener(CommentClickListener(itemBean, this, context, itemBean, v))
        v?.setOnClickListener(ItemClickListener(itemBean, this, context, itemBean, v))
    }

    /**
     * The text is the nick, a full-width colon and the comment, converted from HTML. It is cut
     * with an ellipsis to the room that maxLines full lines allow. For example, a width of 300,
     * padding of 10 on each side and 2 max lines leave (300-20)*2 = 560 px of text.
     */
    private class CommentTextUpdater(private val itemBean: HotNewsItemHolderBean, private val holder: HotCommentNewsHolder, context: Context, itemBean1: HotNewsItemHolderBean, v: View?) : Runnable {

        override fun run() {
            holder.commentView.text = TextUtils.ellipsize(UIUtils.fromHtmlText(itemBean.nick + "："
                    + itemBean.commentContent),
                    holder.commentView.paint,
                    (((holder.commentView.width - holder.commentView.paddingRight
                            - holder.commentView.paddingLeft)
                            * holder.commentView.maxLines).toFloat()),
                    TextUtils.TruncateAt.END)
        }
    }

    private class CommentClickListener(private val itemBean: HotNewsItemHolderBean, private val holder: HotCommentNewsHolder, private val context: Context, itemBean1: HotNewsItemHolderBean, private val v: View?) : View.OnClickListener {

        override fun onClick(v: View?) {
            val bundle = Bundle()
            val item = ShortVideoItem().apply {
                video_type = "article"
            }
            // commentCIG is read as "channel:id:group". For example, "a:b:c" sets channel a, id b
            // and group c, while a value without exactly three parts leaves the fields unset.
            val cigsize = itemBean.commentCIG.length
            if (cigsize > 0) {
                val cigs = itemBean.commentCIG.split(":")
                if (3 == cigs.size) {
                    item.commentChannel = cigs[0]
                    item.commentID = cigs[1]
                    item.commentGroup = cigs[2]
                }
            }
            // If no comment id came from commentCIG, the item's own channel and news id are used
            // instead.
            if (item.commentID.isEmpty()) {
                item.commentChannel = itemBean.channel
                item.commentID = itemBean.newsId
            }
            // The same suffixed content id is used for both the comment item and its share info.
            item.newsID = itemBean.contentId + "-comos-sports-cms"
            item.commentType = ""
            item.from = "news"
            item.closeAction = "gotoNews"

            item.shareInfo = ShareInfoData().apply {
                intro = itemBean.sharedIntro
                link = itemBean.url
                pic = itemBean.image
                title = itemBean.title
                news_id = itemBean.contentId + "-comos-sports-cms"
            }

            // The target screen reads the item under the "data" key. The title and fragment class
            // name are passed as separate extras.
            bundle.putSerializable("data", item)
            val intent = Intent(context, SubActivityTitle::class.java).apply {
                putExtras(bundle)
                putExtra("title", "评论")
                putExtra("fragment_classname", CommentListDialog::class.java.name)
            }
            context.startActivity(intent)
        }
    }

    private class ItemClickListener(private val itemBean: HotNewsItemHolderBean, private val holder: HotCommentNewsHolder, private val context: Context, itemBean1: HotNewsItemHolderBean, private val v: View?) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Opens the news item itself by its open type, like the other feed cards.
            val bean = JumpBean()
            bean.setOpenType(itemBean.openType)
            bean.setLink(itemBean.url)
            bean.setContentId(itemBean.contentId)
            bean.setPic(itemBean.image)
            // If resolveIntent returns null, nothing is started.
            JumpManager.getInstance().resolveIntent(context, bean)?.let { context.startActivity(it) }
        }
    }

    private fun showCommentCount(context: Context, holderBean: HotNewsItemHolderBean) {
        val count = CommonUtil.getShowCount(holderBean.commentCount)
        hotValueView.text = count

        // Ranks 1 to 3 get the orange style and a single image from color_numbers at index
        // newsIndex-1, so rank 2 uses entry 1. A count string longer than 4 characters uses the
        // larger background in both styles.
        if (holderBean.newsIndex <= 3) {
            if (count.length > 4) {
                hotValueBgView.setImageResource(R.drawable.bg_rank_orange_large)
            } else {
                hotValueBgView.setImageResource(R.drawable.bg_rank_orange)
            }
            val obtainTypedArray: TypedArray = UIUtils.getResources().obtainTypedArray(R.array.color_numbers)
            val resourceId = obtainTypedArray.getResourceId(holderBean.newsIndex - 1, 0)
            indexView.setImageResource(resourceId)
        } else {
            if (count.length > 4) {
                hotValueBgView.setImageResource(R.drawable.bg_rank_grey_large)
            } else {
                hotValueBgView.setImageResource(R.drawable.bg_rank_grey)
            }
            // Each digit of the rank selects the grey_numbers entry at that digit's value. For
            // example, rank 27 uses entries 2 and 7.
            val res: MutableList<Int> = mutableListOf()
            holderBean.newsIndex.toString().forEach {
                val indexString = it.toString()
                val obtainTypedArray: TypedArray = UIUtils.getResources().obtainTypedArray(R.array.grey_numbers)
                res.add(obtainTypedArray.getResourceId(indexString.toInt(), 0))
            }
            when {
                // One digit is shown directly, two digits are merged into one bitmap, and the when
                // has no branch for longer numbers.
                res.size == 1 -> indexView.setImageResource(res[0]); res.size == 2 -> {
                val bitmap1 = BitmapFactory.decodeResource(UIUtils.getResources(), res[0])
                val bitmap2 = BitmapFactory.decodeResource(UIUtils.getResources(), res[1])
                val bitmap = mergeBitmap(context, bitmap1, bitmap2)
                indexView.setImageBitmap(bitmap)
            }
            }


        }
    }

    private fun mergeBitmap(context: Context, firstBitmap: Bitmap, secondBitmap: Bitmap): Bitmap {
        val width = DensityUtil.dip2px(context,10f)
        val height = DensityUtil.dip2px(context,14f)

        // The canvas is 20dp by 14dp. It uses the first bitmap's config, or ARGB_8888 when that
        // config is null.
        val bitmap = Bitmap.createBitmap((width * 2), height, firstBitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val firstScale = UIUtils.resizeImage(firstBitmap,width, height)
        // Each digit is scaled to 10dp by 14dp. The first is drawn at 1dp and the second at 9dp,
        // so they span 1 to 11dp and 9 to 19dp and overlap by 2dp.
        canvas.drawBitmap(firstScale, DensityUtil.dip2px(context,1f).toFloat(), 0f, null)

        val secondScale = UIUtils.resizeImage(secondBitmap,width, height)
        canvas.drawBitmap(secondScale, DensityUtil.dip2px(context,9f).toFloat(), 0f, null)

        return bitmap

    }
}
