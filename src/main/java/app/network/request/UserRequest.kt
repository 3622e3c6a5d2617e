package app.network.request

import com.example.network.api.UserApi
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import ej.l_2
import network.ApiHolder

object UserRequest : ApiHolder<UserApi>() {

    /** Callers reach this object as instance or getInstance(). */
    @JvmField
    val instance: UserRequest = this

    fun getInstance(): UserRequest = this

    override fun createApi(): UserApi {
        return extracted().create(
            UserApi::class.java
        )
    }

    /**
     * Arguments pass through unchanged; any null here reaches the API as is.
     */
    fun register2(mobile: String?, password: String?, validCode: String?): l_2<*> {
        return f6_2.c(api.register(mobile, password, validCode))
    }

    /**
     * sex, height, weight and sportTarget must be non-null strings; name, birthday and portraitUrl may
     * be null.
     */
    fun updateUserInfo2(name: String?, birthday: String?, sex: String, height: String, weight: String, portraitUrl: String?, sportTarget: String): l_2<*> {
        return f6_2.c(api.updateUserInfo(name, birthday, sex, height, weight, portraitUrl, sportTarget))
    }

    /** The form some callers use for updateUserInfo2. */
    fun updateUserInfo(name: String?, birthday: String?, sex: String, height: String, weight: String, portraitUrl: String?, sportTarget: String): l_2<*> =
        updateUserInfo2(name, birthday, sex, height, weight, portraitUrl, sportTarget)
}
