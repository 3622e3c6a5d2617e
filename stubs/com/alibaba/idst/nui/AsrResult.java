// Stand-in for the Alibaba Cloud NUI speech SDK's AsrResult: the service's JSON response and its
// recognised text or message.
package com.alibaba.idst.nui;

public class AsrResult {
    public final String allResponse;
    public final String asrResult;

    public AsrResult(String allResponse, String asrResult) {
        this.allResponse = allResponse;
        this.asrResult = asrResult;
    }
}
