/*
 * Checks alarm broadcasts. The demo alarm action must post a notification titled MyHero, with the
 * msg extra as its text, under id 7, the value the broadcast carries. That notification must
 * auto-cancel and open AppXjoyUCActivity. Any other action must post nothing.
 */
package com.galnorix.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnorix.MyHero_UC.uc.AppXjoyUCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("msg", "Energy is full").putExtra("value", 7));
		// Broadcasts are delivered on the main looper, so idling it runs the receiver before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmPostsNotificationThatOpensTheGame() {
		broadcast("android.alarm.demo.action");
		// Id 7 equals the value extra sent in broadcast.
		Notification n = notifications.getNotification(7);
		assertEquals("MyHero", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Energy is full", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Masked so that other flags on the notification don't affect the check.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(AppXjoyUCActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void otherActionPostsNothing() {
		broadcast("android.alarm.other.action");
		// getNotification gives null when nothing was posted under that id.
		assertNull(notifications.getNotification(7));
	}
}
