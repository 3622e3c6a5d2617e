package com.example.network.bean;

/**
 * The reply of login and register: the session token and the account's member id.
 */
public class LoginResultBean {

    private String accessToken;
    private String memberId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
