/*
 * Shows a contact screen whose button opens an email app with the recipient, subject and body
 * already filled in. The title bar's back action finishes the activity.
 */
package com.example.test.ui.mine.activity

import app.account.FeedbackPresenter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import app.binding2.ButtonTitleBinding
import toast.ToastUtils
import contract.FeedbackView

class RingContactActivity : XXBaseActivity<FeedbackPresenter, ButtonTitleBinding>(), FeedbackView,
    View.OnClickListener {

    override fun inflateBinding() = ButtonTitleBinding.inflate(layoutInflater, null, false)

    override fun getContext(): Context = this

    override fun createPresenter() = FeedbackPresenter(this)

    override fun getRootView(): View = binding.root

    override fun initView() {
        binding.titleView.setOnTitleListener(this::finish)
        binding.button.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.commit -> {
                // ACTION_SENDTO with a mailto URI lets only email apps answer the intent, so the
                // user goes straight to a composer rather than a general share sheet.
                val emailIntent =
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:support@mail.example") // 设置收件人邮箱
                        putExtra(Intent.EXTRA_SUBJECT, "Support Request") // 设置邮件主题
                        putExtra(Intent.EXTRA_TEXT, "Please describe your issue here.") // 设置邮件内容
                    }
                // resolveActivity returns null when no installed app can handle the intent.
                // Starting it anyway would throw ActivityNotFoundException, so a short toast is
                // shown instead.
                if (emailIntent.resolveActivity(packageManager) != null) {
                    startActivity(emailIntent)
                } else {
                    Toast.makeText(this, "未找到可用的邮箱应用", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
