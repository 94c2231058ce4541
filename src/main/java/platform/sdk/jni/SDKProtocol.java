/*
 * Static bridge between native game code and the platform SDK layer. init stores a Context and an
 * SDKManager first, and calls that need them must come after it. Query methods read from that
 * stored instance, while actions such as login, recharge and the exit dialog go through the static
 * SDKManager.sdk field. Calls from the native side arrive as arrays of key/value elements and
 * become HashMaps for the SDK. SDK results go the other way: maps become arrays and are passed to
 * native callbacks. The channel and agent ids are read from manifest meta-data and from an asset
 * file.
 */
package platform.sdk.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class SDKProtocol {
	/**
	 * Stays null until init; login and recharge then return -1, while getValue and getFromAssets
	 * use it without a check.
	 */
	private static Context sContext = null;
	/**
	 * Read by the query methods and isBlockReturnKey; the null check on sContext does not cover
	 * this field.
	 */
	private static SDKManager sSDKInstance = null;
	public static void init(Context pContext, SDKManager instance) {
		sContext = pContext;
		sSDKInstance = instance;
	}

	public static SDKManager getSDKInstance() {
		return sSDKInstance;
	}

	public static boolean isValid() {
		return sSDKInstance.isValid();
	}
	public static int getPlatformId() {
		return sSDKInstance.getPlatformId();
	}
	public static int getAppId() {
		return sSDKInstance.getAppId();
	}
	public static String getAppKey() {
		return sSDKInstance.getAppKey();
	}
	public static String getUserName() {
		return sSDKInstance.getUserName();
	}
	public static String getSessionId() {
		return sSDKInstance.getSessionId();
	}
	public static String getUUID() {
		return sSDKInstance.getUUID();
	}
	public static boolean hasLogined() {
		return sSDKInstance.hasLogined();
	}
	public static boolean hasCenterPlatform() {
		return sSDKInstance.hasCenterPlatform();
	}
	public static void enterCenterPlatform() {
		SDKManager.sdk.enterCenterPlatform();
	}
	public static boolean checkVersion(){
		return sSDKInstance.isCheckVersion();
	}
	/**
	 * The agent id is read from the asset file on every call; nothing is cached.
	 */
	public static String getAgentId(){
		return getFromAssets();
	}
	public static void setIsOpenRecharge(boolean isOpen){
	}
	
	public static boolean isOpenRecharge(){
		return true;
	}
	
	/**
	 * 登录通知：用户登录时，把服务器编号（默认"1"）交给sdk层登录。
	 */
    public static int login(SDKProtocolParamElement[] pParam) {
		// -1 means init has not run yet.
		int nRet = -1;
		
		if(null!=sContext){
			HashMap<String, String> mp = arrayToHashMap(pParam);
			// Default used when "server_id" is absent; for example [{key:"server_id", value:"7"}]
			// logs in with "7", and an empty array logs in with "1".
			String serverId = "1";
			if(mp.containsKey("server_id")){
			    serverId = mp.get("server_id"); 
			}
			
			nRet = SDKManager.sdk.login(serverId);
		}
		return nRet;
	}
	/**
	 * 登录成功通知：用户登录成功时，把参数交给sdk层。
	 */
	public static int gameLoginSucceed(SDKProtocolParamElement[] pParam){
		// Unlike login and recharge, this does not check sContext first.
		return SDKManager.sdk.loginSuccess(arrayToHashMap(pParam));
	}
	
	public static int logout() {
		return -1;
	}

	/**
	 * 充值通知：用户充值时，把充值参数交给sdk层。
	 */
	public static int recharge(SDKProtocolParamElement[] pParam) {
		int nRet = -1;
		if(null!=sContext){
			nRet = SDKManager.sdk.recharge(arrayToHashMap(pParam));
		}
		return nRet;
	}
	
	public static int gameRechargeSucceed(SDKProtocolParamElement[] pParam){
		return 0;
	}

	public static boolean hasBBS(){
		return sSDKInstance.hasBBS();
	}
	
	public static int openBBS(){
		return sSDKInstance.openBBS();
	}
	
	public static boolean hasSocial(int pType) {
		return false;
	}

	public static int openSocial(int pType, SDKProtocolParamElement[] pParam) {
		return -1;
	}

	public static int shareSocial(int pType, SDKProtocolParamElement[] pParam) {
		return -1;
	}

	public static String getValueForKey(String pKey) {
		return "";
	}

    public static void applicationWillEnterForeground() {
		
	}

	public static void applicationDidEnterBackground() {
		
	}
	
	public static void applicationLoadingFinished(){
	    SDKManager.sdk.initSDK();
	}
	public static boolean isBlockReturnKey(){
	    return sSDKInstance.mIsBlockReturnKey;
	}
	public static void showCustomExitPromptDialog(){
	    SDKManager.sdk.showExitDialog();
	}
	
	/**
     * 进入游戏通知：用户进入游戏时，通知sdk层服务器编号和服务器名称。
     */
    public static void gameServerSelected(int nId, String nName) {
        SDKManager.sdk.gameServerSelected(nId, nName);
    }

	/**
	 * Implemented in native code; each receives the SDK's result as key/value elements.
	 */
	private native static void nativeOnLoginSuccess(SDKProtocolParamElement[] pParam);
	private native static void nativeOnLoginFailed(String nErrorCode, SDKProtocolParamElement[] pParam);
	private native static void nativeOnChargeSuccess(SDKProtocolParamElement[] pParam);
	private native static void nativeOnChargeFailed(String nErrorCode, SDKProtocolParamElement[] pParam);
	private native static void nativeOnLogoff();
	private native static void nativeOnPageClosed(SDKProtocolParamElement[] pParam);
	
	/**
	 * The array length equals the map size, and entries follow HashMap iteration order, which is
	 * unspecified; keys and values must be non-null because toString is called on each.
	 */
	private static SDKProtocolParamElement[] hashMapToArray(HashMap<String, String> pParam) {
		SDKProtocolParamElement[] nRet = new SDKProtocolParamElement[pParam.size()];
		Iterator<Map.Entry<String, String>> it = pParam.entrySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			nRet[i] = new SDKProtocolParamElement();
			nRet[i].key = entry.getKey().toString();
			nRet[i].value = entry.getValue().toString();
			i++;
		}
		return nRet;
	}
	/**
	 * If keys repeat, the later element wins: [{a,1},{a,2}] gives {a=2}; the array and its
	 * elements must be non-null.
	 */
	private static HashMap<String, String> arrayToHashMap(SDKProtocolParamElement[] pParam) {
		HashMap<String, String> nRet = new HashMap<String, String>();
		for (int i = 0; i < pParam.length; i++) {
			nRet.put(pParam[i].key, pParam[i].value);
		}
		return nRet;
	}

	/**
	 * SDK-side success and failure reports enter here and are forwarded unchanged to the native
	 * layer.
	 */
	public static void onLoginSuccess(HashMap<String, String> pParam) {
		SDKProtocol.nativeOnLoginSuccess(hashMapToArray(pParam));
	}
	public static void onLoginFailed(String nErrorCode, HashMap<String, String> pParam) {
		SDKProtocol.nativeOnLoginFailed(nErrorCode, hashMapToArray(pParam));
	}
	public static void onChargeSuccess(HashMap<String, String> pParam) {
		SDKProtocol.nativeOnChargeSuccess(hashMapToArray(pParam));
	}
	public static void onChargeFailed(String nErrorCode, HashMap<String, String> pParam) {
		SDKProtocol.nativeOnChargeFailed(nErrorCode, hashMapToArray(pParam));
	}
	public static void onLogoff() {
	    SDKProtocol.nativeOnLogoff();
	}
	public static void onPageClose(HashMap<String, String> pParam) {
		SDKProtocol.nativeOnPageClosed(hashMapToArray(pParam));	
	}
	
	/**
	 * Reads the manifest meta-data key "channle" as spelled. It returns "" when the package lookup
	 * fails or there is no meta-data bundle, since the NullPointerException is caught.
	 * Bundle.getString gives null when the bundle exists but lacks the key.
	 */
	public static String getValue(){
		String channel = "";
		try {
			ApplicationInfo ai = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
			
			Bundle bundle=ai.metaData;
			channel = bundle.getString("channle");
		} catch (PackageManager.NameNotFoundException e) {
			
		}catch(NullPointerException e){
			
		}
		return channel;
	}
	
	public static String getFromAssets(){
	    String result = "";
	    // The asset stream is closed by try-with-resources; any failure, including a missing
	    // "qudao.txt", is printed and yields "".
	    try (InputStream in = sContext.getResources().getAssets().open("qudao.txt")) {
	    	// available() is taken as the whole file length, and a single read() fills the buffer.
	    	int length = in.available();  
	    	byte[] buffer = new byte[length];  
	    	in.read(buffer);  
	    	// The bytes are decoded as UTF-8, so the asset must be stored in that encoding.
	    	result = EncodingUtils.getString(buffer, "UTF-8");  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
