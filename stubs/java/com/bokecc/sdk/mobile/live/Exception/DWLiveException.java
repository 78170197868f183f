// Stand-in for the CC live SDK (com.bokecc): plain, lets the app's code run.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
