package com.mc.weather.everyday.bean;

/** The IP lookup's answer; cid is the area id. */
public class IpCityBean {
    private String cid;

    public String getCid() { return cid; }
}
