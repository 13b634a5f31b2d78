package com.melvabex.pidou.api.response;

/**
 * Envelope of every API answer: {"success":..,"data":..,"message":..,"messageCode":..}. data is the
 * payload when success is true; otherwise message and messageCode tell why.
 */
public class BaseResponse<T> {
    private boolean success;
    private T data;
    private String message;
    private String messageCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
}
