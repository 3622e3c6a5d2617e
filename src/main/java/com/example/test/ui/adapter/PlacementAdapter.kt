/*
 * Binds one placement cell by rendering a dial preview bitmap from the model with
 * AppUtils.createDialBitmap and showing it in the rectangular or round image view. The view is
 * chosen by dialType: 0 uses the rectangular view with rounded corners, and any other value uses
 * the round view with a center crop. If rendering yields null, static placeholder drawables are
 * shown instead. The selection frame on background_content follows the same rule as the background
 * cells.
 */
package com.example.test.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.example.test.ui.model.dial.PlacementSelectModel
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.ac_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PlacementAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException for any item that is not a PlacementSelectModel.
        val model = item as PlacementSelectModel
        val backgroundView = helper.getView<ImageView>(R.id.content_view)
        val backgroundViewRound = helper.getView<ImageView>(R.id.round_content_view)
        // A new bitmap is rendered on every bind, so each scroll that rebinds a row renders it
        // again.
        val bitmap = AppUtils.createDialBitmap(context, model)
        // When rendering returns null, the placeholder for the dial type is shown instead.
        if (bitmap == null) {
            backgroundView.visibility = if (model.dialType == 0) View.VISIBLE else View.GONE
            backgroundViewRound.visibility = if (model.dialType == 0) View.GONE else View.VISIBLE
            // Both views get their placeholder, and the visibility set just above decides which
            // one the user sees.
            Glide.with(context).load(R.drawable.bg_dial_item).into(backgroundView)
            Glide.with(context).load(R.drawable.bg_img).into(backgroundViewRound)
        }
        // let runs only for a non-null bitmap, so exactly one of this block and the null block
        // above runs on each bind.
        bitmap?.let {
            if (model.dialType == 0) {
                backgroundView.visibility = View.VISIBLE
                backgroundViewRound.visibility = View.GONE
                // skipMemoryCache(true) stops Glide from serving this row from its in-memory
                // cache. The placeholder and error drawables match the dial type.
                Glide.with(context).load(bitmap).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_dial_item)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                k6_2.a(
                                    context,
                                    8F
                                )
                            )
                        )
                    ).error(R.drawable.bg_dial_item)
                    .into(backgroundView)
            } else {
                backgroundView.visibility = View.GONE
                backgroundViewRound.visibility = View.VISIBLE
                Glide.with(context).load(bitmap).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_img)
                    .apply(
                        RequestOptions.bitmapTransform(
                            CenterCropTransform()
                        )
                    ).error(R.drawable.bg_img)
                    .into(backgroundViewRound)
            }
        }


        // The frame is rectangular for dialType 0 and circular otherwise. Setting null clears a
        // frame left on a recycled row.
        val contentView = helper.getView<ConstraintLayout>(R.id.background_content)
        if (model.isSelected) {
            if (model.dialType == 0) {
                contentView.background = ac_2.b(context, R.drawable.bg_select_rectangle)
            } else {
                contentView.background = ac_2.b(context, R.drawable.bg_select_circle)
            }
        } else {
            contentView.background = null
        }


    }
}
