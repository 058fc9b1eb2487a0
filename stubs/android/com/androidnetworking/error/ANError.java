// Stand-in for the Fast Android Networking library (not served here): the failure of a request.
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Only a cause is kept here; the library's ANError also has an error code, body and detail.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
