/*
 * Collects a feedback report: a description with a live character count, a contact email, a
 * required order ID, a device model picked from a RingSelectDialog, and a three-column grid of
 * images that can be removed one by one. Tapping commit checks the required fields in order, then
 * passes the four text values to presenter.submitFeedback. onFeedbackSuccess toasts and leaves the
 * screen.
 */
package com.example.test.ui.mine.activity

import app.account.FeedbackPresenter
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import databinding.RingFeedBackBinding
import app.callback4.ValueCallback
import app.dialog.RingSelectDialog
import toast.ToastUtils
import contract.FeedbackView

class RingFeedBackActivity : XXBaseActivity<FeedbackPresenter, RingFeedBackBinding>(),
    FeedbackView,
    View.OnClickListener {

    companion object {
        const val defaultState = 0
    }

    /**
     * Handed to ImagePickAdapter when the adapter is first used in initView.
     */
    val imageList: MutableList<String> by lazy {
        mutableListOf()
    }

    val imageAdapter by lazy {
        ImagePickAdapter(imageList)
    }

    val deviceList: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * Built on the first tap on the device-model field. Its callback writes the chosen value into
     * deviceModelEt.
     */
    val deviceModelView by lazy {
        RingSelectDialog(this, deviceList).apply {
            setOnDialogDataListener(ValueCallback { binding.deviceModelEt.setText(it) })
        }
    }

    override fun inflateBinding() = RingFeedBackBinding.inflate(layoutInflater, null, false)

    override fun getContext(): Context = this

    override fun createPresenter() = FeedbackPresenter(this)

    override fun onFeedbackSuccess() {
        showToast(R.string.str_feedback_success)
        // Returns to the previous screen once the feedback has been accepted.
        onBackPressed()
    }

    override fun getRootView(): View = binding.root

    override fun initView() {
        val hint: String = getString(R.string.ring_str_orderid_details)
        val hintWithStar: String = "$hint *"
        // With a hint of 8 characters, hintWithStar has 10, so the red span covers indexes 8 to
        // 10, the space and the star.
        val spannableString = SpannableString(hintWithStar)
        // 设置星号部分的颜色为红色
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            hint.length,
            hintWithStar.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvOrderidTitle.setText(spannableString)
        binding.titleView.setOnTitleListener(this::finish)
        binding.imageList.layoutManager = GridLayoutManager(this, 3)
        binding.imageList.adapter = imageAdapter
        imageAdapter.addChildClickViewIds(R.id.clearIv)
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItemOrNull(position)
            item?.let {
                when (view.id) {
                    R.id.clearIv -> {
                        adapter.removeAt(position)
                    }
                }
            }
        }
        binding.feedbackContent.addTextChangedListener {
            binding.limitLenTv.text = "${it?.length}"
        }

        // While a finger is down or moving on the text field, the parent is told not to intercept,
        // so the field scrolls its own text instead of the page. Up or cancel hands scrolling back
        // to the parent. Returning false keeps the field's normal touch handling.
        binding.feedbackContent.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return@setOnTouchListener false
        }

        binding.deviceModelEt.setOnClickListener(this)
        binding.commit.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.commit -> {
                // Checks run in the order description, email, order ID. The first empty field
                // shows its toast and stops, so only one message appears per tap. The device model
                // may stay empty, and a null text is sent as an empty string.
                var message = binding.feedbackContent.text
                if (message.isNullOrEmpty()) {
                    showToast(R.string.str_your_question)
                    return
                }
                var email = binding.contactEt.text
                if (email.isNullOrEmpty()) {
                    showToast(R.string.ring_str_please_input_email)
                    return
                }
                var orderID = binding.orderIdEt.text
                if (orderID.isNullOrEmpty()) {
                    showToast(R.string.ring_str_please_orderid_dinput_details)
                    return
                }
                presenter.submitFeedback(
                    binding.feedbackContent.text.toString(),
                    binding.contactEt.text?.toString() ?: "",
                    binding.deviceModelEt.text?.toString() ?: "",
                    binding.orderIdEt.text?.toString() ?: ""
                )
            }

            R.id.deviceModelEt -> {
                deviceModelView.show()
            }
        }
    }
}
