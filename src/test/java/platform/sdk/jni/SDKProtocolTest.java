/*
 * Drives SDKProtocol's static API against a freshly launched activity. It covers settings, login,
 * data submission, recharge, page and exit-prompt flows. Results are read from Engine.last, the
 * latest callback line, and from SDKManager.sdk.mChannel, which this test reaches because it
 * shares the package. Each test starts from the state setup() leaves: splash shown and channel not
 * yet initialised.
 */
package platform.sdk.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galnorix.MyHero_UC.uc.AppXjoyUCActivity;

import engine.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SDKProtocolTest {
	private AppXjoyUCActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppXjoyUCActivity.class).setup().get();
	}

	/**
	 * Pairs flat varargs into elements; ("server_id", "5") gives one element, and the integer
	 * division drops an odd trailing key.
	 */
	private static SDKProtocolParamElement[] params(String... keyValues) {
		SDKProtocolParamElement[] p = new SDKProtocolParamElement[keyValues.length / 2];
		for (int i = 0; i < p.length; i++) {
			p[i] = new SDKProtocolParamElement();
			p[i].key = keyValues[2 * i];
			p[i].value = keyValues[2 * i + 1];
		}
		return p;
	}

	@Test
	public void settingsComeFromManifestAndAssets() {
		assertEquals(3, SDKProtocol.getPlatformId());
		assertEquals(500123, SDKProtocol.getAppId());
		assertEquals("k3y0f4pp", SDKProtocol.getAppKey());
		assertEquals("10001", SDKProtocol.getAgentId());
		assertEquals("uc", SDKProtocol.getValue());
	}

	@Test
	public void loginReachesEngine() {
		// Before loading finishes the channel refuses, yet login still returns 0; the failure
		// shows up as onLoginFailed with code -1.
		assertEquals(0, SDKProtocol.login(params("server_id", "5")));
		assertTrue(Engine.last.startsWith("onLoginFailed -1 "));

		SDKProtocol.applicationLoadingFinished();
		assertEquals(0, SDKProtocol.login(params("server_id", "5")));
		assertTrue(SDKProtocol.hasLogined());
		assertTrue(Engine.last.startsWith("onLoginSuccess "));
		assertTrue(Engine.last.contains(" server_id=5"));
		assertTrue(Engine.last.contains(" user_name=" + SDKProtocol.getUserName()));
		assertTrue(Engine.last.contains(" session_id=" + SDKProtocol.getSessionId()));
		assertTrue(Engine.last.contains(" uuid=" + SDKProtocol.getUUID()));

		// With no server_id parameter the callback still carries server_id=1.
		SDKProtocol.login(params());
		assertTrue(Engine.last.contains(" server_id=1"));

		// The logout starts on the channel side; the engine sees a bare onLogoff and the session
		// is cleared.
		SDKManager.sdk.mChannel.logout();
		assertEquals("onLogoff", Engine.last);
		assertFalse(SDKProtocol.hasLogined());
	}

	@Test
	public void callsBeforeInitReturnMinusOne() {
		// With no manager registered, the calls return -1 without reaching a channel.
		SDKProtocol.init(null, null);
		assertEquals(-1, SDKProtocol.login(params()));
		assertEquals(-1, SDKProtocol.recharge(params()));
	}

	@Test
	public void gameDataReachesChannel() {
		// Role data and the selected server merge into one channel map, with id 5 stored as the
		// string "5".
		assertEquals(0, SDKProtocol.gameLoginSucceed(params("role_name", "hero")));
		SDKProtocol.gameServerSelected(5, "Dawn");
		assertEquals("hero", SDKManager.sdk.mChannel.data.get("role_name"));
		assertEquals("5", SDKManager.sdk.mChannel.data.get("server_id"));
		assertEquals("Dawn", SDKManager.sdk.mChannel.data.get("server_name"));
	}

	@Test
	public void rechargeFailsUntilChannelPays() {
		assertEquals(0, SDKProtocol.recharge(params("order_id", "42")));
		// The channel answers NOT_PAID (-2) until setPaying(true), and the order map is echoed
		// back.
		assertEquals("onChargeFailed -2 order_id=42", Engine.last);
		SDKManager.sdk.mChannel.setPaying(true);
		SDKProtocol.recharge(params("order_id", "43"));
		assertEquals("onChargeSuccess order_id=43", Engine.last);
	}

	@Test
	public void pagesReportClosing() {
		SDKProtocol.enterCenterPlatform();
		// Pages close at once, so each open yields its onPageClosed line immediately.
		assertEquals("onPageClosed page=center", Engine.last);
		assertEquals(0, SDKProtocol.openBBS());
		assertEquals("onPageClosed page=bbs", Engine.last);
	}

	private void answerExitPrompt(int button) {
		SDKProtocol.showCustomExitPromptDialog();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(button).performClick();
		// Idling runs the click's handler, and so any finish(), before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitPromptFinishesOnlyWhenConfirmed() {
		// Cancel is tested first, because a confirmed exit finishes the activity.
		answerExitPrompt(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		answerExitPrompt(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
