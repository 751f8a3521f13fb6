// Stands in for the WeChat SDK's BaseResp: the WeChat app's answer (errCode 0 = done, -2 = cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	private final int type;

	public BaseResp(int type, int errCode, String errStr) {
		this.type = type;
		this.errCode = errCode;
		this.errStr = errStr;
	}

	public int getType() {
		return type;
	}
}
