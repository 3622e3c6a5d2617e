package com.example.network.bean;

/**
 * The newest app version the server offers; an empty version means none is newer.
 */
public class AppVersionBean {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
