package com.example.network.bean;

/**
 * One friend of the account: the friend's member id, the name given to the friend, and the friend's portrait.
 */
public class MemberFriendBean {

    private Long friendId;
    private String friendName;
    private String friendPortraitUrl;

    public Long getFriendId() {
        return friendId;
    }

    public void setFriendId(Long friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendPortraitUrl() {
        return friendPortraitUrl;
    }

    public void setFriendPortraitUrl(String friendPortraitUrl) {
        this.friendPortraitUrl = friendPortraitUrl;
    }
}
