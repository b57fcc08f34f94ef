// Stand-in for the payment SDK's exception of the same name.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {

    public AliNotInitException(String message) {
        super(message);
    }
}
