/*
 * Models a nested result: a header with event and task identifiers, and a payload whose output
 * carries text, spoken text, a finished flag and optional extra details.
 */
package com.belsara.xkllmagent.xkmultimodal

data class VQAResult(
    val payload: Payload,
    val header: Header
) {
    data class Header(
        val event: String,
        val local_task_id: String,
        val task_id: String
    )
    
    data class Payload(
        val output: Output
    ) {
        data class Output(
            val event: String,
            val dialog_id: String,
            val round_id: String,
            val llm_request_id: String,
            val text: String,
            val spoken: String,
            val finished: Boolean,
            val extra_info: ExtraInfo?
        ) {
            /**
             * Output's extra_info may be null, and each of the three fields here is nullable too,
             * so readers must check each before use.
             */
            data class ExtraInfo(
                val commands: String?,
                val agent_info: AgentInfo?,
                val tool_infos: List<ToolInfo>?
            ) {
                /**
                 * round is typed as Number, so callers choose the conversion they need, such as
                 * toInt().
                 */
                data class AgentInfo(
                    val device: DeviceInfo,
                    val round: Number,
                    val intent_infos: List<IntentInfo>
                ) {
                    data class DeviceInfo(
                        val device_id: String
                    )
                    
                    data class IntentInfo(
                        val domain: String,
                        val intent: String
                    )
                }
                
                data class ToolInfo(
                    val id: String?
                )
            }
        }
    }
}
