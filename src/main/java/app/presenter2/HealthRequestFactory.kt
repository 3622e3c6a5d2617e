package app.presenter2

import com.example.test.utils.UserSettingsStore

/**
 * The background step of a presenter's request, chosen by kind: 6 reads the stored privacy
 * switches for MainPresenter2.refreshData. Other kinds hand their input on unchanged.
 */
class HealthRequestFactory(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        6 -> UserSettingsStore.getInstance()?.getPrivacySettings()
        else -> input
    }
}
