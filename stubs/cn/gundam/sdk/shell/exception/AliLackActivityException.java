// Stand-in for the payment SDK's exception of the same name.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
