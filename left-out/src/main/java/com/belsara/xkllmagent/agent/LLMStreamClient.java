package com.belsara.xkllmagent.agent;

import com.belsara.xkllmagent.model.ChatMessage;
import com.belsara.xkllmagent.tts.AzureTTSUtilSync;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 智能体接口
 */
public interface LLMStreamClient {

    /**
     * The streaming methods below take raw Function1 callbacks, so the compiler does not check
     * what onData, onComplete, onError or conn receive; each implementation decides the value
     * types.
     */
    AzureTTSUtilSync getTTS();

    /**
     * 基于历史对话内容流式查询 LLM
     */
    void streamChatWithContext(String input, List<ChatMessage> history, boolean stream,
                               boolean jsonFmt, String assMsg, String role,
                               Function1 onData,
                               Function1 onComplete,
                               Function1 onError,
                               Function1 conn);

    /**
     * 单条查询
     */
    void streamChat(String input, String role, boolean hasHistory, boolean jsonFmt,
                    String assMsg, String id,
                    Function1 onData,
                    Function1 onComplete,
                    Function1 onError,
                    Function1 conn);


    void releaseTTS();


    void stopStream();
}
