// Stand-in for the payment SDK's event receiver base: subclasses answer events in @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
