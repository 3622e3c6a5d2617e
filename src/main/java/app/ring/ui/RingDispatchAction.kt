/*
 * Stores a numeric kind with two untyped values and, when invoked, runs the branch that kind
 * selects, casting target and argument to the types that branch needs. Kinds 0 and 3 build date
 * dialogs, 1 saves a ring battery reading and passes it on as an event, 2 re-posts a callback on
 * the main thread, 4 adjusts image views in a RecyclerView row, 5 registers a KeepLiveConfig, 6
 * and 7 forward HTTP/2 events to a connection's listener, 8 builds a time picker, and any other
 * kind yields a SportSyncCallback. A kind paired with values of the wrong types fails only at
 * invoke, with a ClassCastException.
 */
package app.ring.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dh.keeplive.entity.KeepLiveConfig
import com.example.blesdk.bean.function.PowerBean
import com.example.database.table.Devices
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.RingBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingDateSelectView
import com.example.test.ui.view.DateSelectView
import com.example.test.utils.UserSettingsStore
import kotlin.jvm.internal.Ref
import l3.e0_2
import l3.e_2
import l3.f0_2
import l3.h_2
import l3.m_2
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import app.ble.ring.CallbackTask
import app.ble.Callback2
import app.dialog.DateSelectDialog
import app.dialog.TimeSelectDialog
import app.dispatch.CallbackDispatcher
import function.ObjectProvider
import app.keeplive2.KeepLiveManager
import app.user.UserView
import app.presenter2.SportSyncCallback
import app.presenter2.MainPresenter2
import app.sync.DispatchTask
import app.sync.DeviceEventListener
import app.sync.DeviceSyncSession
import app.sync.RingConnectManager
import app.core.InsetsDispatcher
import android.R as AndroidR
import androidx.fragment.app.p_2

/**
 * The three fields are fixed at construction and read only by invoke, whose branch for kind
 * decides what target and argument must be.
 */
class RingDispatchAction : ObjectProvider {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Always yields kind 9, which invoke sends to its else branch. The cast of base to
     * RingBaseActivity happens here, so a UserView of any other class throws at construction
     * rather than at invoke.
     */
    constructor(base: UserView, presenter: MainPresenter2) {
        this.kind = 9
        this.target = base as RingBaseActivity<*, *>
        this.argument = presenter
    }

    /**
     * Kinds 0 and 3 return a dialog, 8 returns the built picker, and kinds 1, 2 and 4 to 7 return
     * Unit. Any kind outside 0 to 8 returns a SportSyncCallback.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 and 3 build the same DateSelectDialog. They differ only in the view type
            // that argument is cast to and in the code, 3 or 25, passed with that view to
            // SwitchListener.
            0 -> {
                val defaultValue = TRingDateSelectView.ZERO_VALUE
                val context = target as Context
                val dateSelectView = argument as TRingDateSelectView
                val dialog = DateSelectDialog(context)
                dialog.setOnDialogDataListener(SwitchListener(dateSelectView, 3))
                dialog
            }
            // Kind 1 saves and passes on the reading only if this listener is still the one
            // RingConnectManager pushes to and the link is ready and not disconnecting, so
            // readings arriving through a replaced listener are dropped.
            1 -> {
                val listener = target as DeviceEventListener
                val powerInfo = argument as PowerBean
                if (RingConnectManager.devicePushListener === listener &&
                    RingConnectManager.ready && !RingConnectManager.disconnecting
                ) {
                    // A null at any step of this chain (store, current device or its MAC) ends the
                    // branch with Unit and saves nothing.
                    val settingsStore = UserSettingsStore.getInstance()
                    if (settingsStore != null) {
                        val bleDevice = RingConnectManager.currentDevice
                        if (bleDevice != null) {
                            val mac = bleDevice.bleMac
                            if (mac != null) {
                                val boundDevice: Devices? = settingsStore.getBoundDevice()
                                val savedMac: String? =
                                    if (boundDevice != null) boundDevice.getMacAddress() else null
                                // The comparison ignores case, so "AA:BB" matches "aa:bb". If
                                // there is no bound device, savedMac is null, the non-null mac
                                // never equals it, and the reading is dropped.
                                if (mac.equals(savedMac, ignoreCase = true)) {
                                    // Saving comes first, so the store already holds this reading
                                    // when the event reaches pl.d_2.b().e.
                                    settingsStore.saveDevicePowerInfo(powerInfo)
                                    val powerEvent = EventBusBeans.DevicePowerEvent(powerInfo)
                                    pl.d_2.b().e(powerEvent)
                                }
                            }
                        }
                    }
                }
                Unit
            }
            // Kind 2 first removes the CallbackTask still queued on DeviceSyncSession.mainHandler,
            // so it cannot also run later. It then posts a DispatchTask with code 1 for the
            // callback to a Handler on the main looper, which runs it on a later turn of the main
            // thread, not inside this call.
            2 -> {
                DeviceSyncSession.mainHandler.removeCallbacks(target as CallbackTask)
                Handler(Looper.getMainLooper()).post(
                    DispatchTask(argument as Callback2, 1)
                )
                Unit
            }
            3 -> {
                val defaultValue = DateSelectView.DEFAULT_MODE
                val context = target as Context
                val dateSelectView = argument as DateSelectView
                val dialog = DateSelectDialog(context)
                dialog.setOnDialogDataListener(SwitchListener(dateSelectView, 25))
                dialog
            }
            // The row's itemView must be a ViewGroup, otherwise this cast throws before anything
            // else happens.
            4 -> {
                val viewHolder = target as RecyclerView.ViewHolder
                val view = viewHolder.itemView
                val root = view as ViewGroup
                // The object built from e_2, h_2 and a configured m_2, together with 250L and a
                // DecelerateInterpolator, is handed with the row root to e0_2.a before any view
                // below is changed.
                val sharedElementTransition = f0_2()
                sharedElementTransition.I(e_2())
                sharedElementTransition.I(h_2())
                val changeTransform = m_2()
                changeTransform.x = true
                changeTransform.y = true
                changeTransform.z = Matrix()
                sharedElementTransition.I(changeTransform)
                sharedElementTransition.J(250L)
                sharedElementTransition.K(DecelerateInterpolator())
                sharedElementTransition.a(g6.c_2(argument as p_2, 0))
                e0_2.a(root, sharedElementTransition)
                // Each of the three holder types gets the same steps on its binding's b view:
                // translation set to 0, scale set to 2, g6.d_2.b called with the holder, then the
                // margin start and top margin taken from loc after it has passed through g6.d_2.c.
                // If c leaves loc untouched, both margins become 0. Holders of any other type are
                // left as they are.
                if (viewHolder is h6.a_2) {
                    val binding = viewHolder.a
                    binding.b.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    val photoView: View = binding.b
                    photoView.setTranslationX(0.0f)
                    photoView.setTranslationY(0.0f)
                    photoView.setScaleX(2.0f)
                    photoView.setScaleY(2.0f)
                    g6.d_2.b(viewHolder)
                    val layoutParams = photoView.getLayoutParams()
                    layoutParams.width = layoutParams.width
                    layoutParams.height = layoutParams.height
                    val loc = intArrayOf(0, 0)
                    g6.d_2.c(loc)
                    // Margins change only when the params support them; params of other types are
                    // still reapplied, with their old margins.
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.setMarginStart(loc[0])
                        layoutParams.topMargin = loc[1]
                    }
                    photoView.setLayoutParams(layoutParams)
                } else if (viewHolder is h6.b) {
                    val binding = viewHolder.a
                    binding.b.setTranslationX(0.0f)
                    val imageView: View = binding.b
                    imageView.setTranslationY(0.0f)
                    imageView.setScaleX(2.0f)
                    imageView.setScaleY(2.0f)
                    g6.d_2.b(viewHolder)
                    val layoutParams = imageView.getLayoutParams()
                    layoutParams.width = layoutParams.width
                    layoutParams.height = layoutParams.height
                    val loc = intArrayOf(0, 0)
                    g6.d_2.c(loc)
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.setMarginStart(loc[0])
                        layoutParams.topMargin = loc[1]
                    }
                    imageView.setLayoutParams(layoutParams)
                } else if (viewHolder is h6.e_2) {
                    val videoBinding = viewHolder.a
                    videoBinding.b.setTranslationX(0.0f)
                    val imageView: View = videoBinding.b
                    imageView.setTranslationY(0.0f)
                    imageView.setScaleX(2.0f)
                    imageView.setScaleY(2.0f)
                    g6.d_2.b(viewHolder)
                    videoBinding.c.a()
                    val layoutParams = imageView.getLayoutParams()
                    layoutParams.width = layoutParams.width
                    layoutParams.height = layoutParams.height
                    val loc = intArrayOf(0, 0)
                    g6.d_2.c(loc)
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.setMarginStart(loc[0])
                        layoutParams.topMargin = loc[1]
                    }
                    imageView.setLayoutParams(layoutParams)
                }
                Unit
            }
            // Kind 5 registers the application with the given KeepLiveConfig through
            // KeepLiveManager.
            5 -> {
                KeepLiveManager.register(target as XXApplication, argument as KeepLiveConfig)
                Unit
            }
            // Kinds 6 and 7 forward an HTTP/2 event through the companion helpers. Kind 7's
            // argument is a Ref.ObjectRef, and its element must be a Settings.
            6 -> {
                val stream = argument as Http2Stream
                notifyStream(target as Http2Connection, stream)
            }
            7 -> {
                val streamRef = argument as Ref.ObjectRef<*>
                notifySettings(target as Http2Connection, streamRef)
            }
            // Kind 8 builds a time picker for timeSelectDialog through a CallbackDispatcher with
            // code 19, using the dialog's R.id.decor view as its decorView.
            8 -> {
                val context = target as Context
                val timeSelectDialog = argument as TimeSelectDialog
                val settingsStore = UserSettingsStore.getInstance()
                val ringDevice = if (settingsStore != null) settingsStore.getRingDevice() else null
                // Outer text is black only when the ring device value is 1 and the theme style is
                // not 0. Device 1 with theme 0, or any other device, gives white. The !! comes
                // only after getInstance returned non-null just above.
                val colorRes = if (ringDevice != null && ringDevice == 1) {
                    if (UserSettingsStore.getInstance()!!.getAppThemeStyle() != 0) AndroidR.color.black else AndroidR.color.white
                } else {
                    AndroidR.color.white
                }
                val pickerBuilder = pickerbuilder.PickerBuilder(
                    context,
                    CallbackDispatcher(19, context, timeSelectDialog)
                )
                val resources = context.getResources()
                // If Resources is null, the outer text falls back to Color.CYAN and the center
                // text to Color.GRAY instead of the resource colors.
                pickerBuilder.config.textColorOut =
                    if (resources != null) resources.getColor(colorRes) else Color.CYAN
                val resources1 = context.getResources()
                pickerBuilder.config.textColorCenter =
                    if (resources1 != null) resources1.getColor(R.color.color_3cfff) else Color.GRAY
                val container = timeSelectDialog.findViewById<ViewGroup>(R.id.decor)
                val config = pickerBuilder.config
                config.decorView = container
                // In Android's ARGB ints, 0 is fully transparent, so the picker draws no
                // background of its own.
                config.backgroundColor = 0
                config.lineSpacing = 1.8f
                // Each time the builder calls the lambda passed with the layout, it creates an
                // InsetsDispatcher with code 16 and calls onCancel on it.
                pickerBuilder.setLayout(R.layout.view_single_select) { InsetsDispatcher(16).onCancel() }
                // Kind 8 returns the picker that pickerBuilder.build() makes.
                pickerBuilder.build()
            }
            else -> SportSyncCallback(
                (target as RingBaseActivity<*, *>) as UserView,
                argument as MainPresenter2
            )
        }
    }

    /**
     * Used only by kinds 6 and 7 of invoke.
     */
    private companion object {
        // The connection's listener is internal to okhttp; its getter is public in the bytecode.
        private fun listenerOf(connection: Http2Connection): Http2Connection.Listener =
            Http2Connection::class.java.getMethod("getListener\$okhttp").invoke(connection)
                as Http2Connection.Listener

        /** Tells the listener of a new stream; a failing listener closes the stream. */
        fun notifyStream(connection: Http2Connection, stream: Http2Stream) {
            // Only an IOException from onStream is caught; it is logged at INFO and the stream is
            // closed with PROTOCOL_ERROR. Any other exception, including a failing reflective
            // lookup, reaches the caller of invoke.
            try {
                listenerOf(connection).onStream(stream)
            } catch (e: java.io.IOException) {
                okhttp3.internal.platform.Platform.get().log(
                    "Http2Connection.Listener failure", okhttp3.internal.platform.Platform.INFO, e
                )
                stream.close(okhttp3.internal.http2.ErrorCode.PROTOCOL_ERROR, e)
            }
        }

        /** Tells the listener of the peer settings that [settingsRef] holds. */
        fun notifySettings(connection: Http2Connection, settingsRef: Ref.ObjectRef<*>) {
            // Nothing is caught here, so a listener exception or an element that is not a Settings
            // propagates to invoke's caller.
            listenerOf(connection).onSettings(
                connection, settingsRef.element as okhttp3.internal.http2.Settings
            )
        }
    }
}
