/*
 * Shows the screen where the user picks login or registration: a rounded app logo plus buttons
 * that open the login page, open the account check page for registration, or send a request
 * through the presenter from the text link. The view binding is built by hand in inflateBinding,
 * and the base activity uses it together with the presenter and the init hooks this class
 * overrides. One request starts in initData with callback argument 0. The text link starts another
 * with argument 1 and uses the requesting flag so repeated taps do not send it again while it is
 * set.
 */
package com.example.test.ui.main.activity

import android.content.Context
import android.content.Intent
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivitySplashBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.mvp.base.BasePresenter
import app.presenter2.ChartDataLoader
import screen.SplashSelectPresenter
import app.presenter2.SplashSelectCallback
import app.ui.contract.StepGoalView
import com.bumptech.glide.Glide
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 登录和注册选择
 */
class SplashSelectActivity : XXBaseActivity<SplashSelectPresenter, ActivitySplashBinding>(), StepGoalView, View.OnClickListener {

    /**
     * Set to true when the text link sends its request; onClick returns early while it is true,
     * and initData sets it back to false.
     */
    private var requesting = false
    override fun createPresenter(): SplashSelectPresenter {
        return SplashSelectPresenter(this)
    }

    val contextFromBinding: Context
        get() {
            throw NullPointerException()
        }

    override fun initData() {
        // Both SplashSelectCallback instances wrap the same presenter, and only their second
        // argument differs: 0 for this startup request, 1 for the text-link request in onClick.
        BasePresenter.requestData("",SplashSelectCallback(presenter,0),ChartDataLoader(10))
        requesting = false
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Loads the launcher icon with Glide's 20 px rounded corners, skipping the memory cache and
     * keeping only source data on disk; bg_dial_item is shown while loading and on error. All
     * three clickable views then route to this activity's onClick.
     */
    override fun initView() {
        //设置圆角
        Glide.with(this).load(R.mipmap.ic_launcher).skipMemoryCache(true).diskCacheStrategy(
            DiskCacheStrategy.DATA).placeholder(R.drawable.bg_dial_item)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .error(R.drawable.bg_dial_item).into(binding.appLogo)

        //设置点击
        binding.tvPassLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null vId, so none of the branches below match and the click is
        // ignored.
        val vId = v?.id
        if (vId == R.id.tv_pass_login){
            // Tap guard: a second tap before requesting is cleared returns here and sends nothing.
            if (requesting) return
            requesting = true
            BasePresenter.requestData(2,ChartDataLoader(11),SplashSelectCallback(presenter,1))
        }else if (vId == R.id.btnLogin){
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }else if (vId == R.id.btnRegister){
            val intent = Intent(this, AccountValidateActivity::class.java)
            // select_type 0 is the value this screen passes for the register path.
            intent.putExtra("select_type",0)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.surfaceView.visibility = View.GONE
    }

    override fun inflateBinding(): ActivitySplashBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // id is reassigned before each lookup, so when a lookup returns null the nested checks
        // fall through with id still holding that view's ID. For example, if btnRegister is
        // absent, id is R.id.btnRegister and the exception below names it.
        var id = R.id.appLogo
        val appLogo = te_2.a(id, view) as ImageView?
        if (appLogo != null) {
            id = R.id.btnLogin
            val btnLogin = te_2.a(id, view) as Button?
            if (btnLogin != null) {
                id = R.id.btnRegister
                val btnRegister = te_2.a(id, view) as Button?
                if (btnRegister != null) {
                    id = R.id.surfaceView
                    val surfaceView = te_2.a(id, view) as SurfaceView?
                    if (surfaceView != null) {
                        id = R.id.tv_pass_login
                        val tvPassLogin = te_2.a(id, view) as TextView?
                        if (tvPassLogin != null) {
                            // The inflated root must be a ConstraintLayout, otherwise this cast
                            // throws ClassCastException.
                            return ActivitySplashBinding(view as ConstraintLayout, appLogo, btnLogin, btnRegister, surfaceView, tvPassLogin)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
