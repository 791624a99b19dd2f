// Stand-in for the WeChat SDK's response: errCode 0 is success.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
}
