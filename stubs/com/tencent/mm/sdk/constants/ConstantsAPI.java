// Stands in for the WeChat SDK's ConstantsAPI: request/response types.
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;
}
