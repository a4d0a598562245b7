package com.mc.weather.everyday.bean.base;

/** The API server's answer: code 200 with data, or another code with the message telling why. */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
