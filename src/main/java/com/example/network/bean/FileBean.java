package com.example.network.bean;

/**
 * The reply of a file upload: where the stored file can be fetched.
 */
public class FileBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
