/*
 * Shows a single custom-dial entry together with its cover image. setupViews registers for
 * EventBus and wires the click handler, and onDestroy unregisters. A CustomDialChangeEvent,
 * delivered on the main thread, passes its path to loadDialCover, which loads the file through
 * Glide with a circle or rounded-corner crop depending on dialStyle, or shows a fixed-size
 * placeholder drawable. A click opens one of two dial editors, chosen by AppConfig.isJlDevice.
 * inflateBinding looks up four views and throws if any is missing, but keeps only two of them in
 * the binding.
 */
package ui.dial

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import base.BaseMvpFragment
import app.binding2.MineDialBinding
import app.callback2.SportActionHandler
import com.bumptech.glide.Glide
import com.example.test.R
import com.example.test.ui.device.activity.CustomDialActivity
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import app.config.AppConfig
import contract.MineDialView
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.request.RequestOptions
import java.io.File
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.BleCommandPresenter
import app.device.presenter.SettingActionDispatcher
import com.bumptech.glide.load.engine.DiskCacheStrategy

class MineDialFragment : BaseMvpFragment<BleCommandPresenter, MineDialBinding>(), MineDialView,
    View.OnClickListener {

    /**
     * A value of 1 selects the circular cover: a 120 by 120 placeholder and CircleCrop. Any other
     * value, including the default 0, selects the rectangular cover: a 102 by 119 placeholder and
     * RoundedCorners.
     */
    @JvmField
    var dialStyle: Int = 0

    override fun loadData() {
        // Subscribes with SettingActionDispatcher 18 and SportActionHandler 28;
        // RecommendDialFragment uses 19 and 29 in the same call.
        BasePresenter.subscribeData(
            "", SettingActionDispatcher(
                18
            ), SportActionHandler(
                presenter, 28,
            )
        )
    }

    override fun setupViews() {
        // Events can reach onCustomDialChangeEvent from here until the unregister call in
        // onDestroy.
        AppUtils.registerEventBus(this)
        binding?.customDial?.setOnClickListener(this)
    }

    override fun getViewContext(): Context {
        // Must only be called while the fragment is attached, because a null activity makes this
        // cast throw.
        return activity as Context
    }

    fun loadDialCover(path: String?) {
        // If the view binding is already gone, the method does nothing.
        val binding = binding ?: return
        val customDialFace = binding.customDialFace
        // Both a null and an empty path fall back to the placeholder; the else branch further down
        // does the same when the file does not exist.
        if (path == null || path.isEmpty()) {
            if (dialStyle == 1) {
                // getDimension returns pixels as a float, and toInt truncates any fraction.
                val icWidth: Int = resources.getDimension(R.dimen.qb_px_120).toInt()
                val icHeight: Int = resources.getDimension(R.dimen.qb_px_120).toInt()
                val params = customDialFace.layoutParams
                params.width = icWidth
                params.height = icHeight
                // The size set here stays on the view; the Glide branches below never reset the
                // layout params, so a later image keeps this size.
                customDialFace.layoutParams = params
                customDialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_dial_cover_circle))
            } else {
                val icWidth: Int = resources.getDimension(R.dimen.qb_px_102).toInt()
                val icHeight: Int = resources.getDimension(R.dimen.qb_px_119).toInt()
                val params = customDialFace.layoutParams
                params.width = icWidth
                params.height = icHeight
                customDialFace.layoutParams = params
                customDialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_rectangle_black))
            }
            return
        }

        // 如果文件存在，直接加载本地文件
        val file = File(path)
        // Only the local file's existence is checked, and the path string itself is what gets
        // passed to Glide.
        if (file.exists()) {
            if (dialStyle == 1) {
                // With both memory and disk caching turned off, each call reads the file again, so
                // a changed file at the same path shows its new content.
                Glide.with(getViewContext())
                    .load(path)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.bg_img)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .error(R.drawable.bg_img)
                    .into(customDialFace)
            } else {
                val context = getViewContext()
                // The radius is whatever k6_2.a returns for 16f; it is passed straight to
                // RoundedCorners.
                val mRadius = k6_2.a(getViewContext(), 16f)
                Glide.with(context)
                    .load(path)
                    .skipMemoryCache(true) //跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.bg_dial_item) //预加载图片
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(mRadius)))
                    .error(R.drawable.bg_dial_item)
                    .into(customDialFace)
            }
        } else {
            if (dialStyle == 1) {
                val icWidth: Int = resources.getDimension(R.dimen.qb_px_120).toInt()
                val icHeight: Int = resources.getDimension(R.dimen.qb_px_120).toInt()
                val params = customDialFace.layoutParams
                params.width = icWidth
                params.height = icHeight
                customDialFace.layoutParams = params
                customDialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_dial_cover_circle))
            } else {
                val icWidth: Int = resources.getDimension(R.dimen.qb_px_102).toInt()
                val icHeight: Int = resources.getDimension(R.dimen.qb_px_119).toInt()
                val params = customDialFace.layoutParams
                params.width = icWidth
                params.height = icHeight
                customDialFace.layoutParams = params
                customDialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_rectangle_black))
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return BleCommandPresenter(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        val rootView = inflater.inflate(R.layout.fragment_dial_mine, container, false)
        // A missing view throws a NullPointerException that names the resource, so a layout
        // mismatch fails at inflation rather than later.
        val customDial = te_2.a(R.id.custom_dial, rootView) as LinearLayout?
        if (customDial == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.custom_dial)
            )
        }
        val customDialFace = te_2.a(R.id.custom_dial_face, rootView) as ImageView?
        if (customDialFace == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.custom_dial_face)
            )
        }
        val dialNewTv = te_2.a(R.id.dialNewTv, rootView) as TextView?
        if (dialNewTv == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.dialNewTv)
            )
        }
        // dialNewTv and dialUnTv are required to exist, but neither is stored in the binding.
        val dialUnTv = te_2.a(R.id.dialUnTv, rootView) as TextView?
        if (dialUnTv == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.dialUnTv)
            )
        }
        // The layout root must be a NestedScrollView, otherwise this cast throws.
        return MineDialBinding(rootView as NestedScrollView, customDial, customDialFace)
    }

    override fun initData() {}

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        val viewId = v.getId()
        // Only custom_dial has this listener set in setupViews, so any other id falls through with
        // no effect.
        if (viewId == R.id.custom_dial) {
            // This is the same isJlDevice flag that ActivityLifecycleTracker checks before sending
            // byte 72.
            if (AppConfig.isJlDevice) {
                startActivity(Intent(getViewContext(), CustomJLDialActivity::class.java))
            } else {
                startActivity(Intent(getViewContext(), CustomDialActivity::class.java))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomDialChangeEvent(customDialChangeEvent: EventBusBeans.CustomDialChangeEvent) {
        val customDialPath = customDialChangeEvent.customDialPath
        // An event with a null path is ignored, while an empty path reaches loadDialCover and
        // shows the placeholder.
        if (customDialPath != null) {
            loadDialCover(customDialPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy, which ends the event window opened in setupViews.
        AppUtils.unregisterEventBus(this)
    }
}
