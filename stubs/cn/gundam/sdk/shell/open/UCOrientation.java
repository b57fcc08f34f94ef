// Stand-in for the payment SDK's screen orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
