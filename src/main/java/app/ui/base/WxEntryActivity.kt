/*
 * Receives WeChat SDK callbacks on top of the Umeng callback activity. onReq opens HomeActivity
 * with the incoming message's extension text as its data URI, then delegates to super. onResp
 * turns an auth result into an EventBus MessageEvent and finishes the activity early, skipping
 * super. Every other response may raise a bottom toast, is posted as a separate MessageEvent
 * carrying the response, and is then passed to super.
 */
package app.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util.GsonUtils
import app.util.LogUtils
import app.util.ToastHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.HomeActivity
import org.greenrobot.eventbus.EventBus

open class WxEntryActivity : WXCallbackActivity() {

    // 微信授权登录请求的类型
    val authRequestType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    //wx
    override fun onReq(req: BaseReq?) {
        LogUtils.i("zhibo==>", "[WXEntryActivity] >>> onReq: ")
        when (req) {
            is ShowMessageFromWX.Req -> {
                when (req.type) {
                    ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                        val messageExt = req.message.messageExt
                        LogUtils.i("zhibo==>", "[WXEntryActivity] >>> onReq: $messageExt")
                        LogUtils.i("zhibo==>", "[WXEntryActivity] >>> StudentHomeActivity: ")
                        val homeIntent = Intent(
                            this@WxEntryActivity,
                            HomeActivity::class.java
                        )
                        // A null messageExt leaves the intent without data.
                        homeIntent.data = messageExt?.let { Uri.parse(it) }
                        startActivity(homeIntent)
                    }
                }
            }
        }
        super.onReq(req)
    }
    override fun onResp(resp: BaseResp?) {
        LogUtils.i("zhibo==>", "[WXEntryActivity] >>> onResp: ${GsonUtils.toJson2(resp)}")
        val errorCode = resp?.errCode
        // Both auth branches return before the generic event and super.onResp, so listeners of the
        // auth event see exactly one result, either -1 or 0.
        if (errorCode == -4 || errorCode == -2) {
            if (authRequestType == resp?.type) {
                EventBus.getDefault().post(MessageEvent(655365, -1, null))
                finish()
                return
            }
        }

        if (errorCode == 0) {
            if (resp?.type == authRequestType) {
                // Assumes that a response whose type matches authRequestType is a SendAuth.Resp;
                // the code it carries becomes the event payload.
                val response = resp as SendAuth.Resp
                val code = response.code
                EventBus.getDefault().post(MessageEvent(655365, 0,  code))
                finish()
                return
            }
        }

        // 取消和拒绝授权时不提示
        if (errorCode != -4 && errorCode != -2) {
            // A null resp yields a null errorCode, which matches no branch, so it still reaches
            // the generic event below with a null payload. Example: errCode -2 on a response of
            // another type skips both auth branches and the toast, then is posted below.
            when (resp?.errCode) {
                BaseResp.ErrCode.ERR_SENT_FAILED -> {
                    // This message appends the whole resp object's string form, while the other
                    // toasts append only the numeric errCode in parentheses.
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u53d1\u9001\u5931\u8d25: " + resp)
                }
                BaseResp.ErrCode.ERR_UNSUPPORT -> {
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u4e0d\u652f\u6301(" + resp?.errCode.toString() + ")")
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED-> {
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u8ba4\u8bc1\u88ab\u5426\u51b3(" + resp?.errCode.toString() + ")")
                }
                BaseResp.ErrCode.ERR_COMM-> {
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u4e00\u822c\u9519\u8bef(" + resp?.errCode.toString() + ")")
                }
                BaseResp.ErrCode.ERR_BAN -> {
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u88ab\u5c4f\u853d\u6240\u6709\u64cd\u4f5c\uff0c\u53ef\u80fd\u7531\u4e8e\u7b7e\u540d\u4e0d\u6b63\u786e\u6216\u65e0\u6743(" + resp?.errCode.toString() + ")")
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    ToastHelper.showBottomToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25: \u7528\u6237\u53d6\u6d88(" + resp?.errCode.toString() + ")")
                }
                else -> {}
            }
        }
        // Posted for every response not consumed by an auth branch, including successful responses
        // of other types.
        EventBus.getDefault().post(MessageEvent(655361, resp, null))
        super.onResp(resp)
    }

}
