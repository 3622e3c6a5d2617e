package com.example.network.bean;

/**
 * The place the server names for a position.
 */
public class LocationServerInfoBean {

}
