// Stand-in for the Alibaba Cloud NUI speech SDK's KwsResult: a keyword-spotting hit. Keyword
// spotting is not run here, so none is ever made.
package com.alibaba.idst.nui;

public class KwsResult {
    public final String kws;

    public KwsResult(String kws) {
        this.kws = kws;
    }
}
