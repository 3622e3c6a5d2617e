package com.belsara.xkllmagent.model

import com.belsara.xkllmagent.utils.OkHttpUtils

/**
 * 可选的大模型：请求体里的模型名，以及兼容 chat/completions 接口的服务地址与访问令牌。
 * 服务地址取自设置（系统属性 ai.server.url，见 OkHttpUtils），各模型在其下的 /模型名 路径。
 */
enum class LLMModel(val modelName: String) {
    ERNIE("ernie"),
    GPT("gpt"),
    QWEN("qwen"),
    UNISOUND("unisound"),
    DOUBAO("doubao"),
    DEEPSEEK("deepseek");

    /** 不以 "/" 结尾，调用方再拼接 "/chat/completions"。 */
    val baseUrl: String
        get() = OkHttpUtils.getBaseUrl() + modelName

    val token: String
        get() = "YOUR_API_KEY"
}
