/* Stand-in for the UC game SDK's UCMissActivityException. */
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
    public UCMissActivityException(String message) {
        super(message);
    }
}
