package com.mc.weather.everyday.bean;

/** EventBus message: a city id (code) and what happened (login). */
public class MessageEvent {
    private final int code;
    private final String login;

    public MessageEvent(int code, String login) {
        this.code = code;
        this.login = login;
    }

    public int getCode() { return code; }
    public String getLogin() { return login; }
}
