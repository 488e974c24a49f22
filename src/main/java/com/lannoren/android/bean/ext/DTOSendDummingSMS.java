/*
 * Holds the result of sending an SMS. isSendSuccess treats status 0 as success and any other value
 * as failure.
 */
package com.lannoren.android.bean.ext;

/**
 * 承载发送虚拟会员短信的返回结果model
 */
public class DTOSendDummingSMS extends DTOBaseObject {
	
	private int status;
	public String message;

	public int getStatus() {
		return status;
	}
	
	public boolean isSendSuccess() {
		return status == 0;
	}

}
