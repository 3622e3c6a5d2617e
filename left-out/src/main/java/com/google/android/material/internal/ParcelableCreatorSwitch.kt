/*
 * Rebuilds one of 29 Parcelable types from a Parcel, picked by the kind integer fixed at
 * construction: kinds 0 to 28 each map to one type, and any other value maps to zak.
 * createFromParcel does one of three things. It hands the parcel to the type's own Parcel
 * constructor, reads a short fixed layout by hand, or walks a block of header-tagged fields until
 * an end position. newArray returns a null-filled array of the matching type. The two when
 * expressions share no state but must map every kind to the same type.
 */
package com.google.android.material.internal

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver

import androidx.health.platform.client.changes.ChangesEvent
import androidx.health.platform.client.exerciseroute.ExerciseRoute
import androidx.health.platform.client.impl.data.ProtoParcelable
import androidx.health.platform.client.proto.i0_2
import androidx.health.platform.client.proto.r_2
import androidx.versionedparcelable.ParcelImpl

import com.example.test.tool.ota.ble.model.BleScanInfo
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.internal.mlkit_vision_barcode.e1_2
import com.google.android.gms.internal.mlkit_vision_common.p7_2
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai
import com.google.android.gms.signin.internal.zak
import com.liulishuo.filedownloader.model.FileDownloadHeader
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.model.FileDownloadTaskAtom
import com.belsara.xkllmagent.asr.SqlExecutor
import ipc.result.IResultReceiver
import ipc.result.ResultReceiverProxy
import ipc.result.ResultReceiverStub

/**
 * Creates the parcelable type selected by [kind] from a parcel.
 */
class ParcelableCreatorSwitch(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads from the parcel's current data position and leaves it past the consumed data. Kinds 20
     * and 25 return null when their inline byte array is absent, which is why the result is
     * nullable.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            0 -> {
                // Kind 0's layout is a count, then a key array, then a value array. A negative
                // count makes IntArray(size) throw.
                val size = parcel.readInt()
                val array = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                // readIntArray fills the pre-sized arrays in place, so each stored array must hold
                // exactly size elements to be read back.
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                // Pairs keys and values by index: size 2 with keys [5, 9] and values [1, 4] calls
                // put(5, 1) and then put(9, 4).
                for (i in 0 until size) {
                    array.put(keys[i], values[i])
                }
                array
            }
            1 -> {
                // Stays null when readStrongBinder yields null, so the receiver then gets a null
                // interface.
                var receiverInterface: IResultReceiver? = null
                val receiver = ResultReceiver()
                val binder = parcel.readStrongBinder()
                @Suppress("UNUSED_VARIABLE")
                val transactionCode = ResultReceiverStub.transactionCode
                if (binder != null) {
                    // queryLocalInterface returns the in-process implementation when the binder
                    // lives in this process. Only a result that is an IResultReceiver is used
                    // directly; any other binder is wrapped in a proxy that holds it.
                    val queryLocalInterface = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR)
                    if (queryLocalInterface == null || queryLocalInterface !is IResultReceiver) {
                        val proxy = ResultReceiverProxy()
                        receiverInterface = proxy
                        proxy.binder = binder
                    } else {
                        receiverInterface = queryLocalInterface
                    }
                }
                // Stores whichever interface was chosen (null, the local object or the proxy) on
                // the receiver created above.
                receiver.a = receiverInterface
                receiver
            }
            // Kinds 2, 3 and 9 to 13 pass the parcel to the type's own Parcel constructor, which
            // reads the rest of the layout.
            2 -> DownloadRequest(parcel)
            3 -> StreamKey(parcel)
            4 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var str: String? = null
                var i = 0
                // The field-block loop is shared by kinds 4, 6 to 8, 14 to 17, 26 to 28 and the
                // default. end comes from p7_2.t before any field is read, and each pass reads one
                // int header. Fields may come in any order, and a repeated id overwrites the
                // earlier value. Ids never seen leave their variables at the start value of 0 or
                // null.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so a header of 0x00080002
                    // takes the branch for 2. Any id without a branch goes to p7_2.s.
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> str = p7_2.g(parcel, header)
                        '\u0003' -> i = p7_2.o(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                // Called once after the loop with the same end value; every field block ends this
                // way before its object is built.
                p7_2.k(parcel, end)
                // Fields 1 and 3 both go through p7_2.o and field 2 through p7_2.g, giving the
                // argument order j, str, i.
                FavaDiagnosticsEntity(j, str, i)
            }
            5 -> {
                // Kind 5 stores one plain int with no field header and passes it straight to
                // Requirements.
                Requirements(parcel.readInt())
            }
            6 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var stringToIntConverter: StringToIntConverter? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> stringToIntConverter =
                            p7_2.f(parcel, header, StringToIntConverter.CREATOR) as StringToIntConverter?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Field 2 is read through StringToIntConverter.CREATOR and cast to the nullable
                // type, so it is null when the field is absent.
                zaa(j, stringToIntConverter)
            }
            7 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var list: ArrayList<zac>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> list = p7_2.j(parcel, header, zac.CREATOR)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Field 2 is a list read with p7_2.j and zac.CREATOR and stays null if the field
                // is absent.
                StringToIntConverter(j, list)
            }
            8 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var str: String? = null
                var i = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> str = p7_2.g(parcel, header)
                        '\u0003' -> i = p7_2.o(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Uses the same three field ids and readers as kind 4 and differs only in building
                // zac.
                zac(j, str, i)
            }
            9 -> FileDownloadHeader(parcel)
            10 -> FileDownloadModel(parcel)
            11 -> FileDownloadTaskAtom(parcel)
            12 -> TrackGroup(parcel)
            13 -> TrackGroupArray(parcel)
            14 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var str: String? = null
                var field: FastJsonResponse.Field<*>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> str = p7_2.g(parcel, header)
                        '\u0003' -> field = p7_2.f(parcel, header, FastJsonResponse.Field.CREATOR) as FastJsonResponse.Field<*>?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // The string and the Field arrive as fields 2 and 3 and are passed with j to zam.
                zam(j, str, field)
            }
            15 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var str: String? = null
                var list: ArrayList<zal>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Unlike kind 16, field 2 here is the list and field 3 the string; swapping
                    // these ids would misread the data.
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> list = p7_2.j(parcel, header, zal.CREATOR)
                        '\u0003' -> str = p7_2.g(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                zan(j, str, list)
            }
            16 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var str: String? = null
                var list: ArrayList<zam>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Field 2 is the string and field 3 the list of zam, the reverse of kind 15.
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> str = p7_2.g(parcel, header)
                        '\u0003' -> list = p7_2.j(parcel, header, zam.CREATOR)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                zal(j, str, list)
            }
            17 -> {
                val end = p7_2.t(parcel)
                // Holds a copy of field 2's raw bytes in a Parcel of its own. It stays null when
                // field 2 is absent or has zero length.
                var parcel2: Parcel? = null
                var j = 0
                var zanVar: zan? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> {
                            // size is the byte count p7_2.r gives for field 2, and position is
                            // where those bytes begin.
                            val size = p7_2.r(parcel, header)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                parcel2 = null
                            } else {
                                // Copies size bytes starting at position into a Parcel from
                                // Parcel.obtain. That Parcel is not recycled here, because it is
                                // handed to SafeParcelResponse.
                                val obtain = Parcel.obtain()
                                obtain.appendFrom(parcel, position, size)
                                // Sets the source position just past the copied bytes so the next
                                // header read starts after this field: position 40 with size 16
                                // resumes at 56.
                                parcel.setDataPosition(position + size)
                                parcel2 = obtain
                            }
                        }
                        '\u0003' -> zanVar = p7_2.f(parcel, header, zan.CREATOR) as zan?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Passes j, the copied Parcel or null, and the zan read through zan.CREATOR.
                SafeParcelResponse(j, parcel2, zanVar)
            }
            // Kinds 18, 19 and 21 to 24 also delegate to each type's own Parcel constructor.
            18 -> HlsTrackMetadataEntry(parcel)
            19 -> BleScanInfo(parcel)
            20 -> {
                // Kind 20 starts with a storage flag. With 0 the bytes follow inline as a byte
                // array; with 1 they go through e1_2.a with a lambda that builds the ChangesEvent.
                // Any other flag throws IllegalArgumentException built from the flag value.
                val readInt = parcel.readInt()
                when (readInt) {
                    0 -> {
                        // A null byte array makes the whole createFromParcel call return null
                        // instead of an object.
                        val createByteArray = parcel.createByteArray() ?: return null
                        ChangesEvent(r_2.p(createByteArray))
                    }
                    // The result is cast to ProtoParcelable<*>, so any other type returned by
                    // e1_2.a throws ClassCastException.
                    1 -> e1_2.a(parcel) { ChangesEvent(r_2.p(it)) } as ProtoParcelable<*>
                    else -> throw IllegalArgumentException(
                        SqlExecutor.concat(readInt, "Unknown storage: ")
                    )
                }
            }
            21 -> ParcelImpl(parcel)
            22 -> DefaultTrackSelector.Parameters(parcel)
            23 -> DefaultTrackSelector.SelectionOverride(parcel)
            24 -> TrackSelectionParameters(parcel)
            25 -> {
                // Same storage-flag layout as kind 20, but the bytes go through i0_2.s to build an
                // ExerciseRoute.
                val readInt = parcel.readInt()
                when (readInt) {
                    0 -> {
                        val createByteArray = parcel.createByteArray() ?: return null
                        ExerciseRoute(i0_2.s(createByteArray))
                    }
                    1 -> e1_2.a(parcel) { ExerciseRoute(i0_2.s(it)) } as ProtoParcelable<*>
                    else -> throw IllegalArgumentException(
                        SqlExecutor.concat(readInt, "Unknown storage: ")
                    )
                }
            }
            26 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var i = 0
                var intent: Intent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> i = p7_2.o(parcel, header)
                        '\u0003' -> intent = p7_2.f(parcel, header, Intent.CREATOR) as Intent?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Fields 1 and 2 are both read with p7_2.o into j and i, and field 3 is an Intent
                // via Intent.CREATOR. The class name is written in full because the simple name
                // zaa already refers to the imported converter class.
                com.google.android.gms.signin.internal.zaa(j, i, intent)
            }
            27 -> {
                val end = p7_2.t(parcel)
                var list: ArrayList<String>? = null
                var str: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            // Field 1 is a string list. Its byte size and start position are taken
                            // first, and a zero size leaves the list null without reading
                            // anything.
                            val size2 = p7_2.r(parcel, header)
                            val position2 = parcel.dataPosition()
                            if (size2 == 0) {
                                list = null
                            } else {
                                val createStringArrayList = parcel.createStringArrayList()
                                // Jumps to the field's end from its recorded start and size, not
                                // to wherever createStringArrayList stopped: a start of 20 with
                                // size 36 resumes at 56.
                                parcel.setDataPosition(position2 + size2)
                                list = createStringArrayList
                            }
                        }
                        '\u0002' -> str = p7_2.g(parcel, header)
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // The argument order is list then str, matching field ids 1 and 2.
                zag(list, str)
            }
            28 -> {
                val end = p7_2.t(parcel)
                var j = 0
                var zatVar: zat? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> zatVar = p7_2.f(parcel, header, zat.CREATOR) as zat?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                // Field 2 is read through zat.CREATOR; j and that value go to zai.
                zai(j, zatVar)
            }
            else -> {
                // Every kind outside 0 to 28, negatives included, lands here. It builds zak from
                // field 1 as j, field 2 as a ConnectionResult and field 3 as a zav.
                val end = p7_2.t(parcel)
                var j = 0
                var zavVar: zav? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> j = p7_2.o(parcel, header)
                        '\u0002' -> connectionResult = p7_2.f(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?
                        '\u0003' -> zavVar = p7_2.f(parcel, header, zav.CREATOR) as zav?
                        else -> p7_2.s(parcel, header)
                    }
                }
                p7_2.k(parcel, end)
                zak(j, connectionResult, zavVar)
            }
        }
    }

    /**
     * Returns a null-filled array whose element type matches the kind; a negative size makes
     * arrayOfNulls throw.
     */
    override fun newArray(size: Int): Array<out Any?> {
        // Each branch must stay paired with the same-numbered branch in createFromParcel,
        // including the else that maps every other kind to zak. A new kind has to be added to both
        // when expressions.
        return when (kind) {
            0 -> arrayOfNulls<ParcelableSparseIntArray>(size)
            1 -> arrayOfNulls<ResultReceiver>(size)
            2 -> arrayOfNulls<DownloadRequest>(size)
            3 -> arrayOfNulls<StreamKey>(size)
            4 -> arrayOfNulls<FavaDiagnosticsEntity>(size)
            5 -> arrayOfNulls<Requirements>(size)
            6 -> arrayOfNulls<zaa>(size)
            7 -> arrayOfNulls<StringToIntConverter>(size)
            8 -> arrayOfNulls<zac>(size)
            9 -> arrayOfNulls<FileDownloadHeader>(size)
            10 -> arrayOfNulls<FileDownloadModel>(size)
            11 -> arrayOfNulls<FileDownloadTaskAtom>(size)
            12 -> arrayOfNulls<TrackGroup>(size)
            13 -> arrayOfNulls<TrackGroupArray>(size)
            14 -> arrayOfNulls<zam>(size)
            15 -> arrayOfNulls<zan>(size)
            16 -> arrayOfNulls<zal>(size)
            17 -> arrayOfNulls<SafeParcelResponse>(size)
            18 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
            19 -> arrayOfNulls<BleScanInfo>(size)
            20 -> arrayOfNulls<ChangesEvent>(size)
            21 -> arrayOfNulls<ParcelImpl>(size)
            22 -> arrayOfNulls<DefaultTrackSelector.Parameters>(size)
            23 -> arrayOfNulls<DefaultTrackSelector.SelectionOverride>(size)
            24 -> arrayOfNulls<TrackSelectionParameters>(size)
            25 -> arrayOfNulls<ExerciseRoute>(size)
            26 -> arrayOfNulls<com.google.android.gms.signin.internal.zaa>(size)
            27 -> arrayOfNulls<zag>(size)
            28 -> arrayOfNulls<zai>(size)
            else -> arrayOfNulls<zak>(size)
        }
    }
}
