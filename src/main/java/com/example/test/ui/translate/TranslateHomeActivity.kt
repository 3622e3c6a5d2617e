/*
 * Shows the translation home screen, where each button opens a translation activity or a web-based
 * AI chat. The chat path picks a language code from the device locale and builds a URL with it. It
 * appends the login token, the bound device MAC and a theme name taken from AppUtils, then passes
 * the finished address to WebContentActivity.
 */
package com.example.test.ui.translate

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.example.test.ui.mine.activity.WebContentActivity
import com.example.test.utils.AppUtils

import java.util.Locale

import databinding.ActivityTranslateHomeBinding

class TranslateHomeActivity : XktBaseActivity<ActivityTranslateHomeBinding>() {

    override fun getBinding(): ActivityTranslateHomeBinding = ActivityTranslateHomeBinding.inflate(layoutInflater)

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.ivBack.setOnClickListener { _ -> finish() }
        mBinding.homeBtnAiChat.setOnClickListener { _ -> openAiChat() }
        mBinding.homeBtnBox5.setOnClickListener { _ -> startActivity(Intent(this, PhotoTranslateActivity::class.java)) }
        mBinding.homeBtnBox6.setOnClickListener { _ -> startActivity(Intent(this, TextTranslateActivity::class.java)) }
        mBinding.homeBtnBox7.setOnClickListener { _ -> startActivity(Intent(this, FileTranslateActivity::class.java)) }
        mBinding.homeBtnBox8.setOnClickListener { _ -> startActivity(Intent(this, LiveTranslateActivity::class.java)) }
        mBinding.homeBtnBox9.setOnClickListener { _ -> startActivity(Intent(this, MeetingAnalysisActivity::class.java)) }
    }

    private fun openAiChat() {
        // A locale language starting with zh, in any letter case, maps to zh; a null language or
        // anything else falls back to en.
        val lang = resources.configuration.locale?.language
        val langCode = when {
            lang != null && lang.lowercase(Locale.ROOT).startsWith("zh") -> "zh"
            else -> "en"
        }
        val url = String.format(
            "https://www.aichat.example/aiChat/aiChat.html?lang=%s",
            langCode
        )
        // 获取用户 token 和设备 MAC
        val token = AppUtils.getSharedInstance()?.loginToken ?: ""
        // A missing AppUtils instance or missing value becomes an empty string, and empty values
        // are left out of the query rather than sent blank.
        val deviceId = AppUtils.getSharedInstance()?.boundMacAddress ?: ""
        // 拼接参数
        val uri = Uri.parse(url).buildUpon()
            .apply {
                if (token.isNotEmpty()) appendQueryParameter("token", token)
                if (deviceId.isNotEmpty()) appendQueryParameter("deviceId", deviceId)
                // Only the low four bits of appThemeStyle choose the theme: 1 gives white, 2 gives
                // pink, and anything else, including a null instance, gives black. Example: 0x12
                // masks to 2, which gives pink.
                val theme = when (AppUtils.getSharedInstance()?.appThemeStyle?.and(0xF)) {
                    1 -> "white"; 2 -> "pink"; else -> "black"
                }
                appendQueryParameter("theme", theme)
            }
            .build()
            .toString()
        // 调试日志
        Log.i("AiChatDebug", "token=${if (token.isNotEmpty()) "***" else ""}, mac=$deviceId")
        // This logs the base address, before the query parameters are appended.
        Log.i("AiChatDebug", "url=$url")
        startActivity(Intent(this, WebContentActivity::class.java).apply {
            putExtra("title", "AI对话")
            // The extra carries the finished string with all parameters, not the base url.
            putExtra("url", uri)
            putExtra("immersive", true)
        })
    }
}
