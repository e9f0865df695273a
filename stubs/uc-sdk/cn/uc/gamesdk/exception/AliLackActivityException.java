/*
 * Stand-in for the UC game SDK's exception for a call that needs an activity got none.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
