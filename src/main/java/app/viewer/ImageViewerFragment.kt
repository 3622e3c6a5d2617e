/*
 * Shows a horizontal pager of images in a dialog-style fragment and handles closing it.
 * onCreateView builds a PreviewPagerHolder once and reuses it on later calls. onViewCreated links
 * the ViewerAdapter to the ChunkPoster data source and registers ViewerPageCallback on the pager.
 * It then passes viewLifecycleOwner and a callback to e on the pagedList and loadState of
 * ImageViewerViewModel and on the data of RingDataListener. onBackPressed fades the background and
 * hands the current page's holder to ViewerState and the item listener, and onDestroyView undoes
 * the wiring before dropping the binding.
 */
package app.viewer

import app.presenter.ViewerAdapter
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y1_2
import androidx.viewpager2.widget.ViewPager2
import com.dh.imagepick.R
import com.dh.imagepick.preview.widgets.BackgroundView
import com.dh.imagepick.preview.widgets.InterceptLayout
import com.google.android.gms.internal.mlkit_vision_barcode.dc
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.list.ItemListener
import app.list.OverlayController
import app.preview.holder.PreviewPagerHolder
import tasks.ViewerState

class ImageViewerFragment : CmdDispatcher() {

  /**
   * Scoped to the activity, so ViewModelProvider returns the same RingDataListener to anything
   * else in that activity that asks for it.
   */
  val viewModel by lazy { ViewModelProvider(requireActivity()).get(RingDataListener::class.java) }

  /**
   * Scoped to this fragment, so the paged list it builds outlives a recreated view for as long as
   * the fragment exists.
   */
  val viewerModel by lazy { ViewModelProvider(this).get(ImageViewerViewModel::class.java) }

  /**
   * An ItemListener that keeps only its default method bodies; back handling and page selection
   * both pass their holder through it.
   */
  val actionHandler by lazy { object : ItemListener {} }

  val gestureHelper by lazy { GestureHelper() }

  val overlayController by lazy { OverlayController() }

  val adapter by lazy { ViewerAdapter(this) }

  var currentPosition = -1

  val dataSource by lazy { ChunkPoster(this) }

  val pageCallback by lazy { ViewerPageCallback(this) }

  /**
   * Non-null only between onCreateView and onDestroyView; every binding!! use in this class and in
   * ViewerPageCallback depends on running inside that window.
   */
  var binding: PreviewPagerHolder? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    configureDialog(true, false)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val realBinding = binding
    // Inflates only when no holder exists yet. The nested checks look up background, overlayView
    // and viewer in that order and throw a NullPointerException naming the first id that is
    // missing.
    binding = if (realBinding == null) {
      val view = inflater.inflate(R.layout.fragment_image_viewer_dialog, container, false)
      val id_background = R.id.background
      val view_id_background: BackgroundView? = te_2.a(id_background, view)
      if (view_id_background != null) {
        val id_overlayView = R.id.overlayView
        val view_id_overlayView: ConstraintLayout? = te_2.a(id_overlayView, view)
        if (view_id_overlayView != null) {
          val id_viewer = R.id.viewer
          val view_id_viewer: ViewPager2? = te_2.a(id_viewer, view)
          if (view_id_viewer != null) {
            // The root view is cast to InterceptLayout, so a layout with any other root type
            // throws ClassCastException here.
            PreviewPagerHolder(
              view as InterceptLayout,
              view_id_background,
              view_id_overlayView,
              view_id_viewer
            )
          } else throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id_viewer))
          )
        } else throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(id_overlayView))
        )
      } else throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(id_background))
      )
    } else realBinding
    return binding!!.interceptLayout
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter.listener = dataSource
    binding!!.apply {
      // ViewPager2 keeps its pages in an internal RecyclerView at child 0. Turning off clipping
      // lets page content draw past its bounds, and dropping the item animator stops change
      // animations when items rebind.
      val recyclerView = pager.getChildAt(0) as? RecyclerView
      recyclerView?.apply {
        clipChildren = false
        itemAnimator = null
      }
      pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
      pager.registerOnPageChangeCallback(pageCallback)
      // Keeps one page on each side of the current one attached, so a neighbouring image is
      // already bound before the swipe.
      pager.offscreenPageLimit = 1
      pager.adapter = adapter
    }
    // A new PagedListCallback is made for every value, with 0 as its second argument for pagedList
    // and 1 for loadState.
    viewerModel.pagedList.e(viewLifecycleOwner) { list ->
      PagedListCallback(this, 0).invoke(list)
    }
    viewerModel.loadState.e(viewLifecycleOwner) { state ->
      PagedListCallback(this, 1).invoke(state)
    }
    // Any value from the shared RingDataListener goes through the same close path as the back key.
    viewModel.data.e(viewLifecycleOwner) {
      onBackPressed()
    }
  }

  override fun onBackPressed() {
    //if the open/close animation is running, ignore back action
    if (ViewerState.isAnimating) {
      return
    }

    // If dc.a finds no view for the pager and item key, nothing changes. If a view is found, the
    // overlay hides and the background fades to transparent even when the view has no y1_2 holder
    // tag.
    binding!!.apply {
      Log.i("viewer", "onBackPressed ${pager.currentItem}")
      adapter.getItemId(pager.currentItem)
      val targetImageView = dc.a(pager, R.id.viewer_adapter_item_key)
      if (targetImageView != null) {
        overlayController.toggle(false)
        backgroundView.animateColor(Color.TRANSPARENT)
        val holder = targetImageView.getTag(R.id.viewer_adapter_item_holder) as? y1_2
        if (holder != null) {
          ViewerState.changeState(this@ImageViewerFragment, holder)
          actionHandler.onItemViewClicked(holder, targetImageView)
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaches the listener, page callback and adapter before nulling binding, because the pager
    // is reached through binding!! and cannot be reached after that.
    adapter.listener = null
    binding!!.pager.unregisterOnPageChangeCallback(pageCallback)
    binding!!.pager.adapter = null
    binding = null
    Log.i("viewer", "Components release")
  }

}
