package com.sdk.searchsdk.entity;

/**
 * The search server's answer: code 0 on success, msg, the parsed data and the server time.
 */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;
    public long timeStamp;
}
