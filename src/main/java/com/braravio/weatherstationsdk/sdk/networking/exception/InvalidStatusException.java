/*
 * Exception that carries an integer status code and reports it in its message; for example, code 7
 * gives "Invalid status: 7".
 */
package com.braravio.weatherstationsdk.sdk.networking.exception;

public class InvalidStatusException extends Exception {
    private int statusCode;

    public InvalidStatusException(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getMessage() {
        return "Invalid status: " + statusCode;
    }
}
