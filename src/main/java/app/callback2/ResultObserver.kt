/*
 * Sends one network response to the screen that made the request, chosen by kind, with owner and
 * target carrying different data for each kind. Kinds 0, 4 and 5 store an edited User on success
 * and then call onSaveSuccess or onSaveFailed through different presenters. Kinds 1 and 2 store
 * device model info and rebind the device info view of a device fragment. Kind 3 always navigates
 * after login, and any other kind applies privacy switches. Each branch casts owner and target to
 * fixed types, so a caller that passes the wrong pair for its kind gets a ClassCastException.
 */
package app.callback2

import android.content.Context
import app.account.AccountValidatePresenter2
import app.account.HomePresenter
import app.account.PersonalPresenter
import app.account.PersonalPresenter2
import app.common.ResponseObserver
import app.device2.DeviceFragment
import app.presenter2.DevicePresenter
import app.presenter2.TRingDevicePresenter
import app.ring.ui.DeviceOptionsFragment
import app.ui.contract.FirmwareVersionView
import app.ui.contract.NotificationSyncView
import contract.AccountValidateView
import contract.PersonalView
import contract.PrivacySafeView
import com.example.database.table.User
import com.example.network.base.HttpModel
import com.example.network.bean.DeviceModelInfoBean
import com.example.network.bean.SwitchBean
import com.example.test.R
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.PrivacySafeActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

// kind selects which caller this observer reports the result to
class ResultObserver(val owner: Any?, val target: Any?, context: Context, cameraCompatHelper: CameraCompatHelper,val kind:Int) :
    ResponseObserver(context, cameraCompatHelper) {
    /**
     * The response counts as a success only when the model is non-null and isSuccess is exactly
     * true. A null isSuccess takes the failure path.
     */
    override fun onSuccess(result: Any?) {
        when(kind){
            0->{
                val resultBean = result as HttpModel<Any?>?
                if (resultBean != null && resultBean.isSuccess == true) {
                    // The User given as owner is stored locally only after the server accepts it,
                    // and this happens before the view is told.
                    UserSettingsStore.getInstance().saveUserInfo(owner as User)
                    (((target as UserInfoPresenter).baseView) as PersonalView).onSaveSuccess()
                } else (((target as UserInfoPresenter).baseView) as PersonalView).onSaveFailed()
            }
            1->{
                val model = result as HttpModel<Any?>?
                j6_2.c(model)
                // If the model or its results is null, the whole block is skipped and the view
                // keeps its current binding.
                val deviceInfoBean = model?.run { results as DeviceModelInfoBean? }
                deviceInfoBean?.let {
                    // For kinds 1 and 2, owner is the device class string, and it is written onto
                    // the bean before the bean is stored.
                    deviceInfoBean.deviceClazz = owner as String
                    val bean = deviceInfoBean
                    val baseView=(target as DevicePresenter).baseView as FirmwareVersionView
                    val deviceModelBean = bean
                    val fragment = baseView as DeviceFragment
                    UserSettingsStore.getInstance().saveDeviceModelInfo(deviceModelBean)
                    // Only showUrl is copied into the fragment's own model. The other fields reach
                    // the app only through the stored bean.
                    fragment.deviceInfoModel.showUrl = deviceModelBean.showUrl
                    val binding = fragment.binding
                    // A null binding skips the rebind without any error.
                    binding?.deviceInfoView?.setBindModel(fragment.deviceInfoModel)
                }
            }
            // Works the same as kind 1, but goes through TRingDevicePresenter and
            // DeviceOptionsFragment.
            2->{
                val model = result as HttpModel<Any?>?
                j6_2.c(model)
                val deviceInfoBean = model?.run { results as DeviceModelInfoBean? }
                deviceInfoBean?.let {
                    deviceInfoBean.deviceClazz = owner as String
                    val bean = deviceInfoBean
                    val baseView=(target as TRingDevicePresenter).baseView as NotificationSyncView
                    val deviceModelBean = bean
                    val fragment = baseView as DeviceOptionsFragment
                    UserSettingsStore.getInstance().saveDeviceModelInfo(deviceModelBean)
                    fragment.deviceInfoModel.showUrl = deviceModelBean.showUrl
                    val binding = fragment.binding
                    binding?.deviceInfoView?.setBindModel(fragment.deviceInfoModel)
                }
            }
            3->{
                // In kind 3, owner is the presenter and target is an Int? that is passed straight
                // to navigation. The result is only logged, so navigation happens whether the
                // upload succeeded or not.
                l6_2.c("uploadUser", "result ${j6_2.c(result as HttpModel<Any?>?)}")
                ((((owner as AccountValidatePresenter2).baseView) as AccountValidateView) as AccountValidateActivity)
                    .navigateAfterLogin(0,((target as Int?)));
            }
            // Works the same as kind 0 and differs only in the presenter type that target is cast
            // to.
            4->{
                val resultBean = result as HttpModel<Any?>?
                if (resultBean != null && resultBean.isSuccess == true) {
                    UserSettingsStore.getInstance().saveUserInfo(owner as User)
                    (((target as PersonalPresenter).baseView) as PersonalView).onSaveSuccess()
                } else (((target as PersonalPresenter).baseView) as PersonalView).onSaveFailed()
            }
            5->{
                val resultBean = result as HttpModel<Any?>?
                if (resultBean != null && resultBean.isSuccess == true) {
                    UserSettingsStore.getInstance().saveUserInfo(owner as User)
                    (((target as PersonalPresenter2).baseView) as PersonalView).onSaveSuccess()
                } else (((target as PersonalPresenter2).baseView) as PersonalView).onSaveFailed()
            }
            else->{
                // Any kind outside 0 to 5 is the privacy path. Here owner is a list of SwitchBean,
                // which is stored on success, and target is a HomePresenter.
                l6_2.c("onSuccess ->${j6_2.c(result as HttpModel<*>?)}")
                val resultBean = result as HttpModel<Any?>?
                if (resultBean != null && resultBean.isSuccess == true) {
                    UserSettingsStore.getInstance().setPrivacy(owner as ArrayList<SwitchBean>?)
                    ((((target as HomePresenter).baseView) as PrivacySafeView) as PrivacySafeActivity)
                        .finish()
                } else {
                    ((((target as HomePresenter).baseView) as PrivacySafeView) as PrivacySafeActivity).handleError(resultBean?.code ?: -1, resultBean?.msg ?: "")
                }
            }
        }

    }

    /**
     * Each kind follows its own onSuccess failure path. Kinds 0, 4 and 5 report a failed save, and
     * kind 3 navigates exactly as it does on success.
     */
    override fun onFailure(errorCode: Int, throwable: Throwable?) {
        when(kind){
            0->(((target as UserInfoPresenter).baseView) as PersonalView).onSaveFailed()
            1-> {
                throwable?.message
                val baseView=(target as DevicePresenter).baseView as FirmwareVersionView
                val fragment = baseView as DeviceFragment
                // On failure an empty DeviceModelInfoBean replaces the stored one. The fragment's
                // model is then rebound unchanged, so it keeps its old showUrl.
                UserSettingsStore.getInstance().saveDeviceModelInfo(DeviceModelInfoBean())
                val binding = fragment.binding
                binding?.deviceInfoView?.setBindModel(fragment.deviceInfoModel)
            }
            2->{
                throwable?.message
                val baseView=(target as TRingDevicePresenter).baseView as NotificationSyncView
                val fragment = baseView as DeviceOptionsFragment
                UserSettingsStore.getInstance().saveDeviceModelInfo(DeviceModelInfoBean())
                val binding = fragment.binding
                binding?.deviceInfoView?.setBindModel(fragment.deviceInfoModel)
            }
            3->{
                l6_2.c("uploadUser", "errorCode ${errorCode} 错误 $throwable")
                ((((owner as AccountValidatePresenter2).baseView) as AccountValidateView) as AccountValidateActivity)
                    .navigateAfterLogin(0,((target as Int?)));
            }
            4->(((target as PersonalPresenter).baseView) as PersonalView).onSaveFailed()
            5->(((target as PersonalPresenter2).baseView) as PersonalView).onSaveFailed()
            else->{
                l6_2.c("onServeError error ->${j6_2.c(throwable)}")
                val activity = (((target as HomePresenter).baseView) as PrivacySafeView) as PrivacySafeActivity
                // The transport errorCode is passed through, and the message comes from a string
                // resource instead of the server.
                activity.handleError(errorCode,
                    activity.getString(R.string.str_network_error) ?: ""
                )
            }
        }

    }
}
