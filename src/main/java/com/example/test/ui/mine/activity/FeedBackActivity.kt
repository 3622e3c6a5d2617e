/*
 * Runs a feedback form with a question field, a contact field, a device model field and a
 * three-column grid of picked images. On submit, the question and contact fields must be
 * non-empty, and a toast names the first one missing. The three texts then go to
 * FeedbackPresenter.submitFeedback with an empty string as the fourth argument. On success the
 * presenter calls onFeedbackSuccess, which shows a toast and goes back, and other messages from
 * the presenter appear as plain toasts.
 */
package com.example.test.ui.mine.activity

import app.account.FeedbackPresenter
import android.content.Context
import android.view.View
import androidx.appcompat.widget.EditTextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import binding.FeedbackBinding
import app.callback5.ScrollTouchListener
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import com.example.test.ui.view.TitleView
import toast.ToastUtils
import contract.FeedbackView
import app.ui.listener.MultiTypeListener
import app.mvp.base.BasePresenter

class FeedBackActivity : XXBaseActivity<FeedbackPresenter, FeedbackBinding>(), FeedbackView, View.OnClickListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * imageAdapter is built over this same list instance, so the grid reflects whatever this list
     * holds.
     */
    val imageList by lazy { ArrayList<String>() }
    val imageAdapter by lazy { ImagePickAdapter(imageList) }
    /**
     * The success toast is shown first and the screen is then left through onBackPressed, so the
     * form closes only after a successful submit.
     */
    override fun onFeedbackSuccess() {
        showToast(R.string.str_feedback_success)
        onBackPressed()
    }

    override fun createPresenter(): BasePresenter? {
        return FeedbackPresenter(this)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun inflateBinding(): FeedbackBinding? {
        return FeedbackBinding.inflate(
            layoutInflater
        )
    }

    override fun initData() {
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })

        //添加图片相关
        binding.imageList.setLayoutManager(GridLayoutManager(this, 3))
        binding.imageList.setAdapter(imageAdapter)
        // Only taps on a cell's clearIv child reach the child-click listener set on the next line.
        imageAdapter.addChildClickViewIds(R.id.clearIv)
        imageAdapter.setOnItemChildClickListener(MultiTypeListener(this, 8))
        binding.feedbackContent.addTextChangedListener(EditTextWatcher(this, 5))
        binding.feedbackContent.setOnTouchListener(ScrollTouchListener(0))

        binding.commitButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.commit -> {
                //必填项
                if (binding.feedbackContent.getText().isNullOrEmpty()) {
                    showToast(R.string.str_your_question)
                    return
                }
                if (binding.contactEt.getText().isNullOrEmpty()) {
                    showToast(R.string.str_phone_email)
                    return
                }

                val content =
                    binding.feedbackContent.getText().toString()
                val contact: String =
                    binding.contactEt.getText()?.toString() ?: ""

                val deviceModel: String =
                    binding.deviceModelEt.getText()?.toString() ?: ""

                presenter.submitFeedback(content, contact, deviceModel, "")
            }

            else -> {}
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.show(message)
    }

    override fun getContext(): Context = this
}
