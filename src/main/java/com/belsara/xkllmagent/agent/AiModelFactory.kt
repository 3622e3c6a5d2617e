/*
 * Builds a chat client from a model name by looking up both a constructor and the matching
 * LLMModel value, ignoring case. Either lookup falls back to DouBao when nothing matches.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import com.belsara.xkllmagent.AiAgent
import com.belsara.xkllmagent.model.LLMModel
import kotlin.reflect.KFunction2

object AiModelFactory {

    private val modelCreatorMap: Map<String, KFunction2<LLMModel, Context, LLMStreamClient>> = mapOf(
        "gpt" to ::ChatgptAIClient,
        "doubao" to ::DouBaoAIClient,
        "qwen" to ::QWENAIClient,
        "ernie" to ::ErnieAIClient,
        "unisound" to ::UnisoundAIClient,
        "deepseek" to ::DeepseekAIClient
    )

    fun create(modelName: String, context: Context): AiAgent {
        val lowerCaseModelName = modelName.lowercase()
        val creator = modelCreatorMap[lowerCaseModelName] ?: ::DouBaoAIClient
        // The lowercased name is uppercased again to compare with enum names, so "Qwen" matches
        // LLMModel.QWEN.
        val model = LLMModel.values().firstOrNull { it.name == lowerCaseModelName.uppercase() } ?: LLMModel.DOUBAO
        return creator(model, context) as AiAgent
    }
}
