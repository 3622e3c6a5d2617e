/*
 * Holds the account profile as plain fields with getters and setters. It converts nothing, so
 * birthday stays text and callers parse it.
 */
package com.example.network.bean;

/**
 * The account profile as the server keeps it. birthday is epoch seconds as text, sportTarget the daily step goal.
 */
public class UserInfoBean {

    /**
     * The account's numeric id, which stays 0 until set.
     */
    private int id;
    private String account;
    private String name;
    private String portraitUrl;
    /**
     * Whole seconds since the epoch, stored as text, so it must be parsed to a number first. For
     * example, "86400" is one day after the epoch, and multiplying by 1000 gives milliseconds for
     * Java date APIs.
     */
    private String birthday;
    private int sex;
    /**
     * Height and weight are doubles, so fractions are kept; no unit is fixed here.
     */
    private double height;
    private double weight;
    /**
     * An int that stays 0 when unset, so an unset goal reads as a goal of 0 steps.
     */
    private int sportTarget;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getSportTarget() {
        return sportTarget;
    }

    public void setSportTarget(int sportTarget) {
        this.sportTarget = sportTarget;
    }
}
