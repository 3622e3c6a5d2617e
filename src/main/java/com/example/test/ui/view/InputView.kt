/*
 * Builds one input row from the view_input layout: an optional leading icon, an EditText, an
 * optional action image and an optional action text, each shown only when its attribute is given.
 * The init block reads the styled attributes and fills the views, and for a password field it
 * starts masked and makes the action image a show/hide toggle handled by onClick. The remaining
 * methods change the field after creation. setLimit, setOnInputResultListener and
 * setOnViewChildListener each attach a listener, so calling either of the first two again adds
 * another TextWatcher.
 */
package com.example.test.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import listener.InputWatcher
import listener.SelectListener

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var itemIconIv: ImageView
    private lateinit var itemImgActionIv: ImageView
    /**
     * Public so callers can change the action text directly; startCountDown and setActionEnable
     * also drive it.
     */
    lateinit var itemTxtActionTv: TextView
    lateinit var etInputET: EditText
    private var viewChildListener: SelectListener? = null
    private var inputResultListener: InputWatcher? = null
    private var contentText: String? = ""
    private var hintText: String? = ""
    /**
     * Seconds left in the countdown; it drops by one per second and is set to 60 when it reaches
     * 0.
     */
    var countDownSeconds: Int = 120
    private var isPassword = false

    private var icon: Drawable? = null
    private var actionImg: Drawable? = null
    private var actionText: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_input, this)
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.InputView)
            icon = typedArray.getDrawable(R.styleable.InputView_input_icon)

            actionImg = typedArray.getDrawable(R.styleable.InputView_input_action_img_show)
            typedArray.getDrawable(R.styleable.InputView_input_action_img_hint)
            actionText = typedArray.getString(R.styleable.InputView_input_action_txt)

            contentText = typedArray.getString(R.styleable.InputView_input_content)
            hintText = typedArray.getString(R.styleable.InputView_input_hint)

            isPassword = typedArray.getBoolean(R.styleable.InputView_input_is_pw, false)

            typedArray.recycle()
        }

        itemIconIv = findViewById(R.id.itemIcon);
        itemImgActionIv = findViewById(R.id.itemImgAction);
        itemTxtActionTv = findViewById(R.id.itemTxtAction)
        etInputET = findViewById(R.id.etInput)
        // Each optional view is made visible only when its attribute was set; otherwise the
        // layout's own visibility applies.
        if (icon != null) {
            itemIconIv.setVisibility(VISIBLE)
            itemIconIv.setImageDrawable(icon);
        }
        if (actionImg != null) {
            itemImgActionIv.setVisibility(VISIBLE)
            itemImgActionIv.setImageDrawable(actionImg);
        }
        if (actionText != null) {
            itemTxtActionTv.setVisibility(VISIBLE)
            itemTxtActionTv.setText(actionText)
        }
        if (!hintText.isNullOrEmpty()) {
            etInputET.setHint(hintText)
        }
        // When both are given, the content string is applied second and so replaces the hint.
        if (!contentText.isNullOrEmpty()) {
            etInputET.setHint(contentText)
        }
        // 设置默认为密文模式
        if (isPassword) {
            etInputET.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etInputET.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // The action image toggles visibility only for password fields; otherwise it gets no
            // click listener here.
            itemImgActionIv.setOnClickListener(this)
        }
    }

    /**
     * Disables and dims the action text and reposts itself every second, e.g. from 3 it shows (3),
     * then (2) and (1), and on the tick where the count reaches 0 it restores the plain text and
     * re-enables it. Calling it again while running starts a second chain.
     */
    fun startCountDown() {
        itemTxtActionTv.text = context.getString(R.string.str_rev_code) + "(" + countDownSeconds + ")"
        itemTxtActionTv.isEnabled = false
        itemTxtActionTv.alpha = 0.5f
        itemTxtActionTv.postDelayed(Runnable {
            countDownSeconds--
            if (countDownSeconds > 0) {
                itemTxtActionTv.text =
                    context.getString(R.string.str_rev_code) + "(" + countDownSeconds + ")"
                startCountDown()
            } else {
                countDownSeconds = 60
                itemTxtActionTv.setText(R.string.str_rev_code)
                itemTxtActionTv.isEnabled = true
                itemTxtActionTv.alpha = 1f
            }

        }, 1000)

    }

    fun getEdit(): EditText {
        return etInputET
    }

    /**
     * JvmName keeps this getter's JVM name from clashing with the getText() method below.
     */
    val text: String
        @JvmName("text") get() = getText()

    fun getText(): String {
        // Returns an empty string rather than null when the field holds no text.
        if (etInputET.text.isNullOrEmpty()) return ""
        return etInputET.text.toString()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.itemImgAction) {
            // Flipping the selected flag switches between visible and masked input and swaps the
            // icon to match.
            itemImgActionIv.isSelected = !itemImgActionIv.isSelected
            if (itemImgActionIv.isSelected) {
                etInputET.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                itemImgActionIv.setImageResource(R.mipmap.ic_pw_visiable)
            } else {
                etInputET.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                itemImgActionIv.setImageResource(R.mipmap.ic_disvisiable)
            }
            // Puts the cursor at the end of the text after the input type change, or at 0 when
            // empty.
            etInputET.setSelection(if (etInputET.text.isNullOrEmpty()) 0 else etInputET.text.length)
        } else {
            // Any other clicked view, such as the action text, is passed to viewChildListener by
            // id, with 0 for a null view.
            viewChildListener?.onViewClick(v?.id ?: 0)
        }
    }

    /**
     * Dims the action text to half opacity while disabled, the same look the countdown uses.
     */
    fun setActionEnable(enable: Boolean) {
        itemTxtActionTv.isEnabled = enable
        if (enable) {
            itemTxtActionTv.alpha = 1f;
        } else {
            itemTxtActionTv.alpha = 0.5f;
        }
    }


    /**
     * Clearing both focusable flags keeps the field from taking focus; setting them also requests
     * focus.
     */
    fun setEditable(edibable: Boolean) {
        etInputET.isFocusable = edibable
        etInputET.isFocusableInTouchMode = edibable

        if (edibable) {
            // 设置焦点
            etInputET.requestFocus()
        }
    }

    fun setHint(str: String) {
        etInputET.setHint(str)
    }

    fun setHint(hintId: Int) {
        etInputET.setHint(hintId)
    }

    /**
     * Trims any text beyond limit characters right after each change.
     */
    fun setLimit(limit: Int) {
        etInputET.addTextChangedListener(object : TextWatcher {
            private var cursorPos = 0
            private var inputLenght = 0

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Records the new length and the end of the changed chars so afterTextChanged can
                // trim the chars just typed or set before that position.
                inputLenght = s!!.length
                cursorPos = start + count
            }

            override fun afterTextChanged(s: Editable) {
                if (inputLenght > limit) {
                    // Removes the excess chars ending at the cursor, e.g. limit 5, text abcd and
                    // xyz pasted at the end gives length 7 and cursorPos 7, so chars 5 to 7 go and
                    // abcdx remains.
                    s.delete(cursorPos - (inputLenght - limit), cursorPos)
                    val tempSelection = cursorPos
                    // Setting the text runs this watcher again, but the length is then within the
                    // limit so nothing more is removed.
                    etInputET.text = s
                    // The cursor is restored only if it still falls inside the shortened text.
                    if (tempSelection <= s.length) {
                        etInputET.setSelection(tempSelection)
                    }
                }
            }
        })
    }

    fun setOnInputResultListener(onInputResultListener: InputWatcher) {
        this.inputResultListener = onInputResultListener
        etInputET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reports the current text and whether it is non-empty after every edit.
                inputResultListener!!.onInputChanged(s.toString(), !TextUtils.isEmpty(s.toString()))
            }
        })
    }

    fun setOnViewChildListener(onViewChildListener: SelectListener) {
        this.viewChildListener = onViewChildListener
        // Clicks on the action text reach onClick only once this listener is set.
        itemTxtActionTv.setOnClickListener(this)
    }

    fun setSelection(index: Int) {
        etInputET.setSelection(index)
    }

    fun setText(str: String) {
        etInputET.setText(str)
    }
}
