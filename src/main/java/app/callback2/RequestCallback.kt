/*
 * Routes the result of network requests back to the screens and services that made them. Each
 * RequestCallback is built with a target object and an integer kind. Both onFailure and onSuccess
 * switch on kind, cast target and act on it. Target and kind are fixed at construction and are the
 * only state the two methods share, so one instance serves one request type. Success branches
 * unwrap an HttpModel, check isSuccess and results, then fill lists, update stored user or device
 * data, or start activities; failure branches mostly hide progress or report an error. Any kind
 * outside 0 through 11 falls to the PersonalPresenter2 branch in both methods.
 */
package app.callback2

import contract.FeedbackView
import contract.PersonalView
import com.example.test.utils.DeviceSyncHelper
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.account.AlarmPresenter
import app.account.FeedbackPresenter
import app.account.PersonalPresenter
import app.account.PersonalPresenter2
import databinding.DialListBinding
import databinding.FragmentMineBinding
import app.common.ObjectWrapper
import app.common.ResponseObserver
import app.device.presenter.DialListPresenter
import app.device.presenter.DialPagePresenter
import app.device2.MineFragment
import ui.dial.RecommendDialFragment as DialTypePage
import app.presenter2.DeviceListPresenter
import app.presenter2.DownloadPresenter
import app.presenter2.LoadingScreenPresenter
import app.presenter2.MainPresenter2
import app.scan.TaggedDelegate
import app.sync.DeviceConnectService
import app.sync.SyncService
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.network.base.HttpModel
import com.example.network.bean.AppVersionBean
import com.example.network.bean.DialBean
import com.example.network.bean.DialListBean
import com.example.network.bean.DialPageBean
import com.example.network.bean.FileBean
import com.example.network.bean.LoginResultBean
import com.example.network.bean.SwitchBean
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.device.activity.DialListActivity
import com.example.test.ui.device.activity.ScanQrFamilyActivity
import com.example.test.ui.device.adapter.DialListAdapter
import com.example.test.ui.device.adapter.DialTypeAdapter
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.device.model.DialTypeModel
import com.example.test.ui.mine.activity.LoginActivity
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingFamilyAddFriendActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import app.sync.FirmwareUpdateService
import app.sync.FromVersionListener
import com.google.android.gms.internal.mlkit_vision_barcode.nb_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.Calendar

/**
 * One observer serves many requests. kind picks the branch, and target must be that branch's type
 * or the cast throws ClassCastException: 0 UserInfoPresenter, 1 SyncService, 2 DialPagePresenter,
 * 3 DialListPresenter, 4 LoadingScreenPresenter, 5 DownloadPresenter, 6 MainPresenter2 or BleScanPresenter (any presenter), 7
 * DeviceListPresenter, 8 the TaggedDelegate of ScanQrFamilyActivity, 9 FeedbackPresenter, 10 AlarmPresenter, 11
 * PersonalPresenter, any other value PersonalPresenter2.
 */
class RequestCallback(
    val target: Any,
    context: Context,
    helper: CameraCompatHelper,
    val kind: Int
) : ResponseObserver(context, helper) {

    /**
     * The code argument is used only in kinds 4, 8 and 10. In kinds 4 and 8 it goes to the view's
     * error handler; in kind 10 it goes to DeviceSyncHelper.errorMessageRes.
     */
    override fun onFailure(code: Int, throwable: Throwable) {
        when (kind) {
            0 -> {
                throwable.toString()
                ((target as UserInfoPresenter).baseView as PersonalView).onSaveFailed()
            }
            // Kind 1 only casts target, so a wrong target still throws a ClassCastException; the
            // service itself is not changed.
            1 -> {
                (target as SyncService).let {
                    l6_2.c("SyncService", "上传设备功能支持信息失败: ${throwable.message}")
                }
            }
            2 -> {
                throwable.message
            }
            3 -> {
                throwable.message
            }
            // Kind 4 reports failure through the same onRequestError that onSuccess uses for a
            // rejected response. Here it passes the caller's code and the localized network-error
            // text instead of the server's message.
            4 -> {
                val err = throwable
                l6_2.c("onServeError error ->${j6_2.c(err)}")
                val view = (target as LoadingScreenPresenter).baseView as TRingFamilyAddFriendActivity
                val errStr = view.getString(R.string.str_network_error)
                view.onRequestError(code, errStr ?: "")
            }
            5 -> {
                throwable.message
            }
            // Kind 6 hides progress on the presenter's view, so a failed request does not leave
            // the spinner showing; no message is shown to the user.
            6 -> {
                val err = throwable
                (target as app.mvp.base.BasePresenter).baseView.hideProgress()
                l6_2.c("onServeError error ->${j6_2.c(err)}")
            }
            // Kind 7 touches neither target nor any view on failure, so the version hint keeps
            // whatever it showed before.
            7 -> {
                l6_2.c("onServeError error ->${j6_2.c(throwable)}")
            }
            // For kind 8 the target is a TaggedDelegate whose own target field holds the activity.
            // Errors go to handleApplyResult, the same handler onSuccess uses when an apply is
            // rejected.
            8 -> {
                val err = throwable
                l6_2.c("onServeError error ->${j6_2.c(err)}")
                val view = (target as TaggedDelegate).target as ScanQrFamilyActivity
                val errStr = view.getString(R.string.str_network_error)
                view.handleApplyResult(code, errStr ?: "")
            }
            // Kind 9 hides progress first. It then shows the network-error text only when the view
            // still supplies a context; with a null context the user sees nothing.
            9 -> {
                val err = throwable
                ((target as FeedbackPresenter).baseView as FeedbackView).hideProgress()
                l6_2.c("onServeError error ->${j6_2.c(err)}")
                val context: Context? = ((target as FeedbackPresenter).baseView as FeedbackView).getViewContext()
                if (context != null) {
                    val errStr = context.getString(R.string.str_network_error)
                    ((target as FeedbackPresenter).baseView as FeedbackView).showMessage(errStr)
                }
            }
            // Kind 10 maps the failure code to a string resource. A result of 0 means no specific
            // message, so the generic login-failure text is shown instead. onSuccess uses the same
            // mapping when the login response is not a success.
            10 -> {
                val view = (target as AlarmPresenter).baseView as LoginActivity
                view.hideProgress()
                val errorTip = DeviceSyncHelper.errorMessageRes(code)
                if (errorTip != 0) {
                    view.showToast(errorTip)
                } else {
                    view.showToast(R.string.str_login_fail)
                }
            }
            // Kind 11 and the else branch differ only in the presenter class they cast to; both
            // tell the view the save failed.
            11 -> {
                throwable.toString()
                ((target as PersonalPresenter).baseView as PersonalView).onSaveFailed()
            }
            else -> {
                throwable.toString()
                ((target as PersonalPresenter2).baseView as PersonalView).onSaveFailed()
            }
        }
    }

    /**
     * Each branch casts value to the HttpModel type it expects. A null value is handled inside
     * each branch rather than up front.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            // Kind 0 handles the avatar upload. On success the returned file url becomes the
            // user's avatar and updateUserInfo runs; if user is null only the avatar assignment is
            // skipped. A null value or a failed response reports onSaveFailed.
            0 -> {
                (value as HttpModel<FileBean?>?)
                j6_2.c(value)
                if (value != null && value.isSuccess) {
                    (target as UserInfoPresenter).user?.avatar = value.results!!.url
                    (target as UserInfoPresenter).updateUserInfo()
                } else {
                    ((target as UserInfoPresenter).baseView as PersonalView).onSaveFailed()
                }
            }
            // Kind 1 confirms the target cast and does not read the response, so the same path
            // runs whether or not isSuccess is true.
            1 -> {
                (value as HttpModel<*>?)
                target as SyncService
                l6_2.c("SyncService", "上传设备功能支持信息成功")
            }
            // Kind 2 handles one page of dials for DialListActivity. Nothing happens for a null
            // value, a failed response, null results or an empty rows list, so neither the list
            // nor the refresh layout changes in those cases.
            2 -> {
                (value as HttpModel<DialPageBean?>?)
                if (value != null) {
                    if (value.isSuccess) {
                        if (value.results != null) {
                            val rows: Collection<DialBean?>? = value.results?.rows
                            if (!rows.isNullOrEmpty()) {
                                // Each row, null or not, is wrapped in its own new DialModel, so
                                // dialModels.size equals rows.size.
                                val dialModels: MutableList<DialModel> = ArrayList<DialModel>()
                                value.results?.rows?.let {
                                    for (bean in it) {
                                        val model = DialModel()
                                        model.setDialBean(bean)
                                        dialModels.add(model)
                                    }
                                }
                                val view = (target as DialPagePresenter).baseView as DialListActivity
                                // Page 1 is a fresh load: the existing list is cleared before
                                // appending, so older dials are replaced. Later pages append to
                                // what is already there.
                                val size = view.page
                                val mBinding = view.bindingLazy
                                if (size == 1) {
                                    view.getDialList().clear()
                                    (mBinding.value as DialListBinding).refreshLayout.o()
                                } else {
                                    val rv = (mBinding.value as DialListBinding).refreshLayout
                                    // Delay of at most 300 ms since the last open, packed into the upper 16 bits
                                    rv.n(Math.min(Math.max(0, 300 - (System.currentTimeMillis() - rv.m1).toInt()), 300) shl 16, false)
                                }
                                view.getDialList().addAll(dialModels)
                                // The selected dial info is set on every model in the list,
                                // including models from earlier pages, not just the new ones.
                                if (view.dialInfo  !=null){
                                    for (model in  view.getDialList()) {
                                        (model as DialModel).setDialInfoBean(view.dialInfo)
                                    }
                                }
                                // A page shorter than pageSize is treated as the last page. With
                                // pageSize 20 and 12 rows, refreshLayout.w(true) is called. With
                                // exactly 20 rows it is not called, and a following load that
                                // returns no rows is dropped by the empty-rows check above.
                                if (dialModels.size < view.pageSize) {
                                    (mBinding.value as DialListBinding).refreshLayout.w(true)
                                    view.getDialList().size
                                }
                                (view.adapterLazy.value as DialListAdapter).notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            // Kind 3 handles the dial categories. Categories whose dials list is null or empty are
            // dropped, so the page can show fewer types than the server sent.
            3 -> {
                (value as HttpModel<Collection<DialListBean>?>?)
                if (value != null) {
                    if (value.isSuccess) {
                        if (value.results != null) {
                            val listBeans: Collection<DialListBean>? = value.results
                            if (!listBeans.isNullOrEmpty()) {
                                val dialTypeModels: MutableList<DialTypeModel> = ArrayList<DialTypeModel>()
                                for (listBean in listBeans) {
                                    val dials: Collection<DialBean?>? = listBean.dials
                                    if (!dials.isNullOrEmpty()) {
                                        val dialTypeModel = DialTypeModel()
                                        dialTypeModel.classifyId = listBean.classifyId
                                        dialTypeModel.type = listBean.classifyName
                                        val dialModels: MutableList<DialModel> = ArrayList<DialModel>()
                                        listBean.dials?.let {
                                            for (bean in it) {
                                                val model = DialModel()
                                                model.setDialBean(bean)
                                                dialModels.add(model)
                                            }
                                        }
                                        dialTypeModel.dials = dialModels
                                        dialTypeModels.add(dialTypeModel)
                                    }
                                }
                                // The view's list is replaced, not appended to. clear then addAll
                                // change the contents in place, so the adapter keeps the same list
                                // object.
                                val view = (target as DialListPresenter).baseView as DialTypePage
                                (view.getDialTypes() as MutableList<DialTypeModel>).clear()
                                (view.getDialTypes() as MutableList<DialTypeModel>).addAll(dialTypeModels)
                                // When a dial is selected, its info is set on every dial model of
                                // every category.
                                if (view.selectedDial != null){
                                    val infoBean = view.selectedDial
                                    for (getDialType in view.getDialTypes()) {
                                        val dials: MutableList<DialModel>? = getDialType.dials
                                        dials?.let {
                                            for (dial in it) {
                                                dial?.setDialInfoBean(infoBean)
                                            }
                                        }
                                    }
                                }
                                view.adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            // Kind 4 handles the friend request. On success the view hides progress, shows the
            // success toast and opens TRingFamilyActivity; the current activity is not finished.
            // Otherwise the server code and msg go to onRequestError, using -1 and an empty
            // message when value is null.
            4 -> {
                (value as HttpModel<String?>?)
                l6_2.c("register ->${j6_2.c(value)}")
                if (value != null && value.isSuccess) {
                    val view = (target as LoadingScreenPresenter).baseView as TRingFamilyAddFriendActivity
                    view.hideProgress()
                    view.showToast(R.string.str_please_input_legal_friend_apply_success)
                    view.startActivity(Intent(view, TRingFamilyActivity::class.java))
                } else {
                    val view = (target as LoadingScreenPresenter).baseView as TRingFamilyAddFriendActivity
                    view.onRequestError(value?.code ?: -1, value?.msg ?: "")
                }
            }
            // Kind 5 handles the reported firmware version. DeviceConnectService.isRequesting is
            // cleared first, whatever the response holds.
            5 -> {
                (value as HttpModel<*>?)
                j6_2.c(value)
                val service: DeviceConnectService = DeviceConnectService.getInstance()
                service.isRequesting = false
                // The bean is built from the presenter's fields. After the version check it is
                // passed to pl.d_2.b().e.
                val bean = FirmVersionBean()
                // The response body is not read. The version comes from the presenter's version
                // and is used both as the OTA fromVersion and as the stored device version.
                bean.deviceNo = (target as DownloadPresenter).version
                bean.deviceClazz = (target as DownloadPresenter).deviceClazz
                val updateService = FirmwareUpdateService.a()
                // upgrading is cleared before the listeners run, so they see the check as
                // finished.
                updateService.upgrading = false
                l6_2.c("OTAService", "获取耳机固件版本成功 $bean")
                // fromVersion is written and then read back. That read-back value is what each
                // registered listener receives, and this happens before checkFirmwareVersion runs.
                updateService.getFirmwareInfo().fromVersion = bean.deviceNo
                val fromVersion: String = updateService.getFirmwareInfo().fromVersion
                for (listener in updateService.deviceRegistry as List<FromVersionListener>) {
                    listener.onFromVersionChanged(fromVersion)
                }
                updateService.checkFirmwareVersion()
                pl.d_2.b().e(bean)
                // The bound device's deviceVer is set on the object only; no save call follows.
                // Nothing happens when there is no settings store or no bound device.
                val settingsStore = UserSettingsStore.getInstance()
                if (settingsStore != null) {
                    val device: Devices? = settingsStore.getBoundDevice()
                    if (device != null) {
                        l6_2.c("OTAService", "耳机固件版本信息：${bean.deviceNo}")
                        device.deviceVer = bean.deviceNo
                    }
                }
            }
            // Kind 6 handles the privacy switches. Progress is hidden for every response,
            // including a null one.
            6 -> {
                val result = (value as HttpModel<List<SwitchBean>?>?)
                l6_2.c("onSuccess ->${j6_2.c(value)}")
                (target as app.mvp.base.BasePresenter).baseView.hideProgress()
                if (result != null && result.isSuccess) {
                    val results = result.results
                    // Switches are stored only when at least three come back. A list of two, for
                    // example, is ignored and setAtomicBool is not called.
                    if (!results.isNullOrEmpty() && results.size >= 3) {
                        val settingsStore = UserSettingsStore.getInstance()
                        settingsStore?.setPrivacy(results)
                        nb_2.a().setAtomicBool(true)
                    }
                }
            }
            // Kind 7 checks the app version for MineFragment. A null value changes nothing.
            7 -> {
                val result = (value as HttpModel<AppVersionBean?>?)
                l6_2.c("onSuccess ->${j6_2.c(value)}")
                if (result != null) {
                    // baseView is cast to MineFragment only inside the branches below. Non-null
                    // results with a non-empty version turn on the high tip and show the version;
                    // null results show the already-latest text instead.
                    val mBinding = (target as DeviceListPresenter).baseView
                    if (result.results != null) {
                        val version = result.results?.version
                        if (version!!.isNotEmpty()) {
                            val binding = (mBinding as MineFragment).binding as FragmentMineBinding
                            binding.checkVersionAv.setHighTips(true)
                            binding.checkVersionAv.setHintStr(version)
                        }
                    } else {
                        val binding = (mBinding as MineFragment).binding as FragmentMineBinding
                        val errStr = mBinding.getString(R.string.str_current_laster)
                        binding.checkVersionAv.setHintStr(errStr)
                    }
                }
            }
            // Kind 8 mirrors kind 4 for ScanQrFamilyActivity, but success only shows a toast: no
            // activity opens and progress is not touched.
            8 -> {
                (value as HttpModel<String?>?)
                l6_2.c("register ->${j6_2.c(value)}")
                if (value != null && value.isSuccess) {
                    Toast.makeText((target as TaggedDelegate).target as ScanQrFamilyActivity, R.string.str_please_input_legal_friend_apply_success, Toast.LENGTH_SHORT).show()
                } else {
                    val view = (target as TaggedDelegate).target as ScanQrFamilyActivity
                    view.handleApplyResult(value?.code ?: -1, value?.msg ?: "")
                }
            }
            // Kind 9 hides progress before the result is inspected. A failed response shows the
            // server msg when there is one, otherwise the network-error text; both need a non-null
            // view context.
            9 -> {
                (value as HttpModel<*>?)
                val view = ((target as FeedbackPresenter).baseView as FeedbackView)
                view.hideProgress()
                l6_2.c("onSuccess ->${j6_2.c(value)}")
                if (value != null && value.isSuccess) {
                    ((target as FeedbackPresenter).baseView as FeedbackView).onFeedbackSuccess()
                } else {
                    val context: Context? = ((target as FeedbackPresenter).baseView as FeedbackView).getViewContext()
                    if (context != null) {
                        val errStr = value?.msg ?: context.getString(R.string.str_network_error)
                        ((target as FeedbackPresenter).baseView as FeedbackView).showMessage(errStr)
                    }
                }
            }
            // Kind 10 handles login. A null value does nothing, not even hiding progress.
            10 -> {
                val result = (value as HttpModel<LoginResultBean?>?)
                if (result != null) {
                    if (result.isSuccess) {
                        val settingsStore: UserSettingsStore? = AppUtils.getSharedInstance()
                        // The access token is saved under user_login_token. It is also placed in
                        // ObjectWrapper, and that wrapper's number is reset to 0.
                        settingsStore?.saveValue(result.results!!.accessToken!!, "user_login_token")
                        ObjectWrapper.getInstance()?.value = result.results!!.accessToken
                        ObjectWrapper.getInstance()?.number = 0
                        CameraCompatHelper.getInstance().flag = false
                        // A new User with fixed defaults is saved: only userId comes from the
                        // response, and weight 60.0, steps target 8000, height 170.0 and sex 1 are
                        // set directly.
                        val user = User()
                        user.userId = result.results!!.memberId
                        // The calendar is set to 1 January 1990 but keeps the current time of day
                        // in the default time zone, so the stored birthday differs slightly
                        // between logins.
                        val calendar: Calendar = Calendar.getInstance()
                        calendar[Calendar.YEAR] = 1990
                        calendar[Calendar.MONTH] = Calendar.JANUARY
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        // Dividing by 1000 turns milliseconds into seconds, and the empty-string
                        // prefix makes the value a String.
                        user.birthday = "" + calendar.timeInMillis / 1000
                        user.weight = 60.0
                        user.stepsTarget = 8000
                        user.height = 170.0
                        user.sex = 1
                        val settings = AppUtils.getSharedInstance()
                        settings?.saveUserInfo(user)
                        val view = (target as AlarmPresenter).baseView as LoginActivity
                        // init is called only after the token and user have been saved.
                        DeviceConnectService.getInstance().init()
                        view.hideProgress()
                        val util = AppUtils.getSharedInstance()
                        // With a bound device, getRingDevice equal to 1 opens TMainRingActivity
                        // with the theme flag disabled. Any other value, including null, opens
                        // MainActivity with the flag enabled. Both of these pass login_platform 0
                        // and is_need_info true. Without a bound device, TRingDeviceScanActivity
                        // opens with no extras.
                        if (util != null && util.getBoundDevice() != null) {
                            var isFlagRing: Int? = null
                            val utils: UserSettingsStore? = AppUtils.getSharedInstance()
                            if (utils != null) {
                                isFlagRing = utils.getRingDevice()
                            }
                            if (isFlagRing != 1) {
                                AppUtils.getSharedInstance()?.enableThemeFlag()
                                val main = Intent(view, MainActivity::class.java)
                                main.putExtra("login_platform", 0)
                                main.putExtra("is_need_info", true)
                                view.startActivity(main)
                            } else {
                                AppUtils.getSharedInstance()?.disableThemeFlag()
                                val scanDeviceIntent = Intent(view, TMainRingActivity::class.java)
                                scanDeviceIntent.putExtra("login_platform", 0)
                                scanDeviceIntent.putExtra("is_need_info", true)
                                view.startActivity(scanDeviceIntent)
                            }
                        } else {
                            AppUtils.getSharedInstance()?.enableThemeFlag()
                            val scanDeviceIntent = Intent(view, TRingDeviceScanActivity::class.java)
                            view.startActivity(scanDeviceIntent)
                        }
                        // The login screen is finished on every success path, after the next
                        // activity has been started.
                        view.finish()
                    } else {
                        (target as AlarmPresenter).let {
                            val view = it.baseView as LoginActivity
                            view.hideProgress()
                            // This uses the server's result code with the same mapping as
                            // onFailure kind 10; a result of 0 falls back to the generic
                            // login-failure text.
                            val errorTip = DeviceSyncHelper.errorMessageRes(result.code)
                            if (errorTip != 0) {
                                view.showToast(errorTip)
                            } else {
                                view.showToast(R.string.str_login_fail)
                            }
                        }
                    }
                }
            }
            // Kind 11 runs the same avatar flow as kind 0, but on PersonalPresenter, and finishes
            // with saveUserInfo.
            11 -> {
                (value as HttpModel<FileBean?>?)
                j6_2.c(value)
                if (value != null && value.isSuccess) {
                    (target as PersonalPresenter).user?.avatar = value.results!!.url
                    (target as PersonalPresenter).saveUserInfo()
                } else {
                    ((target as PersonalPresenter).baseView as PersonalView).onSaveFailed()
                }
            }
            else -> {
                (value as HttpModel<FileBean?>?)
                // The else branch runs the same avatar flow for PersonalPresenter2, finishing with
                // updateProfile.
                j6_2.c(value)
                if (value != null && value.isSuccess) {
                    (target as PersonalPresenter2).user?.avatar = value.results!!.url
                    (target as PersonalPresenter2).updateProfile()
                } else {
                    ((target as PersonalPresenter2).baseView as PersonalView).onSaveFailed()
                }
            }
        }
    }
}
