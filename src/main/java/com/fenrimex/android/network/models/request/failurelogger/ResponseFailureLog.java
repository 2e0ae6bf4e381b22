/*
 * Holds a response's status code, body and message as strings and prints them in toString as
 * {statusCode='…', response='…', message='…'}.
 */
package com.fenrimex.android.network.models.request.failurelogger;

public class ResponseFailureLog {
    /**
     * Kept as a string rather than a number, so any text can be stored and no parsing happens
     * here.
     */
    private String statusCode;
    private String response;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public String getStatusCode(){
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "{" +
                "statusCode='" + statusCode + '\'' +
                ", response='" + response + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
