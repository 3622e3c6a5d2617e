/*
 * Rebuilds one object from a Parcel, with the type fixed by the flag passed to the constructor.
 * Each of the 29 named flags, 0 to 28, picks its own type, and any other value picks
 * VorbisComment. createFromParcel reads in one of three ways. Types with a Parcel constructor read
 * themselves. Eight byte-array types go through readByStorage, which chooses an in-place path or
 * an e1_2 path. The remaining types walk int headers in a loop bounded by p7_2.t. newArray
 * branches on the same flag, so arrays use the same element type the reader builds.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.database.CursorWindow
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.r2_2
import androidx.health.platform.client.proto.s3_2
import androidx.health.platform.client.proto.t3_2
import androidx.health.platform.client.proto.u3_2
import androidx.health.platform.client.proto.w3_2
import androidx.health.platform.client.proto.x3_2
import androidx.health.platform.client.proto.y3_2
import androidx.health.platform.client.proto.z3_2
import androidx.health.platform.client.response.AggregateDataResponse
import androidx.health.platform.client.response.GetChangesResponse
import androidx.health.platform.client.response.GetChangesTokenResponse
import androidx.health.platform.client.response.InsertDataResponse
import androidx.health.platform.client.response.ReadDataRangeResponse
import androidx.health.platform.client.response.ReadDataResponse
import androidx.health.platform.client.response.ReadExerciseRouteResponse

import com.dh.imagepick.crop.bean.ImageItem
import com.github.mikephil.charting.data.Entry
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.gms.internal.mlkit_vision_barcode.e1_2
import com.google.android.gms.internal.mlkit_vision_common.p7_2
import com.google.android.material.badge.BadgeDrawable

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

import java.util.ArrayList
import java.util.HashMap

/*
 * 自定义的 [android.os.Parcelable.Creator]，按 flag 创建对应类型的对象
 */
@Suppress("DEPRECATION")
class MultiParcelCreator(val flag: Int) : Parcelable.Creator<Any> {

    /**
     * Values run from 0 to 28 with no gaps, and each has its own branch in both createFromParcel
     * and newArray. VorbisComment has no constant and is reached only through the two else
     * branches. A new type therefore needs an unused number and a branch in both methods, or that
     * flag would build VorbisComment objects and arrays.
     */
    companion object {
        // 这里数字写死了
        const val COLOR_INFO = 0
        const val GOOGLE_SIGN_IN_ACCOUNT = 1
        const val GOOGLE_SIGN_IN_OPTIONS = 2
        const val BADGE_DRAWABLE_SAVED_STATE = 3
        const val DRM_INIT_DATA = 4
        const val GOOGLE_SIGN_IN_OPTIONS_EXTENSION_PARCELABLE = 5
        const val METADATA = 6
        const val CONNECT_RESULT = 7
        const val FEATURE = 8
        const val ZZO = 9
        const val ZZQ = 10
        const val ZZS = 11
        const val PROFILE_READ_RESPONSE = 12
        const val ANDROID_HEALTH_PLATFORM_PERMISSION = 13
        const val ENTRY = 14
        const val APP_INFO_TABLE = 15
        const val DATA = 16
        const val ANDROID_HEALTH_PLATFORM_AGGREGATE_DATA_RESPONSE = 17
        const val ANDROID_HEALTH_PLATFORM_GET_CHANGES_RESPONSE = 18
        const val ANDROID_HEALTH_PLATFORM_GET_CHANGES_TOKEN_RESPONSE = 19
        const val ANDROID_HEALTH_PLATFORM_INSERT_DATA_RESPONSE = 20
        const val ANDROID_HEALTH_PLATFORM_READ_DATA_RANGE_RESPONSE = 21
        const val ANDROID_HEALTH_PLATFORM_READ_DATA_RESPONSE = 22
        const val ANDROID_HEALTH_PLATFORM_READ_EXERCISE_ROUTE_RESPONSE = 23
        const val EVENT_MESSAGE = 24
        const val BITMAP_TELEPORTER = 25
        const val DATA_HOLDER = 26
        const val IMAGE_ITEM = 27
        const val PICTURE_FRAME = 28

    }

    // 先读出存储方式：0 表示字节数组直接在 Parcel 中，1 表示交给 e1_2 读取
    private fun readByStorage(parcel: Parcel, inPlace: () -> Any?, fromShared: () -> Any?): Any? {
        // The storage int is read here, so both lambdas start reading right after it, and callers
        // must not read anything before calling this.
        val storage = parcel.readInt()
        if (storage != 0) {
            // Any value other than 0 or 1 stops here without running either lambda. For example,
            // storage 2 throws IllegalArgumentException with the message Unknown storage: 2.
            if (storage != 1) {
                throw IllegalArgumentException("Unknown storage: $storage")
            }
            return fromShared()
        }
        return inPlace()
    }

    // 字段 id 取 header 的低 16 位
    override fun createFromParcel(parcel: Parcel): Any? {
        // Every branch returns directly. A flag outside 0 to 28 matches none of them and reaches
        // the final else, which builds VorbisComment from the parcel.
        when (flag) {
            // All seven health responses share this shape. With storage 0, a byte array is read,
            // and a null array makes createFromParcel itself return null. With storage 1, the same
            // parse-and-wrap step goes to e1_2.a as a lambda over bytes.
            ANDROID_HEALTH_PLATFORM_READ_EXERCISE_ROUTE_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else ReadExerciseRouteResponse(
                        z3_2.p(
                            bArr
                        )
                    )
                }, { e1_2.a(parcel) { bytes -> ReadExerciseRouteResponse(z3_2.p(bytes)) } })

            // Same two-path pattern as above. Only the parser, y3_2.p, and the wrapper type
            // change.
            ANDROID_HEALTH_PLATFORM_READ_DATA_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else ReadDataResponse(y3_2.p(bArr))
                }, { e1_2.a(parcel) { bytes -> ReadDataResponse(y3_2.p(bytes)) } })

            // Same pattern, with x3_2.p as the parser.
            ANDROID_HEALTH_PLATFORM_READ_DATA_RANGE_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else ReadDataRangeResponse(x3_2.p(bArr))
                }, { e1_2.a(parcel) { bytes -> ReadDataRangeResponse(x3_2.p(bytes)) } })

            // Unlike the other health responses, the value from w3_2.s gets .q() called on it
            // before wrapping, and both storage paths use that same chain.
            ANDROID_HEALTH_PLATFORM_INSERT_DATA_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else {
                        InsertDataResponse(
                            w3_2.s(
                                bArr
                            ).q()
                        )
                    }
                }, { e1_2.a(parcel) { bytes -> InsertDataResponse(w3_2.s(bytes).q()) } })

            // Same pattern, with u3_2.p as the parser.
            ANDROID_HEALTH_PLATFORM_GET_CHANGES_TOKEN_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else GetChangesTokenResponse(
                        u3_2.p(bArr)
                    )
                }, { e1_2.a(parcel) { bytes -> GetChangesTokenResponse(u3_2.p(bytes)) } })

            // Same pattern, with t3_2.p as the parser.
            ANDROID_HEALTH_PLATFORM_GET_CHANGES_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else GetChangesResponse(
                        t3_2.p(bArr)
                    )
                }, { e1_2.a(parcel) { bytes -> GetChangesResponse(t3_2.p(bytes)) } })

            // Same pattern, with s3_2.p as the parser.
            ANDROID_HEALTH_PLATFORM_AGGREGATE_DATA_RESPONSE ->
                return readByStorage(parcel, {
                    val bArr = parcel.createByteArray()
                    if (bArr == null) null else AggregateDataResponse(
                        s3_2.p(bArr)
                    )
                }, { e1_2.a(parcel) { bytes -> AggregateDataResponse(s3_2.p(bytes)) } })

            // No storage int comes before this array. The bytes go straight into field a, and a
            // null array leaves a as null instead of failing.
            DATA -> return Data().also { it.a = parcel.createByteArray() }
            APP_INFO_TABLE -> {
                // The string comes before the int in the parcel, so it is read first even though
                // the constructor takes the int first. The !! throws NullPointerException if the
                // parcel holds a null string.
                val readString = parcel.readString()!!
                return AppInfoTable(parcel.readInt(), readString)
            }

            // Entry, and the later branches that pass the parcel to a constructor, read their own
            // fields in whatever order their Parcel constructors expect.
            ENTRY -> return Entry(parcel)
            // Permission uses the same storage prefix as the health responses, but its parser is
            // r2_2.s.
            ANDROID_HEALTH_PLATFORM_PERMISSION ->
                return readByStorage(
                    parcel,
                    {
                        val bArr = parcel.createByteArray()
                        if (bArr == null) null else Permission(r2_2.s(bArr))
                    },
                    { e1_2.a(parcel) { bytes -> Permission(r2_2.s(bytes)) } })

            PROFILE_READ_RESPONSE -> return ProfileReadResponse(parcel)
            ZZS -> {
                val end = p7_2.t(parcel)
                // A field missing from the parcel keeps its default here: false for the flags,
                // null for text and binder.
                var firstFlag = false
                var text: String? = null
                var binder: IBinder? = null
                var secondFlag = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> text = p7_2.g(parcel, header)
                        '\u0002' -> binder = p7_2.n(parcel, header)
                        '\u0003' -> firstFlag = p7_2.l(parcel, header)
                        '\u0004' -> secondFlag = p7_2.l(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                // p7_2.k is called with the same bound after the loop exits and before the object
                // is built. Every field-loop branch makes this call.
                p7_2.k(parcel, end)
                // The constructor order matches field ids 1 to 4.
                return zzs(text, binder, firstFlag, secondFlag)
            }

            ZZQ -> {
                val end = p7_2.t(parcel)
                var firstFlag = false
                // Both numbers default to 0 when their field ids, 3 and 4, are absent.
                var secondNumber = 0
                var text: String? = null
                var firstNumber = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> firstFlag = p7_2.l(parcel, header)
                        '\u0002' -> text = p7_2.g(parcel, header)
                        '\u0003' -> firstNumber = p7_2.o(parcel, header)
                        '\u0004' -> secondNumber = p7_2.o(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // The constructor order differs from the wire order. Text comes first although it
                // is field 2, and firstFlag, which is field 1, comes last.
                return zzq(text, firstNumber, secondNumber, firstFlag)
            }

            ZZO -> {
                // Ids 1 to 6 map in order onto the six constructor arguments, with the binder in
                // fourth place.
                val end = p7_2.t(parcel)
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var fourthFlag = false
                var text: String? = null
                var binder: IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> text = p7_2.g(parcel, header)
                        '\u0002' -> firstFlag = p7_2.l(parcel, header)
                        '\u0003' -> secondFlag = p7_2.l(parcel, header)
                        '\u0004' -> binder = p7_2.n(parcel, header)
                        '\u0005' -> thirdFlag = p7_2.l(parcel, header)
                        '\u0006' -> fourthFlag = p7_2.l(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                return zzo(text, firstFlag, secondFlag, binder, thirdFlag, fourthFlag)
            }

            FEATURE -> {
                val end = p7_2.t(parcel)
                // version starts at -1 instead of 0. A parcel carrying only fields 1 and 2
                // therefore builds a Feature with version -1, and oldVersion set to whatever field
                // 2 held.
                var version = -1L
                var oldVersion = 0
                var name: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> name = p7_2.g(parcel, header)
                        '\u0002' -> oldVersion = p7_2.o(parcel, header)
                        '\u0003' -> version = p7_2.p(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // The wire order is name, oldVersion, version. The constructor takes name last.
                return Feature(oldVersion, version, name)
            }

            CONNECT_RESULT -> {
                val end = p7_2.t(parcel)
                // resolution is read with PendingIntent.CREATOR and stays null when field 3 is
                // absent. Ids 1 to 4 line up with the constructor order.
                var resolution: PendingIntent? = null
                var versionCode = 0
                var errorCode = 0
                var errorMessage: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = p7_2.o(parcel, header)
                        '\u0002' -> errorCode = p7_2.o(parcel, header)
                        '\u0003' -> resolution = p7_2.f(parcel, header, PendingIntent.CREATOR)
                        '\u0004' -> errorMessage = p7_2.g(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                return ConnectionResult(versionCode, errorCode, resolution, errorMessage)
            }

            METADATA -> return Metadata(parcel)
            GOOGLE_SIGN_IN_OPTIONS_EXTENSION_PARCELABLE -> {
                val end = p7_2.t(parcel)
                // bundle comes from p7_2.b and stays null if field 3 is missing. The two ints
                // default to 0.
                var bundle: Bundle? = null
                var versionCode = 0
                var type = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = p7_2.o(parcel, header)
                        '\u0002' -> type = p7_2.o(parcel, header)
                        '\u0003' -> bundle = p7_2.b(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                return GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle)
            }

            DRM_INIT_DATA -> return DrmInitData(parcel)
            BADGE_DRAWABLE_SAVED_STATE -> return BadgeDrawable.SavedState(parcel)
            GOOGLE_SIGN_IN_OPTIONS -> {
                val end = p7_2.t(parcel)
                // Both lists come from p7_2.j with the element CREATOR, and each stays null if its
                // field is absent. The account uses Account.CREATOR through p7_2.f.
                var extensions: ArrayList<GoogleSignInOptionsExtensionParcelable>? = null
                var scopes: ArrayList<Scope>? = null
                var account: Account? = null
                var serverClientId: String? = null
                var hostedDomain: String? = null
                var logSessionId: String? = null
                var version = 0
                var idTokenRequested = false
                var serverAuthCodeRequested = false
                var forceCodeForRefreshToken = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = p7_2.o(parcel, header)
                        '\u0002' -> scopes = p7_2.j(parcel, header, Scope.CREATOR)
                        '\u0003' -> account = p7_2.f(parcel, header, Account.CREATOR)
                        '\u0004' -> idTokenRequested = p7_2.l(parcel, header)
                        '\u0005' -> serverAuthCodeRequested = p7_2.l(parcel, header)
                        '\u0006' -> forceCodeForRefreshToken = p7_2.l(parcel, header)
                        '\u0007' -> serverClientId = p7_2.g(parcel, header)
                        '\u0008' -> hostedDomain = p7_2.g(parcel, header)
                        '\u0009' -> extensions =
                            p7_2.j(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR)
                        '\u000a' -> logSessionId = p7_2.g(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // 读取静态字段，使 GoogleSignInOptions 完成类初始化
                GoogleSignInOptions.zaa
                // The extension list is turned into a map keyed by each element's a(). A missing
                // list gives an empty map, not null. A repeated key keeps the later element: two
                // extensions whose a() both return 3 leave one entry, the second one.
                val extensionMap = HashMap<Int, GoogleSignInOptionsExtensionParcelable>()
                if (extensions != null) {
                    for (extension in extensions) {
                        extensionMap[extension.a()] = extension
                    }
                }
                // The constructor receives the map built above, not the list read from field 9.
                return GoogleSignInOptions(
                    version,
                    scopes,
                    account,
                    idTokenRequested,
                    serverAuthCodeRequested,
                    forceCodeForRefreshToken,
                    serverClientId,
                    hostedDomain,
                    extensionMap,
                    logSessionId
                )
            }

            BITMAP_TELEPORTER -> {
                val end = p7_2.t(parcel)
                var versionCode = 0
                // The descriptor is read with ParcelFileDescriptor.CREATOR and stays null if field
                // 2 is absent. Both ints default to 0.
                var descriptor: ParcelFileDescriptor? = null
                var type = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = p7_2.o(parcel, header)
                        '\u0002' -> descriptor = p7_2.f(parcel, header, ParcelFileDescriptor.CREATOR)
                        '\u0003' -> type = p7_2.o(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                return BitmapTeleporter(versionCode, descriptor, type)
            }

            DATA_HOLDER -> {
                val end = p7_2.t(parcel)
                // columns come from p7_2.h, and windows come from p7_2.i with
                // CursorWindow.CREATOR. versionCode sits at field id 0x03e8, far outside the 1 to
                // 4 range of the other fields, so it has its own case.
                var columns: Array<String>? = null
                var windows: Array<CursorWindow>? = null
                var metadata: Bundle? = null
                var versionCode = 0
                var statusCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> columns = p7_2.h(parcel, header)
                        '\u0002' -> windows = p7_2.i(parcel, header, CursorWindow.CREATOR)
                        '\u0003' -> statusCode = p7_2.o(parcel, header)
                        '\u0004' -> metadata = p7_2.b(parcel, header)
                        '\u03e8' -> versionCode = p7_2.o(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                val holder = DataHolder(versionCode, columns, windows, statusCode, metadata)
                // a() runs on the finished holder before it is returned. This is the only branch
                // that calls an instance method on the object after constructing it.
                holder.a()
                return holder
            }


            // These types read themselves through their Parcel constructors, so the byte layout is
            // set by each class.
            IMAGE_ITEM -> return ImageItem(parcel)
            EVENT_MESSAGE -> return EventMessage(parcel)
            COLOR_INFO -> return ColorInfo(parcel)
            PICTURE_FRAME -> return PictureFrame(parcel)
            GOOGLE_SIGN_IN_ACCOUNT -> {
                val end = p7_2.t(parcel)
                var id: String? = null
                var idToken: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUrl: Uri? = null
                var serverAuthCode: String? = null
                var obfuscatedIdentifier: String? = null
                var grantedScopes: ArrayList<Scope>? = null
                var givenName: String? = null
                var familyName: String? = null
                // expirationTime is a Long read through p7_2.p, the same call that reads Feature's
                // version. The other fields here are Strings, an Int, a Uri read with Uri.CREATOR,
                // and a Scope list.
                var expirationTime = 0L
                var versionCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = p7_2.o(parcel, header)
                        '\u0002' -> id = p7_2.g(parcel, header)
                        '\u0003' -> idToken = p7_2.g(parcel, header)
                        '\u0004' -> email = p7_2.g(parcel, header)
                        '\u0005' -> displayName = p7_2.g(parcel, header)
                        '\u0006' -> photoUrl = p7_2.f(parcel, header, Uri.CREATOR)
                        '\u0007' -> serverAuthCode = p7_2.g(parcel, header)
                        '\u0008' -> expirationTime = p7_2.p(parcel, header)
                        '\u0009' -> obfuscatedIdentifier = p7_2.g(parcel, header)
                        '\u000a' -> grantedScopes = p7_2.j(parcel, header, Scope.CREATOR)
                        '\u000b' -> givenName = p7_2.g(parcel, header)
                        '\u000c' -> familyName = p7_2.g(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Field ids 1 to 12 map in order onto the constructor arguments, so adding a field
                // means placing it at the matching position.
                return GoogleSignInAccount(
                    versionCode,
                    id,
                    idToken,
                    email,
                    displayName,
                    photoUrl,
                    serverAuthCode,
                    expirationTime,
                    obfuscatedIdentifier,
                    grantedScopes,
                    givenName,
                    familyName
                )
            }

            else -> return VorbisComment(parcel)
        }
    }

    /**
     * Each branch creates an array whose runtime element type is the flag's class, then casts it
     * to Array<Any?>. The cast is unchecked, so storing an object of another type in the result
     * throws ArrayStoreException at runtime. The size is passed through unchanged, and a negative
     * size throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // This table mirrors the one in createFromParcel. A flag with no case here would produce
        // VorbisComment arrays while its objects are of another type.
        return when (flag) {
            GOOGLE_SIGN_IN_OPTIONS_EXTENSION_PARCELABLE -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(
                size
            )

            GOOGLE_SIGN_IN_OPTIONS -> arrayOfNulls<GoogleSignInOptions>(size)
            GOOGLE_SIGN_IN_ACCOUNT -> arrayOfNulls<GoogleSignInAccount>(size)
            BADGE_DRAWABLE_SAVED_STATE -> arrayOfNulls<BadgeDrawable.SavedState>(size)
            DRM_INIT_DATA -> arrayOfNulls<DrmInitData>(size)
            METADATA -> arrayOfNulls<Metadata>(size)
            CONNECT_RESULT -> arrayOfNulls<ConnectionResult>(size)
            FEATURE -> arrayOfNulls<Feature>(size)
            ZZO -> arrayOfNulls<zzo>(size)
            ZZQ -> arrayOfNulls<zzq>(size)
            ZZS -> arrayOfNulls<zzs>(size)
            PROFILE_READ_RESPONSE -> arrayOfNulls<ProfileReadResponse>(size)
            ANDROID_HEALTH_PLATFORM_PERMISSION -> arrayOfNulls<Permission>(size)
            ENTRY -> arrayOfNulls<Entry>(size)
            APP_INFO_TABLE -> arrayOfNulls<AppInfoTable>(size)
            DATA -> arrayOfNulls<Data>(size)

            // The seven health response types each get their own array type, matching their
            // readByStorage branches above.
            ANDROID_HEALTH_PLATFORM_AGGREGATE_DATA_RESPONSE -> arrayOfNulls<AggregateDataResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_GET_CHANGES_RESPONSE -> arrayOfNulls<GetChangesResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_GET_CHANGES_TOKEN_RESPONSE -> arrayOfNulls<GetChangesTokenResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_INSERT_DATA_RESPONSE -> arrayOfNulls<InsertDataResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_READ_DATA_RANGE_RESPONSE -> arrayOfNulls<ReadDataRangeResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_READ_DATA_RESPONSE -> arrayOfNulls<ReadDataResponse>(
                size
            )


            ANDROID_HEALTH_PLATFORM_READ_EXERCISE_ROUTE_RESPONSE -> arrayOfNulls<ReadExerciseRouteResponse>(
                size
            )

            EVENT_MESSAGE -> arrayOfNulls<EventMessage>(size)
            BITMAP_TELEPORTER -> arrayOfNulls<BitmapTeleporter>(size)
            DATA_HOLDER -> arrayOfNulls<DataHolder>(size)
            IMAGE_ITEM -> arrayOfNulls<ImageItem>(size)
            PICTURE_FRAME -> arrayOfNulls<PictureFrame>(size)
            // COLOR_INFO is flag 0, the lowest value. Like every other value from 0 to 28, it has
            // an explicit case here before the else.
            COLOR_INFO -> arrayOfNulls<ColorInfo>(size)
            else -> arrayOfNulls<VorbisComment>(size)
        } as Array<Any?>
    }
}
