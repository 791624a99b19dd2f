package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response: 0 is success.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
}
