/*
 * Applies one of several UI updates to a TMainRingActivity when run, chosen by the mode given at
 * construction. The theme mode reads the stored app theme style (0, 1 or 2) and recolors things in
 * this order: the home page toolbar and background, then the activity, sleep and options pages
 * through their own refresh methods, then the bottom tab bar, the status and navigation bar
 * styles, and the side drawer with its header and four menu items. The other modes stop toolbar
 * rotation on the activity and sleep pages, show a connecting progress dialog, or enter a
 * multi-sport sync session. Pages are looked up by index in mainPagerAdapter, and its count
 * decides the layout: with four pages the sleep page is at index 2 and options at 3, otherwise
 * options sit at index 2. Every branch touches views, so run() has to execute on the UI thread.
 */
package app.ring.ui

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.widget.TextView
import com.example.test.R
import com.example.test.ui.testui.TMainBottomSleepTabView
import com.example.test.ui.testui.TMainBottomTabView
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingActivityFragment
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import compat.ColorCompat
import compat.DrawableLoader
import insets.WindowStyleHelper

/**
 * 按模式执行：刷新底部导航栏、个人中心栏等菜单栏颜色，显示连接弹窗，隐藏同步指示，或在页面存活时通知设备同步会话
 */
class RingTabRefresher(
    private val activity: TMainRingActivity,
    private val mode: Int,
) : Runnable {

    /**
     * Dispatches on mode once per run. The instance holds no state besides the activity and the
     * mode, so the same object can be posted again to repeat the update.
     */
    override fun run() {
        // Any mode value other than the three constants, negatives included, falls to the else
        // branch. So that branch is reached by passing any number outside 0..2.
        when (mode) {
            MODE_SYNC_STATE -> {
                // Index 1 is read as the activity page in both pager layouts. The is-check makes
                // the call a no-op when another fragment sits there.
                val fragment = activity.mainPagerAdapter.getItem(1)
                if (fragment is TRingActivityFragment) {
                    // The safe calls skip a fragment whose binding or toolbar is null, so a page
                    // without a view is passed over without error.
                    fragment.binding?.toolbar?.stopRotation()
                }
                val sleepFragment = activity.mainPagerAdapter.getItem(2)
                if (sleepFragment is TRingSleepFragment) {
                    sleepFragment.binding?.toolbar?.stopRotation()
                }
            }

            MODE_THEME_COLORS -> {
                // Only index 0 is recolored inline here; the other pages recolor themselves
                // through applyThemeColors or refreshHeader further down.
                val fragment = activity.mainPagerAdapter.getItem(0)
                // If index 0 is not a HomeFragment, the inline recolor is skipped, but the pages
                // and activity chrome below are still updated.
                if (fragment is HomeFragment) {
                    // currentStyle is null when UserSettingsStore.instance is null. No branch of
                    // the when below matches null or values other than 0, 1 and 2, so in those
                    // cases the home page keeps its current colors.
                    val currentStyle =UserSettingsStore.instance?.getAppThemeStyle()
                    when (currentStyle) {

                        // Style 0 is the dark scheme: white title and white-tinted menu, refresh
                        // and share icons on a black root background.
                        0->{
                            fragment.binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_white))
                            fragment.binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            // Each icon is loaded and tinted before it is handed to the toolbar.
                            // The cast to VectorDrawable throws ClassCastException if the resource
                            // loads as another drawable type.
                            val menuIcon =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_menu) as VectorDrawable
                            menuIcon?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_white))
                            fragment.binding?.toolbar?.setBarStatusIv(menuIcon)
                            val icHomeRefresh =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_refresh) as VectorDrawable
                            icHomeRefresh?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_white))
                            fragment.binding?.toolbar?.setBarOption1Iv(icHomeRefresh)
                            val icHomeShare =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_share) as VectorDrawable
                            icHomeShare?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_white))
                            fragment.binding?.toolbar?.setBarOption2Iv(icHomeShare)
                        }




                        // Style 1 uses a black title and black icons on the greywhite background;
                        // apart from these two colors its steps match style 0 one for one.
                        1->{
                            fragment.binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_greywhite))
                            val menuIcon =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_menu) as VectorDrawable
                            menuIcon?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarStatusIv(menuIcon)
                            val icHomeRefresh =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_refresh) as VectorDrawable
                            icHomeRefresh?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarOption1Iv(icHomeRefresh)
                            val icHomeShare =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_share) as VectorDrawable
                            icHomeShare?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarOption2Iv(icHomeShare)
                        }


                        // Style 2 differs from style 1 only in the root background, which is
                        // color_pink instead of color_greywhite.
                        2->{
                            fragment!!.binding?.toolbar?.setBarTitleColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment!!.binding?.rootLayout?.setBackgroundColor(ColorCompat.getColor(fragment.getContext2(), R.color.color_pink))
                            val menuIcon =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_menu) as VectorDrawable
                            menuIcon?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarStatusIv(menuIcon)
                            val icHomeRefresh =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_refresh) as VectorDrawable
                            icHomeRefresh?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarOption1Iv(icHomeRefresh)
                            val icHomeShare =
                                DrawableLoader.getDrawable(fragment.getContext2(), R.drawable.svg_ic_tb_share) as VectorDrawable
                            icHomeShare?.setTint(ColorCompat.getColor(fragment.getContext2(), R.color.color_black))
                            fragment.binding?.toolbar?.setBarOption2Iv(icHomeShare)
                        }
                    }


                }
                // Index 1 is refreshed in every page layout, whatever the theme style, even when
                // the style lookup above returned null.
                val activityPage = activity.mainPagerAdapter.getItem(1)
                if (activityPage is TRingActivityFragment) {
                    activityPage.applyThemeColors()
                }

                // With four pages the order is home, activity, sleep, options; with any other
                // count the options page is expected at index 2. For example, a count of 3 skips
                // the sleep page and calls refreshHeader on getItem(2).
                if (activity.mainPagerAdapter.getCount() == 4) {
                    // Only a TRingSleepFragment gets applyThemeColors; any other fragment at this
                    // index is left alone.
                    val sleepPage = activity.mainPagerAdapter.getItem(2)
                    if (sleepPage is TRingSleepFragment) {
                        sleepPage.applyThemeColors()
                    }
                    val optionsPage = activity.mainPagerAdapter.getItem(3)
                    if (optionsPage is DeviceOptionsFragment) {
                        optionsPage.refreshHeader()
                    }
                } else {
                    val optionsPage = activity.mainPagerAdapter.getItem(2)
                    if (optionsPage is DeviceOptionsFragment) {
                        optionsPage.refreshHeader()
                    }
                }

                // The style is read again here. As above, null or an unknown value leaves the tab
                // bar, system bars and drawer unchanged, while the page refreshes above have
                // already run.
                when (UserSettingsStore.instance?.getAppThemeStyle()) {
                    // Style 0 paints the tab bar with ring_leftmenu_bg and passes false for the
                    // status and navigation bars. It also turns the drawer and header black, with
                    // white header text, icons and item text. The four-page layout recolors
                    // mainTabView and any other count recolors mainTabViewSleep.
                    0->{
                        //底部导航栏
                        if (activity.mainPagerAdapter.getCount() == 4) {
                            // 底部4个Tab
                            (activity.bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.ring_leftmenu_bg
                                )
                            )
                        } else {
                            // 睡眠模式
                            (activity.bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.ring_leftmenu_bg
                                )
                            )
                        }
                        //设置状态栏和导航栏样式
                        activity.window.let {
                            // In both blocks the lambda parameter is activity.window. Each block
                            // calls createContentView() first, then builds its own
                            // WindowStyleHelper around that window.
                            activity.createContentView()
                            // Style 0 passes false here and for the navigation bars below; styles
                            // 1 and 2 pass true to both.
                            WindowStyleHelper(it).setLightStatusBars(false)
                        }
                        activity.window.let {
                            activity.createContentView()
                            WindowStyleHelper(it).setLightNavigationBars(false)
                        }
                        //左侧导航栏固定颜色
                        activity.bindingLazy.value.navigationView.apply {
                            // Within a branch, the drawer background, the header background and
                            // the item text follow one scheme, black and white here. Changing one
                            // without the others splits the drawer into two schemes.
                            setBackgroundColor(ColorCompat.getColor(activity, R.color.color_black))
                            // 更新头部颜色

                            val headerView = activity.bindingLazy.value.navigationView.c()
                            // headerView is the value returned by c(). The code below uses it as a
                            // View containing the tv_username and tv_user_id TextViews.
                            headerView.setBackgroundColor(ColorCompat.getColor(activity, R.color.color_black))

                            // 更新头部文字颜色
                            headerView.findViewById<TextView>(R.id.tv_username).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_white)
                            )
                            // Both header TextViews get the branch's foreground color, white in
                            // this style.
                            headerView.findViewById<TextView>(R.id.tv_user_id).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_white)
                            )
                            // 更新菜单项颜色
                            val menu = activity.bindingLazy.value.navigationView.menu
                            // The four items nav_qcoder, nav_persional, nav_settings and nav_about
                            // each get a freshly loaded icon tinted with the branch's foreground
                            // color. The qcoder item uses the toolbar drawable svg_ic_tb_menu, the
                            // same one the home toolbar uses.
                            val qcoderItem = menu.findItem(R.id.nav_qcoder)

                            val qcoderIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_tb_menu) as VectorDrawable
                            // The tint is applied before setIcon, so the item receives the already
                            // colored drawable.
                            qcoderIcon.setTint(ColorCompat.getColor(activity, R.color.color_white)) // 设置图标颜色
                            qcoderItem.setIcon(qcoderIcon)

                            val persionalItem = menu.findItem(R.id.nav_persional)
                            val persionalIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_personal) as VectorDrawable
                            persionalIcon.setTint(ColorCompat.getColor(activity, R.color.color_white)) // 设置图标颜色
                            persionalItem.setIcon(persionalIcon)

                            val settingsItem = menu.findItem(R.id.nav_settings)
                            val settingsIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_settings) as VectorDrawable
                            settingsIcon.setTint(ColorCompat.getColor(activity, R.color.color_white)) // 设置图标颜色
                            settingsItem.setIcon(settingsIcon)
                            val aboutItem = menu.findItem(R.id.nav_about)
                            val aboutIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_about) as VectorDrawable
                            aboutIcon.setTint(ColorCompat.getColor(activity, R.color.color_white)) // 设置图标颜色
                            aboutItem.setIcon(aboutIcon)

                            // 设置菜单文本颜色
                            val colorStateList = ColorStateList.valueOf(
                                ColorCompat.getColor(activity, R.color.color_white)
                            )
                            // ColorStateList.valueOf builds a list holding one color for every
                            // state, so checked and unchecked drawer items show the same text
                            // color.
                            setItemTextColor(colorStateList)

                        }
                    }



                    // Style 1 is the light scheme: white tab bar, true for both system-bar calls,
                    // and a white drawer and header with black header text, icons and item text.
                    1->{
                        //底部导航栏
                        if (activity.mainPagerAdapter.getCount() == 4) {
                            // 底部4个Tab
                            (activity.bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.color_white
                                )
                            )
                        } else {
                            // 睡眠模式
                            (activity.bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.color_white
                                )
                            )
                        }
                        //设置状态栏和导航栏样式
                        activity.window.let {
                            // Same order as style 0: createContentView() runs before each
                            // WindowStyleHelper call, here with true.
                            activity.createContentView()
                            WindowStyleHelper(it).setLightStatusBars(true)
                        }
                        activity.window.let {
                            activity.createContentView()
                            WindowStyleHelper(it).setLightNavigationBars(true)
                        }

                        //左侧导航栏固定颜色
                        activity.bindingLazy.value.navigationView.apply {

                            setBackgroundColor(ColorCompat.getColor(activity, R.color.color_white))
                            // 更新头部颜色

                            val headerView = activity.bindingLazy.value.navigationView.c()
                            // The header background follows the drawer background set just above,
                            // color_white in this style.
                            headerView.setBackgroundColor(ColorCompat.getColor(activity, R.color.color_white))

                            // 更新头部文字颜色
                            headerView.findViewById<TextView>(R.id.tv_username).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            headerView.findViewById<TextView>(R.id.tv_user_id).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            // 更新菜单项颜色
                            val menu = activity.bindingLazy.value.navigationView.menu
                            val qcoderItem = menu.findItem(R.id.nav_qcoder)

                            val qcoderIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_tb_menu) as VectorDrawable
                            qcoderIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            qcoderItem.setIcon(qcoderIcon)

                            val persionalItem = menu.findItem(R.id.nav_persional)
                            val persionalIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_personal) as VectorDrawable
                            persionalIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            persionalItem.setIcon(persionalIcon)

                            val settingsItem = menu.findItem(R.id.nav_settings)
                            val settingsIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_settings) as VectorDrawable
                            settingsIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            settingsItem.setIcon(settingsIcon)
                            val aboutItem = menu.findItem(R.id.nav_about)
                            val aboutIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_about) as VectorDrawable
                            aboutIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            aboutItem.setIcon(aboutIcon)

                            // 设置菜单文本颜色
                            val colorStateList = ColorStateList.valueOf(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            setItemTextColor(colorStateList)

                        }
                    }

                    // Style 2 keeps style 1's white tab bar and the true values for both
                    // system-bar calls. It paints the drawer and its header color_pink, and the
                    // text, icons and item text stay black.
                    2->{
                        //底部导航栏
                        if (activity.mainPagerAdapter.getCount() == 4) {
                            // 底部4个Tab
                            (activity.bindingLazy.value.toolbar.mainTabView as TMainBottomTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.color_white
                                )
                            )
                        } else {
                            // 睡眠模式
                            (activity.bindingLazy.value.toolbar.mainTabViewSleep as TMainBottomSleepTabView).setLayoutColor(
                                ColorCompat.getColor(
                                    activity, R.color.color_white
                                )
                            )
                        }
                        // Same window settings as style 1: both status and navigation bar calls
                        // receive true.
                        activity.window.let {
                            activity.createContentView()
                            WindowStyleHelper(it).setLightStatusBars(true)
                        }
                        activity.window.let {
                            activity.createContentView()
                            WindowStyleHelper(it).setLightNavigationBars(true)
                        }
                        //左侧导航栏固定颜色
                        activity.bindingLazy.value.navigationView.apply {

                            // color_pink is applied to both the drawer and its header, matching
                            // the pink home background set for style 2 earlier in this mode.
                            setBackgroundColor(ColorCompat.getColor(activity, R.color.color_pink))
                            // 更新头部颜色

                            val headerView = activity.bindingLazy.value.navigationView.c()
                            headerView.setBackgroundColor(ColorCompat.getColor(activity, R.color.color_pink))

                            // 更新头部文字颜色
                            headerView.findViewById<TextView>(R.id.tv_username).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            headerView.findViewById<TextView>(R.id.tv_user_id).setTextColor(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            // 更新菜单项颜色
                            val menu = activity.bindingLazy.value.navigationView.menu
                            val qcoderItem = menu.findItem(R.id.nav_qcoder)

                            val qcoderIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_tb_menu) as VectorDrawable
                            qcoderIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            qcoderItem.setIcon(qcoderIcon)

                            val persionalItem = menu.findItem(R.id.nav_persional)
                            val persionalIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_personal) as VectorDrawable
                            persionalIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            persionalItem.setIcon(persionalIcon)

                            val settingsItem = menu.findItem(R.id.nav_settings)
                            val settingsIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_settings) as VectorDrawable
                            settingsIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            settingsItem.setIcon(settingsIcon)
                            val aboutItem = menu.findItem(R.id.nav_about)
                            val aboutIcon =
                                DrawableLoader.getDrawable(activity, R.drawable.svg_ic_menu_about) as VectorDrawable
                            aboutIcon.setTint(ColorCompat.getColor(activity, R.color.color_black)) // 设置图标颜色
                            aboutItem.setIcon(aboutIcon)

                            // 设置菜单文本颜色
                            val colorStateList = ColorStateList.valueOf(
                                ColorCompat.getColor(activity, R.color.color_black)
                            )
                            setItemTextColor(colorStateList)

                        }
                    }


                }


            }

            // Shows the progress dialog with the str_device_connecting text.
            MODE_CONNECTING -> {
                // Catching Throwable keeps any exception or error from showProgress inside run(),
                // so whoever executes this Runnable does not see it. The failure is only passed to
                // l6_2.c with the MainActivity tag and the message.
                try {
                    activity.showProgress(R.string.str_device_connecting)
                } catch (e: Throwable) {
                    // e.localizedMessage can be null. Kotlin string concatenation then appends the
                    // text "null", so the call still receives a non-null string.
                    l6_2.c(
                        "MainActivity",
                        "弹窗出错 " + e.localizedMessage
                    )
                }
            }

            else -> {
                // The session is entered only while the activity is neither finishing nor
                // destroyed; otherwise this run does nothing at all.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Called by its fully qualified name with no arguments and no reference to
                    // activity, so the guard above is the only tie between the session and this
                    // screen.
                    app.sync.DeviceSyncSession.enterMultiSport()
                }
            }
        }
    }

    /**
     * Mode values passed to the constructor. Only these three have their own branch, and every
     * other Int takes the multi-sport branch in run().
     */
    companion object {
        /**
         * Value 0 selects the theme recolor, the only mode that reads UserSettingsStore.
         */
        const val MODE_THEME_COLORS = 0
        /**
         * Value 1 shows the connecting dialog, with any failure caught inside run().
         */
        const val MODE_CONNECTING = 1
        /**
         * Value 2 stops toolbar rotation on the activity page, and on the sleep page when one sits
         * at index 2.
         */
        const val MODE_SYNC_STATE = 2
    }
}
