/*
 * Translates a numeric reply code for a sent message into a constant of the SendMsgErrorCode type
 * from the biz.sendmsg package. The class holds no instance state and works only through its
 * static method.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.sputils.util.Logger2;

public class SendMsgRsp {
	private static final int SUCCESS = 0;
	private static final int ERROR_VARIFY = 401;
	private static final int ERROR_PARAMS = 400;//参数错误
	private static final int ERROR_TEAM   = 409;//房间号不对
	private static final int ERROR_FREQ   = 429;//频率限制
	private static final int ERROR_SYS    = 500;//系统错误


	/**
	 * Logs the incoming code at error level on every call, then picks the constant with a switch.
	 * Unlike checkErrorCode in this package's SendMsgErrorCode, 0 maps to CODE_SUCCESS here. Any
	 * unlisted code, such as 404, falls back to CODE_FAIL instead of success.
	 */
	public static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode getErrorCode( int code){
		Logger2.error("getErrorCode"+code);
		com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_FAIL;
		switch (code) {
			case SUCCESS:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_SUCCESS;
				break;
			case
					ERROR_VARIFY:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_BIND;
				break;
			case
					ERROR_PARAMS:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_PARAMS;
				break;
			case
					ERROR_TEAM:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_WRONG_SPORT_ROOM;
				break;
			case
					ERROR_FREQ:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_DUPLICATE;
				break;
			case
					ERROR_SYS:
				errorCode = com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_SYS;
				break;
			default:
				break;
		}
		return errorCode;
	}

}
