/*
 * Shows a permission notice that ends with two tappable links to bundled agreement and privacy
 * pages, and reports the user's choice through TipListener. onCreate builds the body from a fixed
 * paragraph plus a span-marked link sentence, then wires the two buttons so each calls the
 * listener and then dismisses. Outside taps are switched off, so the buttons are the way out.
 */
package cn.com.galvevio.sports.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.com.galvevio.sports.R
import com.selvolia.ARouter

/**
 * 权限说明弹窗，附带用户协议与隐私政策的链接
 */
class PermissionTipDialog(context: Context,private val listener:TipListener?) : Dialog(context,R.style.ablsdk_AlertDialogStyle) {

    /**
     * With a null listener, the buttons skip the callbacks but still dismiss the dialog.
     */
    interface TipListener{
        fun onKnow()
        fun onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_screen_tip)
        findViewById<TextView>(R.id.title_tip).text = "温馨提示"
        val builder = SpannableStringBuilder()
        // The trailing newline puts the link sentence on its own line after the notice.
        builder.append("""
            欢迎您使用星辰运动客户端！为了给您提供更好的服务，星辰运动客户端需要向您申请以下权限：
            1. 通知。您需要授权我们使用通知权限，以便于使用所有基于此权限实现的功能，如向您推送您可能感兴趣的体育新闻或体育赛事直播。如您拒绝授权，可能无法正常获取该等消息的提醒。
            2. 蜂窝数据和WLAN。您需要授权我们使用蜂窝数据和/或WLAN权限，以便于我们的客户端可以连接网络，向您提供服务。如您拒绝授权，可能无法正常使用客户端。
            3. 存储。您需要授权我们使用存储权限，以便于我们的客户端可以读取、写入、存储您的信息和日志等。如您拒绝授权，可能无法正常使用客户端。
            4. 读取电话状态。您需要授权我们使用电话权限，以便于我们获取您的部分设备信息，来保障“星辰运动”的安全、稳定运行。如您拒绝授权，可能无法正常使用客户端。
            5. 相机、相册。当您需要在反馈内容中上传照片（拍照或者从图库中选取），我们会通过弹窗的方式征求访问您的“相机”或者“相册”。如果您不同意我们获取这些权限，您将无法在反馈内容中添加图片。我们也会在其他涉及您上传图片的场景下（比如更换头像）需要这些权限。
            同时，星辰运动客户端将采用严格的数据安全措施保护您的个人信息安全。
            选择“同意并继续”，将视为您充分阅读、理解并接受《星辰运动用户协议》和《星辰运动隐私政策》的完整内容。
            选择“不同意”，将进入浏览模式，但无法完整使用评论、关注等功能。
            """.trimIndent() + "\n")
        val spannable = SpannableStringBuilder("前往查看《星辰运动用户协议》和《星辰运动隐私政策》。使用本服务需要接入数据网络或WLAN网路，可能产生流量费用，具体详情需请您咨询当地运营商。")
        // 两个书名号区间分别对应用户协议和隐私政策的链接
        spannable.setSpan(UserAgreementSpan(), 4,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The offsets are hardcoded. 4..14 covers the ten characters of the first bracketed title,
        // the character at 14 sits between the titles, and 15..25 covers the second. Any edit
        // before or inside the titles must shift these numbers.
        spannable.setSpan(PrivacyPolicySpan(), 15,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannable)
        findViewById<TextView>(R.id.content_tip).also {
            it.text = builder
            // Without LinkMovementMethod, taps on the ClickableSpans are not delivered.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tip_back).setOnClickListener {
            listener?.onBack()
            dismiss()
        }
        findViewById<TextView>(R.id.tip_know).setOnClickListener {
            listener?.onKnow()
            dismiss()
        }
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        // Returning without calling super keeps the back key from closing the dialog.
        return
    }

    class UserAgreementSpan : ClickableSpan(){
        override fun onClick(widget: View) {
            // Opens the bundled service_protocol.html through a router URL, with the file path
            // percent-encoded in the url parameter.
            ARouter.jump(widget.context, "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Fservice_protocol.html&is_show_share=false&__native_pull_refresh=0")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFAB793A")
            // Draws the link in a fixed color without the default underline; PrivacyPolicySpan
            // does the same.
            ds.isUnderlineText = false
        }
    }

    class PrivacyPolicySpan : ClickableSpan(){
        override fun onClick(widget: View) {
            // Uses the same routing as the agreement link, but points at info_protection.html.
            ARouter.jump(widget.context, "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Finfo_protection.html&is_show_share=false&__native_pull_refresh=0")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFAB793A")
            ds.isUnderlineText = false
        }
    }
}
