/*
 * Calls are delegated the same way as DeepSeek's, so the stopped flag and reply buffer belong to
 * the wrapped QWENAIClient. The SSE helpers reach them through stream.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import com.belsara.xkllmagent.model.LLMModel

/**
 * 豆包大模型客户端：与通义千问同为兼容 chat/completions 的流式（SSE）接口，请求与解析相同，
 * 交给 QWENAIClient 执行；模型名、服务地址与令牌取自 model（LLMModel.DOUBAO）。
 */
class DouBaoAIClient private constructor(internal val stream: QWENAIClient) : LLMStreamClient by stream {
    constructor(model: LLMModel, context: Context) : this(QWENAIClient(model, context))
}
