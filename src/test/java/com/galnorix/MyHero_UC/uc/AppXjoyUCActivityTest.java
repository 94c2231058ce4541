/*
 * Checks the launch path. Starting the activity must show a non-cancelable WelDialog splash that
 * fills the screen and register the SDKManager with SDKProtocol. Signalling loading finished must
 * then hide the splash and make the SDK valid.
 */
package com.galnorix.MyHero_UC.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.galnorix.tool.WelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import platform.sdk.jni.SDKManager;
import platform.sdk.jni.SDKProtocol;
import platform.sdk.jni.SDKProtocolParamElement;

@RunWith(RobolectricTestRunner.class)
public class AppXjoyUCActivityTest {
	@Test
	public void launchShowsSplashUntilLoadingFinished() {
		Robolectric.buildActivity(AppXjoyUCActivity.class).setup();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof WelDialog);
		assertTrue(splash.isShowing());
		assertFalse(shadowOf(splash).isCancelable());
		// The first child of the content root must fill the height, while the window attributes
		// must fill the width.
		LinearLayout content = (LinearLayout) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(LayoutParams.MATCH_PARENT, content.getLayoutParams().height);
		assertEquals(LayoutParams.MATCH_PARENT, splash.getWindow().getAttributes().width);
		assertSame(SDKManager.sdk, SDKProtocol.getSDKInstance());
		System.out.println("splash showing: " + splash.getClass().getName());

		SDKProtocol.applicationLoadingFinished();
		assertFalse(splash.isShowing());
		assertTrue(SDKProtocol.isValid());
		// An empty parameter array is accepted; the call only has to complete without throwing.
		SDKProtocol.login(new SDKProtocolParamElement[0]);
	}
}
