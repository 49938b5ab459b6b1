/*
 * Shows a full-screen notice listing the requested permissions, with two tappable agreement titles
 * that open bundled HTML pages and two buttons that report the user's choice. onCreate joins a
 * plain message to a second builder that carries the two ClickableSpans, then wires each button to
 * PrivacyListener before dismissing. The dialog closes only through those buttons, because outside
 * touches and the back key are ignored.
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
 * 权限申请与隐私政策说明对话框
 */
class PrivacyDialog(context: Context, private val listener: PrivacyListener?) : Dialog(context, R.style.full_screen_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_dialog_layout)
        //标题
        val titleTip = findViewById<TextView>(R.id.title_tip)
        titleTip.text = "温馨提示"
        //内容
        val contentSpannableBuilder = SpannableStringBuilder("欢迎您使用示例应用客户端！为了给您提供更好的服务，" +
                "示例应用客户端需要向您申请以下权限：\n" +
                "1. 通知。您需要授权我们使用通知权限，以便于使用所有基于此权限实现的功能，如向您推送您可能感兴趣的体育新闻或体育赛事直播。如您拒绝授权，可能无法正常获取该等消息的提醒。\n" +
                "2. 蜂窝数据和WLAN。您需要授权我们使用蜂窝数据和/或WLAN权限，以便于我们的客户端可以连接网络，向您提供服务。如您拒绝授权，可能无法正常使用客户端。\n" +
                "3. 存储。您需要授权我们使用存储权限，以便于我们的客户端可以读取、写入、存储您的信息和日志等。如您拒绝授权，可能无法正常使用客户端。\n" +
                "4. 读取电话状态。您需要授权我们使用电话权限，以便于我们获取您的部分设备信息，来保障“示例应用”的安全、稳定运行。如您拒绝授权，可能无法正常使用客户端。\n" +
                "5. 相机、相册。当您需要在反馈内容中上传照片（拍照或者从图库中选取），我们会通过弹窗的方式征求访问您的“相机”或者“相册”。如果您不同意我们获取这些权限，您将无法在反馈内容中添加图片。我们也会在其他涉及您上传图片的场景下（比如更换头像）需要这些权限。\n" +
                "同时，示例应用客户端将采用严格的数据安全措施保护您的个人信息安全。\n" +
                "选择“同意并继续”，将视为您充分阅读、理解并接受《示例应用用户协议》和《示例应用隐私政策》的完整内容。\n" +
                "选择“不同意”，将进入浏览模式，但无法完整使用评论、关注等功能。\n")
        //增加协议，隐私跳转
        val protocolAndProtection = SpannableStringBuilder("前往查看《示例应用用户协议》和《示例应用隐私政策》。使用本服务需要接入数据网络或WLAN网路，可能产生流量费用，具体详情需请您咨询当地运营商。")
        // Offsets count within protocolAndProtection alone: 《 is at index 4 and the first 》 at 13,
        // so 4..14 (end exclusive) covers the user-agreement title with its brackets.
        protocolAndProtection.setSpan(ProtocolSpan(), 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Likewise 15..25 covers the second bracketed title, and 和 at index 14 stays plain. Any
        // change to this sentence means recounting both ranges.
        protocolAndProtection.setSpan(ProtectionSpan(), 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Appending a Spanned keeps its spans, shifted past the longer opening text.
        contentSpannableBuilder.append(protocolAndProtection)
        val contentTip = findViewById<TextView>(R.id.content_tip)
        contentTip.text = contentSpannableBuilder
        val contentTipTV = findViewById<TextView>(R.id.content_tip)
        // Without LinkMovementMethod the ClickableSpans are drawn, but taps never reach onClick.
        contentTipTV.movementMethod = LinkMovementMethod.getInstance()
        //返回键
        findViewById<TextView>(R.id.tip_back).setOnClickListener {
            listener?.onBack()
            dismiss()
        }

        //知道键
        findViewById<TextView>(R.id.tip_know).setOnClickListener {
            listener?.onKnow()
            dismiss()
        }
        window?.setGravity(Gravity.CENTER)
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false)
    }

    class ProtocolSpan : ClickableSpan(){
        override fun onClick(widget: View) {
            val url = "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Fservice_protocol.html&is_show_share=false&__native_pull_refresh=0"
            ARouter.jump(widget.context, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This runs after super, which applies the default link color and underline, so these
            // values override them.
            ds.color = Color.parseColor("#FFAB793A")
            ds.isUnderlineText = false
        }
    }

    class ProtectionSpan : ClickableSpan(){
        override fun onClick(widget: View) {
            val url = "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Finfo_protection.html&is_show_share=false&__native_pull_refresh=0"
            ARouter.jump(widget.context, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFAB793A")
            ds.isUnderlineText = false
        }
    }

    // 屏蔽返回键，只能通过按钮关闭
    override fun onBackPressed() {

    }

    /**
     * Each callback fires from its matching button, before dismiss().
     */
    interface PrivacyListener{
        fun onBack()
        fun onKnow()
    }
}
