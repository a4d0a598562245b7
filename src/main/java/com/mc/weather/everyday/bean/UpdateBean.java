package com.mc.weather.everyday.bean;

/** The update answer's data: configValue holds the UpdateInfoBean JSON, status 1 means it is in force. */
public class UpdateBean {
    public String configValue;
    public int status;
}
