/*
 * Acts as a String callback for PersonalActivity. When invoked with a picked avatar path, it loads
 * that path into the activity's avatarIv through a Glide request passed to
 * CommonHelpers.buildGlideRequest, then writes the same path onto the user object returned by
 * getProfileUser. The activity and an index are fixed at construction, and the index selects a
 * when branch. The callback returns nothing, so its only effects are on the activity's view
 * binding and on that user object, which it changes in place.
 */
package app.callback5

import app.device.callback.CommonHelpers
import com.bumptech.glide.Glide
import com.example.test.R
import com.example.test.ui.mine.activity.PersonalActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy

// Every index shows the picked avatar path and stores it on the current user.
class PersonalAvatarCallback(
    val activity: PersonalActivity,
    index: Int,
) : (String) -> Unit {

    /**
     * Copied once from the constructor parameter and never reassigned, so one instance always
     * takes the same branch.
     */
    val caseIndex = index
    /**
     * The input is used unchanged as both the Glide load source and the stored avatar value, and
     * it is not checked before either use.
     */
    override fun invoke(input: String) {
        when (caseIndex) {
            0 -> {
                // Glide.with(activity) ties the load to the activity's lifecycle, and
                // R.mipmap.ic_avatar goes both into the chain and as the second argument of
                // buildGlideRequest.
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                // Because of the safe call, a null user skips the assignment while the image
                // request above still stands.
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
                // Catches any index outside 0 to 5, negatives included, and runs the same two
                // steps as the numbered branches.
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(input).o(true)
                        .d(DiskCacheStrategy.NONE).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
                ).into(activity.viewBinding.avatarIv)
                activity.getProfileUser()?.avatar = input
            }
        }
    }
}
