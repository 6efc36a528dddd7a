/*
 * Immutable pair of an outcome code and a message, which the network layer and the event client
 * hand to their callbacks. Only code 0 counts as success; positive codes are HTTP statuses and
 * negative ones are local.
 */
package com.zalvovan;

/**
 * Outcome of an SDK request: a code (0 on success, an HTTP status or a negative local code
 * otherwise) and a message.
 */
public class Result {

    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = -1;
    public static final int INVALID_RESPONSE = -2;
    /**
     * Given when a request can't be sent because a needed setting, such as the event server URL,
     * is missing.
     */
    public static final int INVALID_STATE = -3;

    private final int code;
    private final String message;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Result success() {
        return new Result(SUCCESS, "OK");
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message=" + message + "}";
    }
}
