/*
 * Acts as a String callback for PersonalJLActivity. When invoked with a picked avatar path, it
 * loads that path into the activity's avatarIv through a Glide request handed to
 * CommonHelpers.buildGlideRequest, then stores the path on the user object from getProfileUser.
 * Both the activity and the branch index are fixed when the callback is built. The callback
 * returns nothing, so its result shows only in the activity's view and in the user object it
 * changes in place.
 */
package app.callback5

import app.device.callback.CommonHelpers
import com.bumptech.glide.Glide
import com.example.test.R
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy

// Every index shows the picked avatar path and stores it on the current user.
class PersonalJLAvatarCallback(
    val activity: PersonalJLActivity,
    index: Int,
) : (String) -> Unit {

    /**
     * Set once from the constructor argument, so every call on one instance goes down the same
     * branch.
     */
    val caseIndex = index
    /**
     * Nothing validates the input before it is both loaded and stored as the avatar.
     */
    override fun invoke(input: String) {
        when (caseIndex) {
            0 -> {
                // Glide.with(activity) binds the load to this activity's lifecycle, and the
                // ic_avatar mipmap is passed both inside the chain and to buildGlideRequest.
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                // When getProfileUser returns null, the safe call skips the write, but the avatar
                // view still receives the new image.
                activity.getProfileUser()?.avatar = input
            }

            1 -> {
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }

            2 -> {
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }

            3 -> {
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }

            4 -> {
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }

            5 -> {
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }

            else -> {
                // Reached for any index other than 0 through 5, including negative ones, and it
                // does exactly what the numbered cases do.
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }
        }
    }
}
