/*
 * Renders one RecyclerView list that mixes three kinds of rows: Int entries become section
 * headers, MemberFriendApplyBean entries become pending requests with agree and refuse buttons,
 * and any other entry becomes a friend row cast to MemberFriendBean. getItemViewType maps each
 * entry to type 2, 1 or 0, onCreateViewHolder inflates and wires the matching holder, and
 * onBindViewHolder fills it and attaches a MemberActionListener carrying the row position and an
 * action code. activity must be assigned before the list is laid out, since inflation and image
 * loading both use it.
 */
package family

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.callback.CommonHelpers
import com.bumptech.glide.Glide
import com.example.network.bean.MemberFriendApplyBean
import com.example.network.bean.MemberFriendBean
import com.example.test.R
import com.example.test.ui.testui.TRingFamilyActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FamilyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lateinit, so reading it before assignment throws; it is the inflation context in
     * onCreateViewHolder and the Glide context in onBindViewHolder.
     */
    lateinit var activity: TRingFamilyActivity
    /**
     * Row data in display order. The click handlers look up position in the activity's friendList,
     * not in this list, so both must hold the same entries at the same indexes.
     */
    var items: ArrayList<Any>? = null
    /**
     * MemberActionListener casts this to ActionDispatcher and takes its target as the
     * TRingFamilyActivity, so it must be an ActionDispatcher whose target is that activity.
     */
    var itemClickListener: OnItemClickListener2? = null

    /**
     * Types 0 and 1 inflate the same family_list_item layout but wire different views: 0 takes the
     * modify and delete buttons plus the item_layout container that binding scrolls back, and 1
     * takes the refuse and agree buttons. Any other type returns null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(activity)
        when (viewType) {
            0 -> {
                val itemView = inflater.inflate(R.layout.family_list_item, parent, false) as ViewGroup
                val holder = ActionCardViewHolder(itemView)
                holder.titleView = itemView.findViewById(R.id.item_content) as TextView
                holder.iconView = itemView.findViewById(R.id.itemIcon) as ImageView
                holder.primaryButton = itemView.findViewById(R.id.modifyButton) as Button
                holder.secondaryButton = itemView.findViewById(R.id.item_delete) as Button
                holder.container = itemView.findViewById(R.id.item_layout) as LinearLayout
                return holder
            }
            1 -> {
                val itemView = inflater.inflate(R.layout.family_list_item, parent, false) as ViewGroup
                val holder = MultiActionViewHolder(itemView)
                holder.titleView = itemView.findViewById(R.id.item_content) as TextView
                holder.iconView = itemView.findViewById(R.id.itemIcon) as ImageView
                // For request rows primaryButton is the refuse button and secondaryButton the
                // agree button; binding relies on this pairing when it assigns action codes.
                holder.primaryButton = itemView.findViewById(R.id.addRefuseButton) as Button
                holder.secondaryButton = itemView.findViewById(R.id.addAgreeButton) as Button
                return holder
            }
            2 -> {
                val itemView = inflater.inflate(R.layout.family_list_title, parent, false) as ViewGroup
                val holder = LabelViewHolder(itemView)
                holder.labelView = itemView.findViewById(R.id.friendTitle) as TextView
                return holder
            }
            else -> return null
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing binds until items is set.
        return items?.size ?: 0
    }

    /**
     * Int entries are headers (2), MemberFriendApplyBean entries are requests (1), and everything
     * else falls to 0. Each call also prints the entry to standard output.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return if (item is Int) {
            println(item)
            2
        } else if (item is MemberFriendApplyBean) {
            println("MemberFriendApplyBean:" + item.toString())
            1
        } else {
            if (item is MemberFriendBean) {
                println("MemberFriendBean:" + item.toString())
            }
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        // NONE keeps the avatar images out of Glide's disk cache.
        val cacheStrategy = DiskCacheStrategy.NONE
        val activityContext = activity as Context?
        val itemsRef = items
        when (viewType) {
            0 -> {
                val actionHolder = holder as ActionCardViewHolder
                // a rebound row starts closed: a row swiped open before shows its avatar and name
                actionHolder.container.scrollTo(0, 0)
                val memberFriendBean = itemsRef!![position] as MemberFriendBean
                val friendName = memberFriendBean.friendName
                actionHolder.titleView.text = friendName
                // Names over 17 characters drop to 11sp: an 18-character name gets 11, a
                // 17-character one 15. Both branches set a size, so a recycled holder never keeps
                // a previous row's size.
                if (memberFriendBean.friendName != null && memberFriendBean.friendName!!.length > 17) {
                    actionHolder.titleView.textSize = 11.0f
                } else {
                    actionHolder.titleView.textSize = 15.0f
                }
                val photoUrl = memberFriendBean.friendPortraitUrl
                // A null or empty URL skips the load, and the icon view shows the default avatar.
                if (photoUrl != null && photoUrl != "") {
                    val placeholderRes = R.mipmap.ic_avatar
                    val imageLoader = Glide.with(activityContext!!)
                        .load(photoUrl)
                        .o(false)
                        .d(cacheStrategy)
                        .i(placeholderRes)
                    // The partly built request goes to CommonHelpers.buildGlideRequest with the
                    // same placeholder, and its result is loaded into the avatar view.
                    CommonHelpers.buildGlideRequest(imageLoader, placeholderRes)
                        .into(actionHolder.iconView)
                } else {
                    actionHolder.iconView.setImageResource(R.mipmap.ic_avatar)
                }
                // Only the primary (modify) button gets a click handler here, with action 0; the
                // secondary button just receives the delete label.
                val primaryBtn = actionHolder.primaryButton
                primaryBtn.visibility = View.VISIBLE
                val secondaryBtn = actionHolder.secondaryButton
                secondaryBtn.setText(R.string.str_error_family_delete_button)
                // The position is captured at bind time and used by MemberActionListener when the
                // click arrives.
                primaryBtn.setOnClickListener(MemberActionListener(this, position, 0))
            }
            1 -> {
                val multiHolder = holder as MultiActionViewHolder
                val friendApply = itemsRef!![position] as MemberFriendApplyBean
                val displayName = friendApply.account
                multiHolder.titleView.text = displayName
                if (friendApply.account != null && friendApply.account!!.length > 17) {
                    multiHolder.titleView.textSize = 11.0f
                } else {
                    multiHolder.titleView.textSize = 15.0f
                }
                val photoUrl = friendApply.friendPortraitUrl
                if (photoUrl != null && photoUrl != "") {
                    val placeholderRes = R.mipmap.ic_avatar
                    val imageLoader = Glide.with(activityContext!!)
                        .load(photoUrl)
                        .o(false)
                        .d(cacheStrategy)
                        .i(placeholderRes)
                    CommonHelpers.buildGlideRequest(imageLoader, placeholderRes)
                        .into(multiHolder.iconView)
                } else {
                    multiHolder.iconView.setImageResource(R.mipmap.ic_avatar)
                }
                // Agree maps to action 1 and refuse to action 2; MemberActionListener handles 2
                // through its fallback branch.
                val acceptBtn = multiHolder.secondaryButton
                acceptBtn.visibility = View.VISIBLE
                acceptBtn.setText(R.string.str_error_family_agree_button)
                acceptBtn.setOnClickListener(MemberActionListener(this, position, 1))
                val rejectBtn = multiHolder.primaryButton
                rejectBtn.visibility = View.VISIBLE
                rejectBtn.setText(R.string.str_error_family_refuse_button)
                rejectBtn.setOnClickListener(MemberActionListener(this, position, 2))
            }
            2 -> {
                val labelHolder = holder as LabelViewHolder
                // Header entries are codes: 1 shows the new-friend title, 2 the friend-list title,
                // and any other value leaves the label's current text unchanged.
                val resId = itemsRef!![position] as Int
                val labelText = labelHolder.labelView
                if (resId == 1) {
                    labelText.setText(R.string.str_error_family_new_friend)
                }
                if (resId == 2) {
                    labelText.setText(R.string.str_error_family_friend_list)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2?) {
        itemClickListener = listener
    }
}
