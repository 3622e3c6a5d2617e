/*
 * Builds an LLMStreamClient from a provider name by looking up the lowercased name in a table of
 * constructors and resolving the uppercased name to an LLMModel constant; an unknown name falls
 * back to DouBao in both lookups.
 */
package com.belsara.xkllmagent.xkmultimodal

import android.content.Context
import com.belsara.xkllmagent.agent.ChatgptAIClient
import com.belsara.xkllmagent.agent.DeepseekAIClient
import com.belsara.xkllmagent.agent.DouBaoAIClient
import com.belsara.xkllmagent.agent.ErnieAIClient
import com.belsara.xkllmagent.agent.LLMStreamClient
import com.belsara.xkllmagent.agent.QWENAIClient
import com.belsara.xkllmagent.agent.UnisoundAIClient
import com.belsara.xkllmagent.model.LLMModel

object LLMClientFactory {
    private val creatorMap = mapOf<String, (LLMModel, Context) -> LLMStreamClient>(
        "gpt" to { model, context -> ChatgptAIClient(model, context) },
        "doubao" to { model, context -> DouBaoAIClient(model, context) },
        "qwen" to { model, context -> QWENAIClient(model, context) },
        "ernie" to { model, context -> ErnieAIClient(model, context) },
        "unisound" to { model, context -> UnisoundAIClient(model, context)},
        "deepseek" to { model, context -> DeepseekAIClient(model, context)}
    )

    fun create(name: String, context: Context): LLMStreamClient {
        // Lowercasing makes the lookup case-insensitive: "GPT" and "Gpt" both become "gpt".
        val normalized = name.lowercase()
        // Unknown names fall back to the DouBao client
        val creator: (LLMModel, Context) -> LLMStreamClient =
            creatorMap[normalized] ?: { model, ctx -> DouBaoAIClient(model, ctx) }
        // This is resolved separately from the creator, so a name that is a map key but not an
        // LLMModel constant gets its own client paired with LLMModel.DOUBAO.
        val model = try {
            LLMModel.valueOf(normalized.uppercase())
        } catch (e: IllegalArgumentException) {
            LLMModel.DOUBAO
        }
        return creator(model, context)
    }
}
