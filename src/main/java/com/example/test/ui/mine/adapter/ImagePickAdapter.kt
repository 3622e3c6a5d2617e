/*
 * Binds a list of image path strings to picker cells. An empty string marks the add cell, which
 * shows the add icon with the clear button hidden. Any other string is loaded into its cell by
 * Glide, with the clear button shown.
 */
package com.example.test.ui.mine.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImagePickAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_img_select, data
) {
    override fun convert(holder: BaseViewHolder, item: String) {
        if (item.isEmpty()) {
            val imgIv: ImageView = holder.getView<ImageView>(R.id.imgIv)
            imgIv.setImageResource(R.mipmap.ic_add)
            holder.getView<ImageView>(R.id.clearIv).visibility = GONE
        } else {
            val imgIv: ImageView = holder.getView<ImageView>(R.id.imgIv)
            val clearIv: ImageView = holder.getView<ImageView>(R.id.clearIv)
            // Memory and disk caching are both off, so every bind reloads the image from its path.
            // The same drawable serves as placeholder and error image.
            Glide.with(context).load(item)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.bg_dial_item)
                .error(R.drawable.bg_dial_item)
                .into(imgIv)
            clearIv.visibility = VISIBLE
        }
    }
}
