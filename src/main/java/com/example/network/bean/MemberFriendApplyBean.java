package com.example.network.bean;

/**
 * One friend request: its id (for agree and reject), the other account and its portrait.
 */
public class MemberFriendApplyBean {

    private Long id;
    private String account;
    private String friendPortraitUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFriendPortraitUrl() {
        return friendPortraitUrl;
    }

    public void setFriendPortraitUrl(String friendPortraitUrl) {
        this.friendPortraitUrl = friendPortraitUrl;
    }
}
