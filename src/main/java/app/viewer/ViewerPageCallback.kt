/*
 * Reports page changes on the viewer pager to the fragment's ItemListener.
 */
package app.viewer

import androidx.recyclerview.widget.y1_2
import androidx.viewpager2.widget.ViewPager2
import com.dh.imagepick.R
import com.google.android.gms.internal.mlkit_vision_barcode.dc

class ViewerPageCallback(
  val fragment: ImageViewerFragment
) : ViewPager2.OnPageChangeCallback() {

  /**
   * Finds the shown item view through dc.a and passes its y1_2 holder tag and the position to
   * onViewHolderBound, or returns without a call when the view or tag is missing. binding is
   * non-null here because the callback is only registered while the fragment's view exists.
   */
  override fun onPageSelected(position: Int) {
    fragment.adapter.getItemId(position)
    val targetImageView = dc.a(fragment.binding!!.pager, R.id.viewer_adapter_item_key)
    val holder = targetImageView?.getTag(R.id.viewer_adapter_item_holder) as? y1_2

    holder ?: return
    fragment.actionHandler.onViewHolderBound(holder, position)
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    val handler = fragment.actionHandler
  }

  override fun onPageScrollStateChanged(state: Int) {
    val handler = fragment.actionHandler
  }

}
