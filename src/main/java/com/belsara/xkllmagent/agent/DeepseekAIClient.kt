/*
 * Every LLMStreamClient call is delegated, so the streaming and stopped state live in the inner
 * QWENAIClient. stream is internal so the SSE helpers can read isStopped there.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import com.belsara.xkllmagent.model.LLMModel

/**
 * DeepSeek 大模型客户端：兼容 chat/completions 的流式（SSE）接口，请求与解析与通义千问相同，
 * 交给 QWENAIClient 执行；模型名、服务地址与令牌取自 model（LLMModel.DEEPSEEK）。
 */
class DeepseekAIClient private constructor(internal val stream: QWENAIClient) : LLMStreamClient by stream {
    constructor(model: LLMModel, context: Context) : this(QWENAIClient(model, context))
}
