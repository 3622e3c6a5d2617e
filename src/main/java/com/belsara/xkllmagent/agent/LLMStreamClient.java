package com.belsara.xkllmagent.agent;

import com.belsara.xkllmagent.model.ChatMessage;
import com.belsara.xkllmagent.tts.AzureTTSUtilSync;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 智能体接口
 */
public interface LLMStreamClient {

    /**
     * The streaming methods below take Function1<Object, Unit> callbacks ((Any?) -> Unit in
     * Kotlin), so the compiler does not check what onData, onComplete, onError or conn receive;
     * each implementation decides the value types.
     */
    AzureTTSUtilSync getTTS();

    /**
     * 基于历史对话内容流式查询 LLM
     */
    void streamChatWithContext(String input, List<ChatMessage> history, boolean stream,
                               boolean jsonFmt, String assMsg, String role,
                               Function1<Object, Unit> onData,
                               Function1<Object, Unit> onComplete,
                               Function1<Object, Unit> onError,
                               Function1<Object, Unit> conn);

    /**
     * 单条查询
     */
    void streamChat(String input, String role, boolean hasHistory, boolean jsonFmt,
                    String assMsg, String id,
                    Function1<Object, Unit> onData,
                    Function1<Object, Unit> onComplete,
                    Function1<Object, Unit> onError,
                    Function1<Object, Unit> conn);


    void releaseTTS();


    void stopStream();
}
