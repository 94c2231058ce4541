/*
 * Stand-in for the channel's sign-in and payment SDK, which can't be had here. It signs in a guest
 * once initialised, keeps the data the game hands it, answers unpaid unless a test's own call makes
 * it pay, closes its pages at once, and sends its log-out notice only when a test calls logout().
 */
package channel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ChannelSdk {
	public static final int SUCCESS = 0;
	public static final int NOT_INITIALISED = -1;
	public static final int NOT_PAID = -2;

	public interface Listener {
		void onInitFinished();
		void onLogin(int code, String userName, String sessionId, String uuid);
		void onPay(int code, HashMap<String, String> order);
		void onPageClosed(String page);
		void onLogout();
	}

	public final Map<String, String> data = new HashMap<String, String>();
	private final Listener listener;
	private boolean initialised;
	private boolean paying;
	private int guests;

	public ChannelSdk(Listener listener) {
		this.listener = listener;
	}

	public void init(int appId, String appKey) {
		initialised = true;
		listener.onInitFinished();
	}

	public void login() {
		if (!initialised) {
			listener.onLogin(NOT_INITIALISED, null, null, null);
			return;
		}
		guests++;
		listener.onLogin(SUCCESS, "guest" + guests, UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	public void submitData(Map<String, String> gameData) {
		data.putAll(gameData);
	}

	public void pay(HashMap<String, String> order) {
		listener.onPay(paying ? SUCCESS : NOT_PAID, order);
	}

	public void openPage(String page) {
		listener.onPageClosed(page);
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public void logout() {
		listener.onLogout();
	}
}
