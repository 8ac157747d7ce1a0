/* Stand-in for the UC game SDK's UCCallbackListenerNullException. */
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
