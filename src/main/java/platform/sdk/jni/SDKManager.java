/*
 * Bridges SDKProtocol and ChannelSdk. Engine-facing calls such as login, recharge, page opening
 * and data submission go out through mChannel. The channel's Listener callbacks come back here,
 * update the cached session and reach SDKProtocol's on* methods as string maps. The constructor
 * reads the settings from the manifest meta-data and publishes itself in the static sdk field.
 * isValid stays false until the channel reports init finished, and a login before initSDK gets a
 * failure callback.
 */
package platform.sdk.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;

import channel.ChannelSdk;

/**
 * Hands SDKProtocol's calls to the channel SDK, and its answers back to the engine.
 */
public class SDKManager implements ChannelSdk.Listener {
	/**
	 * Overwritten by each construction; the tests compare it with SDKProtocol.getSDKInstance() and
	 * reach mChannel through it.
	 */
	public static SDKManager sdk = null;
	public boolean mIsBlockReturnKey = true;
	/**
	 * Package-visible so tests in this package can drive the channel; passing this registers the
	 * manager as listener before the constructor body runs.
	 */
	final ChannelSdk mChannel = new ChannelSdk(this);
	private final Activity mActivity;
	private final Dialog mSplash;
	/**
	 * The app's meta-data bundle; the getters below read their settings from it.
	 */
	private final Bundle mSettings;
	private boolean mValid = false;
	/**
	 * Kept by login so onLogin can report the requested server on failure as well as success.
	 */
	private String mServerId = "";
	private String mUserName = "";
	/**
	 * Empty means logged out; hasLogined tests only this, and onLogout resets it.
	 */
	private String mSessionId = "";
	private String mUUID = "";

	public SDKManager(Activity pActivity, Dialog pSplash) {
		mActivity = pActivity;
		mSplash = pSplash;
		try {
			mSettings = pActivity.getPackageManager().getApplicationInfo(pActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup aborts construction, so a built manager always has mSettings
			// assigned.
			throw new IllegalStateException(e);
		}
		// Published only after every final field is set.
		sdk = this;
	}

	public boolean isValid() {
		return mValid;
	}
	public int getPlatformId() {
		// Bundle.getInt gives 0 when the key is missing or not an int.
		return mSettings.getInt("platform_id");
	}
	public int getAppId() {
		return mSettings.getInt("app_id");
	}
	public String getAppKey() {
		return mSettings.getString("app_key");
	}
	public String getUserName() {
		return mUserName;
	}
	public String getSessionId() {
		return mSessionId;
	}
	public String getUUID() {
		return mUUID;
	}
	public boolean hasLogined() {
		return !mSessionId.isEmpty();
	}
	public boolean hasCenterPlatform() {
		return true;
	}
	public boolean hasBBS() {
		return true;
	}
	public boolean isCheckVersion() {
		return false;
	}

	public void initSDK() {
		// The activity's splash stays up until this point, when the engine reports loading
		// finished.
		mSplash.dismiss();
		mChannel.init(getAppId(), getAppKey());
	}
	public int login(String pServerId) {
		// Set before calling the channel, because ChannelSdk.login calls onLogin before returning.
		mServerId = pServerId;
		mChannel.login();
		// The outcome arrives later through onLogin, not through this value.
		return 0;
	}
	public int loginSuccess(HashMap<String, String> pParam) {
		mChannel.submitData(pParam);
		return 0;
	}
	public void gameServerSelected(int nId, String nName) {
		// The id is sent as a decimal string, for example 5 becomes "5", and merges with the role
		// data already submitted.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("server_id", String.valueOf(nId));
		mp.put("server_name", nName);
		mChannel.submitData(mp);
	}
	public int recharge(HashMap<String, String> pParam) {
		mChannel.pay(pParam);
		return 0;
	}
	public void enterCenterPlatform() {
		mChannel.openPage("center");
	}
	public int openBBS() {
		mChannel.openPage("bbs");
		return 0;
	}
	public void showExitDialog() {
		// Only OK finishes the activity; cancel just closes the dialog.
		new AlertDialog.Builder(mActivity)
				.setMessage("Exit the game?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> mActivity.finish())
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public void onInitFinished() {
		mValid = true;
	}
	/**
	 * On failure the name, session and uuid come as null, so the cache and map change only on
	 * success.
	 */
	public void onLogin(int pCode, String pUserName, String pSessionId, String pUUID) {
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("server_id", mServerId);
		// For example, an uninitialised channel gives -1, which is forwarded as "-1" with only
		// server_id in the map.
		if (pCode != ChannelSdk.SUCCESS) {
			SDKProtocol.onLoginFailed(String.valueOf(pCode), mp);
			return;
		}
		mUserName = pUserName;
		mSessionId = pSessionId;
		mUUID = pUUID;
		mp.put("user_name", pUserName);
		mp.put("session_id", pSessionId);
		mp.put("uuid", pUUID);
		SDKProtocol.onLoginSuccess(mp);
	}
	/**
	 * The order map passes through unchanged, so the engine sees the keys it sent, such as
	 * order_id=42.
	 */
	public void onPay(int pCode, HashMap<String, String> pOrder) {
		if (pCode == ChannelSdk.SUCCESS) {
			SDKProtocol.onChargeSuccess(pOrder);
		} else {
			SDKProtocol.onChargeFailed(String.valueOf(pCode), pOrder);
		}
	}
	public void onPageClosed(String pPage) {
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", pPage);
		SDKProtocol.onPageClose(mp);
	}
	/**
	 * Clearing the session first makes hasLogined false by the time the engine hears onLogoff.
	 */
	public void onLogout() {
		mUserName = "";
		mSessionId = "";
		mUUID = "";
		SDKProtocol.onLogoff();
	}
}
