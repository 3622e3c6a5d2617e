package com.example.network.bean;

/**
 * Addresses of the user agreement, the privacy policy and the help pages in one language.
 */
public class DocUrlBean {

    private String userProtocolUrl;
    private String privacyPolicyUrl;
    private String helpUrl;

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
