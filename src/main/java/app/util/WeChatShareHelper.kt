/*
 * Shares text, image URLs, bitmaps, web links and videos to WeChat through the UMeng social SDK.
 * Each public share method logs its inputs, then gets a ShareAction from buildShareAction. That
 * call uses the top activity from ActivityStack, returns null when there is none or it is
 * finishing, and attaches a listener that only logs callbacks. A missing or finishing activity
 * makes any share quietly do nothing, and callers get no result back. Image payloads are set to
 * quality compression with PNG output before sending.
 */
package app.util

import android.graphics.Bitmap
import app.core.AppBootstrap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb

object WeChatShareHelper {

    private const val LOG_TAG = "ShareUtils ==>"

    /**
     * Only writes each share lifecycle event to the log under LOG_TAG, so success, failure and
     * cancel are never passed back to the caller.
     */
    class WeChatShareListener : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {
            LogUtils.log(LOG_TAG, "doUMShareListener: onStart $media")
        }

        override fun onResult(media: SHARE_MEDIA?) {
            LogUtils.log(LOG_TAG, "doUMShareListener: onResult $media")
        }

        override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
            LogUtils.log(LOG_TAG, "doUMShareListener: onError $media msg = ${throwable?.message}")
        }

        override fun onCancel(media: SHARE_MEDIA?) {
            LogUtils.log(LOG_TAG, "doUMShareListener: onCancel $media")
        }
    }

    fun isWeChatInstalled(): Boolean {
        return try {
            // Any exception thrown during the SDK install check is reported as not installed
            // rather than propagated.
            UMShareAPI.get(AppBootstrap.appContext).isInstall(ActivityStack.top(), SHARE_MEDIA.WEIXIN)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Changes the given image in place and returns it, so a call can wrap the UMImage constructor
     * inline.
     */
    private fun applyCompression(umImage: UMImage): UMImage {
        umImage.compressStyle = UMImage.CompressStyle.QUALITY
        umImage.compressFormat = Bitmap.CompressFormat.PNG
        return umImage
    }

    // 当前没有可用的 Activity 时返回 null
    private fun buildShareAction(): ShareAction? {
        // Both a missing and a finishing activity give null, and every caller then skips the
        // share.
        val activity = ActivityStack.top() ?: return null
        if (activity.isFinishing) return null
        LogUtils.log(LOG_TAG, "getShare2WeChat")
        return ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(WeChatShareListener())
    }

    private fun shareWebPage(
        url: String?,
        title: String? = null,
        desc: String? = null,
        thumbImage: UMImage? = null
    ) {
        LogUtils.log(LOG_TAG, "doShareUrl2WeChat: url = $url title = $title desc = $desc")
        // The page fields are filled only when an action exists; with no usable activity nothing
        // is built or sent.
        buildShareAction()?.let { shareAction ->
            val webMedia = UMWeb(url)
            webMedia.title = title
            webMedia.setThumb(thumbImage)
            webMedia.description = desc
            shareAction.withMedia(webMedia)?.share()
        }
    }

    fun shareTextToWeChat(text: String) {
        LogUtils.log(LOG_TAG, "doShareText2WeChat: text = $text")
        buildShareAction()?.let { shareAction ->
            shareAction.withText(text)?.share()
        }
    }

    fun shareImageToWeChat(imageUrl: String?) {
        LogUtils.log(LOG_TAG, "doShareImage2WeChat: imageUrl = $imageUrl")
        // The activity is fetched here too because UMImage needs it as a context; buildShareAction
        // then looks it up and checks it again.
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) return
        buildShareAction()?.let { shareAction ->
            val umImage = UMImage(activity, imageUrl)
            shareAction.withMedia(applyCompression(umImage))?.share()
        }
    }


    fun shareBitmapToWeChat(bitmap: Bitmap) {
        LogUtils.log(LOG_TAG, "doShareBase64Image2WeChat: ")
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) return
        buildShareAction()?.let { shareAction ->
            val umImage = UMImage(activity, bitmap)
            shareAction.withMedia(applyCompression(umImage))?.share()
        }
    }

    fun shareUrlToWeChat(
        url: String?,
        title: String? = null,
        desc: String? = null,
        thumbUrl: String? = null
    ) {
        LogUtils.log(LOG_TAG, "doShareUrl2WeChat: url = $url title = $title desc = $desc thumbUrl = $thumbUrl")
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) return
        // A thumbnail UMImage is created from thumbUrl even when thumbUrl is null, and is then
        // passed on for the web page.
        shareWebPage(url, title = title, desc = desc, thumbImage = UMImage(activity, thumbUrl))
    }

    fun shareVideoToWeChat(
        videoUrl: String,
        title: String? = null,
        desc: String? = null,
        thumbUrl: String? = null
    ) {
        LogUtils.log(LOG_TAG, "doShareVideo2WeChat: videoUrl = $videoUrl")
        val activity = ActivityStack.top() ?: return
        if (activity.isFinishing) return
        buildShareAction()?.let { shareAction ->
            val umVideo = UMVideo(videoUrl)
            umVideo.title = title
            umVideo.description = desc
            // As with links, the thumbnail is built from thumbUrl whether or not a URL was given.
            umVideo.setThumb(UMImage(activity, thumbUrl))
            shareAction.withMedia(umVideo)?.share()
        }
    }
}
