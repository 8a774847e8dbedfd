// Stand-in for Fast Android Networking ANError.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) { super(message, cause); }
}
