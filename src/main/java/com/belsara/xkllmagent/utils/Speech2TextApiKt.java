/*
 * Declares only two private string constants, for an Azure speech key and a resource name.
 */
package com.belsara.xkllmagent.utils;

public final class Speech2TextApiKt {
    private static final String azure_speech_key = "YOUR_AZURE_SPEECH_KEY";
    private static final String azure_speech_resource = "YOUR_AZURE_SPEECH_RESOURCE";
}
