/* Stand-in for the UC game SDK's event receiver: a game subclasses it with @Subscribe methods. */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
