/*
 * Lets the user pick one of three app themes, stored as index 0, 1 or 2 in the user settings.
 * initView reads the stored index once and marks the matching tile with its _sel background and
 * the other two with _nor. It then registers this activity as the click listener for all three
 * tiles. A tile click writes its index to the setting and, only when that index differs from
 * themeIndex, rebuilds the activity and passes a new ChangeThemeEvent to d_2.b().e.
 */
package com.example.test.ui.testui

import android.view.View
import app.binding2.ActivityThemeTypeBinding
import app.mvp.base.BasePresenter
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import pl.d_2
import presenter.ReminderView

class TRingThemeTypeActivity : XXBaseActivity<DialMarketPresenter, ActivityThemeTypeBinding>(), ReminderView,
    View.OnClickListener {

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 16)
    }


    override fun getContentView(): View {
        return binding.root
    }

    override fun inflateBinding(): ActivityThemeTypeBinding? {
        return ActivityThemeTypeBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Index of the theme currently shown; each click compares against it to decide whether the
     * activity must be rebuilt.
     */
    private var themeIndex = 0

    /** The theme stored in the settings; null when none is stored. */
    private val themeTypeLazy: Lazy<Int?> = lazy { UserSettingsStore.getInstance()?.appThemeStyle }

    override fun initData() {

    }

    override fun initView() {
        binding.toolbar.setOnViewChildListener {
            finish()
        }

        // Seeding themeIndex from the setting means tapping the already selected tile causes no
        // rebuild. Each activity instance has its own lazy, so a recreated instance reads the
        // setting afresh.
        themeIndex = themeTypeLazy.value!!
        // Only 0, 1 and 2 are matched; any other stored value leaves the tile backgrounds as the
        // layout sets them. Example: stored 1 gives white _sel, black and pink _nor.
        when (themeTypeLazy.value) {
            0 -> {
                binding.rlThemeBlack.setBackgroundResource(R.mipmap.theme_black_sel)
                binding.rlThemeWhite.setBackgroundResource(R.mipmap.theme_white_nor)
                binding.rlThemePink.setBackgroundResource(R.mipmap.theme_pink_nor)
            }

            1 -> {
                binding.rlThemeBlack.setBackgroundResource(R.mipmap.theme_black_nor)
                binding.rlThemeWhite.setBackgroundResource(R.mipmap.theme_white_sel)
                binding.rlThemePink.setBackgroundResource(R.mipmap.theme_pink_nor)

            }
            2 -> {
                binding.rlThemeBlack.setBackgroundResource(R.mipmap.theme_black_nor)
                binding.rlThemeWhite.setBackgroundResource(R.mipmap.theme_white_nor)
                binding.rlThemePink.setBackgroundResource(R.mipmap.theme_pink_sel)

            }
        }

        binding?.let {
            it.rlThemeBlack.setOnClickListener(this)
        }

        binding?.let {
            it.rlThemeWhite.setOnClickListener(this)
        }

        binding?.let {
            it.rlThemePink.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_theme_black -> {
                // The setting is written on every tap, but the rebuild and event below run only on
                // a change. Example: with themeIndex 1, tapping black saves 0, sets themeIndex to
                // 0 and recreates the activity.
                UserSettingsStore.getInstance()?.saveValue(0, "app_theme_style")
                if(themeIndex!=0){
                    themeIndex = 0
                    // themeIndex is updated before recreate, so a second tap on the same tile in
                    // this instance does nothing more.
                    recreate()
                    d_2.b().e(EventBusBeans.ChangeThemeEvent())
                }


            }
            // Same steps as the black tile, with index 1.
            R.id.rl_theme_white -> {
                UserSettingsStore.getInstance()?.saveValue(1, "app_theme_style")
                if(themeIndex!=1){
                    themeIndex = 1
                    recreate()
                    d_2.b().e(EventBusBeans.ChangeThemeEvent())
                }

            }
            // Same steps as the black tile, with index 2.
            R.id.rl_theme_pink -> {
                UserSettingsStore.getInstance()?.saveValue(2, "app_theme_style")
                if(themeIndex!=2){
                    themeIndex = 2
                    recreate()
                    d_2.b().e(EventBusBeans.ChangeThemeEvent())
                }
            }
        }
    }
}
