/*
 * One key/value pair of the arrays SDKProtocol's calls take.
 */
package platform.sdk.jni;

public class SDKProtocolParamElement {
	public String key;
	public String value;
}
