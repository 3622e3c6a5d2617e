/*
 * Binds one background-choice cell per list item, choosing which of two image views or two add
 * placeholders is visible and loading the image with Glide. The image source is picked in a fixed
 * order: a nonzero resId first, then a non-empty url, and otherwise the add placeholder. A
 * dialType of 0 uses the rectangular views with rounded corners, and any other value uses the
 * round views with a center crop. A selection frame is then set as the background of
 * background_content, or cleared when the item is not selected.
 */
package com.example.test.ui.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.example.test.ui.model.dial.BackgroundSelectModel
import com.google.android.gms.internal.mlkit_vision_barcode.ac_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy as DownsampleStrategies
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class BackgroundAdapter(layoutResId: Int, data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * Each of the three branches sets the visibility of all four views. BaseViewHolder rows are
     * recycled, so a row must not keep a view that was shown for an earlier item.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        // The list is typed Any, so any item that is not a BackgroundSelectModel throws
        // ClassCastException here.
        val model = item as BackgroundSelectModel
        val backgroundView = helper.getView<ImageView>(R.id.background_view)
        val addIcon = helper.getView<LinearLayout>(R.id.default_add)

        val backgroundViewRound = helper.getView<ImageView>(R.id.round_background_view)
        val addIconRound = helper.getView<LinearLayout>(R.id.default_add_round)

        // A resId of 0 is never a valid Android resource ID, so it means "no resource" and the url
        // is tried next. For example, resId 0 with url "" falls through to the add placeholder.
        if (model.resId != 0) {
            addIcon.visibility = View.GONE
            addIconRound.visibility = View.GONE
            if (model.dialType == 0) {
                backgroundView.visibility = View.VISIBLE
                backgroundViewRound.visibility = View.GONE
                // skipMemoryCache(true) stops Glide from serving this row from its in-memory
                // cache. The placeholder is shown while loading, and the same drawable is shown if
                // the load fails.
                Glide.with(context).load(model.resId).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_dial_item)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(k6_2.a(context, 8F))
                        )
                    ).error(R.drawable.bg_dial_item)
                    .into(backgroundView)
            } else {
                backgroundView.visibility = View.GONE
                backgroundViewRound.visibility = View.VISIBLE
                // For round dials the request uses a center crop instead of rounded corners, with
                // the bg_img drawable as its placeholder and error image.
                Glide.with(context).load(model.resId).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_img)
                    .apply(
                        RequestOptions.bitmapTransform(
                            CenterCropTransform()
                        )
                    ).error(R.drawable.bg_img)
                    .into(backgroundViewRound)
            }
        } else if (!TextUtils.isEmpty(model.url)) {

            // This branch matches the resId branch step for step; only the model passed to load()
            // differs.
            addIcon.visibility = View.GONE
            addIconRound.visibility = View.GONE
            if (model.dialType == 0) {
                backgroundView.visibility = View.VISIBLE
                backgroundViewRound.visibility = View.GONE
                Glide.with(context).load(model.url).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_dial_item)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(k6_2.a(context, 8F))
                        )
                    ).error(R.drawable.bg_dial_item)
                    .into(backgroundView)
            } else {
                backgroundView.visibility = View.GONE
                backgroundViewRound.visibility = View.VISIBLE
                Glide.with(context).load(model.url).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.b).placeholder(R.drawable.bg_img)
                    .apply(
                        RequestOptions.bitmapTransform(
                            CenterCropTransform()
                        )
                    ).error(R.drawable.bg_img)
                    .into(backgroundViewRound)
            }

        } else {
            // With neither a resource nor a url, both image views are hidden and only the add
            // placeholder that matches dialType is shown.
            backgroundView.visibility = View.GONE
            backgroundViewRound.visibility = View.GONE
            if (model.dialType == 0) {
                addIcon.visibility = View.VISIBLE
                addIconRound.visibility = View.GONE
            } else {
                addIcon.visibility = View.GONE
                addIconRound.visibility = View.VISIBLE
            }
            // as(Drawable) asks Glide for a Drawable result, built from whatever ac_2.b returns
            // for baseline_add. The request always targets backgroundView, whatever the dialType.
            Glide.with(context).`as`(Drawable::class.java)
                .load(ac_2.b(context, R.drawable.baseline_add))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.b))
                .k(DownsampleStrategies.CENTER_INSIDE, CircleCropTransform(), true)
                .into(backgroundView)
        }

        val contentView = helper.getView<View>(R.id.background_content)
        // The frame shape follows dialType: rectangle for 0, circle for any other value.
        if (model.isSelected) {
            if (model.dialType == 0) {
                contentView.background = ac_2.b(context, R.drawable.bg_select_rectangle)
            } else {
                contentView.background = ac_2.b(context, R.drawable.bg_select_circle)
            }
        } else {
            // Setting the background to null removes the frame that a recycled row may still carry
            // from a selected item.
            contentView.background = null
        }

    }

}
