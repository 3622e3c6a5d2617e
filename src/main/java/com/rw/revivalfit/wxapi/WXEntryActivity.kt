/*
 * Receives callbacks from the WeChat SDK and turns successful responses into EventBus events. Both
 * onCreate and onNewIntent pass the launching intent to the lazily created API, which calls back
 * into onReq or onResp on this activity. onResp picks the event by response type: it posts either
 * an auth code or an info bean filled from a subscribe-message or mini-program response. Every
 * response, successful or not, ends by closing the activity.
 */
package com.rw.revivalfit.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import toast.ToastUtils
import com.example.test.ui.model.EventBusBeans
import com.rw.revivalfit.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import extensions.jsonObjectTran2

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        "requestCode : $requestCode resultCode : $resultCode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent dispatches the intent's contents to onReq or onResp, with this activity as
        // the handler.
        wxApi.value.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is stored first so that later getIntent calls see this new intent rather than
        // the one the activity started with.
        setIntent(intent)
        wxApi.value.handleIntent(intent, this)
    }

    /**
     * The API is built on first use through value, with signature checking turned off by the false
     * argument.
     */
    val wxApi: Lazy<IWXAPI> = lazy {
        WXAPIFactory.createWXAPI(
            this,
            "YOUR_WECHAT_APP_ID",
            false
        )
    }

    override fun onReq(req: BaseReq?) {
        req?.run {
            when (type) {
                ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {


                }
                ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {

                }

            }
        }
    }

    override fun onResp(resp: BaseResp?) {
        "wxCode ${resp.jsonObjectTran2()}"
        // A null response yields a null errCode and falls to the failure branch; only code 0, the
        // SDK's success code, takes the event path.
        when (resp?.errCode) {
            0 -> {
                val wxLoginInfo = EventBusBeans.WXLoginInfo()
                // Response types other than these three post nothing, yet the activity still
                // finishes below.
                when (resp.type) {
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        val wxCode = (resp as SendAuth.Resp).code
                        EventBus.getDefault().post(EventBusBeans.WxCode(wxCode))
                    }

                    ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE -> {
                        val response: SubscribeMessage.Resp = resp as SubscribeMessage.Resp
                        wxLoginInfo.setOpenId(response.openId)
                        wxLoginInfo.setTemplateId(response.templateID)
                        wxLoginInfo.setScene(response.scene)
                        wxLoginInfo.setAction(response.action)
                        wxLoginInfo.setReserved(response.reserved)
                        EventBus.getDefault().post(wxLoginInfo)
                    }

                    ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                        val mResp = resp as WXLaunchMiniProgram.Resp
                        wxLoginInfo.setOpenId(mResp.openId)
                        wxLoginInfo.setExtMsg(mResp.extMsg)
                        wxLoginInfo.setErrStr(mResp.errStr)
                        EventBus.getDefault().post(wxLoginInfo)
                    }
                }
            }

            else -> {
                ToastUtils.showToast(R.string.str_login_fail)
            }
        }
        // This runs on every outcome, so the activity closes after each response it handles.
        finish()
    }


}
