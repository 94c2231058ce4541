/*
 * Launch activity: loads the native game library, shows a WelDialog splash and registers a new
 * SDKManager, holding that splash, through SDKProtocol.init.
 */
package com.galnorix.MyHero_UC.uc;

import android.app.Activity;
import android.os.Bundle;

import com.galnorix.tool.WelDialog;

import platform.sdk.jni.SDKManager;
import platform.sdk.jni.SDKProtocol;

public class AppXjoyUCActivity extends Activity {
	static {
		// Runs once when the class loads, before any onCreate.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash stays until SDKManager.initSDK dismisses it.
		WelDialog welDialog = new WelDialog(this);
		welDialog.show();
		SDKProtocol.init(this, new SDKManager(this, welDialog));
	}
}
