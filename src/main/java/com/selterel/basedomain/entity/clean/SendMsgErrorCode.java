/*
 * Lists the outcomes of sending a message and turns numeric error codes into them through
 * checkErrorCode, a switch over five private constants.
 */
package com.selterel.basedomain.entity.clean;

public enum SendMsgErrorCode {
	CODE_SUCCESS,
	/**
	 * 用户未登录
	 */
	CODE_LOGIN,
	/**
	 * 房间被禁言
	 */
	CODE_BLOCK,
	/**
	 * 用户未绑定手机号
	 */
	CODE_BIND,
	/**
	 * 网络异常
	 */
	CODE_NETERROR,
	/**
	 * 重复消息
	 */
	CODE_DUPLICATE,
	/**
	 * 验证失败
	 */
	CODE_VALID,
	/**
	 * 房间号不对
	 */
	CODE_WRONG_SPORT_ROOM,
	/**
	 * 参数错误
	 */
	CODE_PARAMS,
	/**
	 * 系统错误
	 */
	CODE_SYS;
	private static final int ERROR_VARIFY = 401;
	private static final int ERROR_PARAMS = 400;//参数错误
	private static final int ERROR_TEAM   = 409;//房间号不对
	private static final int ERROR_FREQ   = 429;//频率限制
	private static final int ERROR_SYS    = 500;//系统错误


	/**
	 * Any code other than 401, 400, 409, 429 and 500 returns CODE_SUCCESS, including 0 and unknown
	 * values. For example, 429 gives CODE_DUPLICATE and 401 gives CODE_BIND. CODE_LOGIN,
	 * CODE_BLOCK, CODE_NETERROR and CODE_VALID never come out of this method.
	 */
	public static SendMsgErrorCode checkErrorCode( int code){
		SendMsgErrorCode errorCode = SendMsgErrorCode.CODE_SUCCESS;
		switch (code) {
			case
					ERROR_VARIFY:
				errorCode = SendMsgErrorCode.CODE_BIND;
				break;
			case
					ERROR_PARAMS:
				errorCode = SendMsgErrorCode.CODE_PARAMS;
				break;
			case
					ERROR_TEAM:
				errorCode = SendMsgErrorCode.CODE_WRONG_SPORT_ROOM;
				break;
			case
					ERROR_FREQ:
				errorCode = SendMsgErrorCode.CODE_DUPLICATE;
				break;
			case
					ERROR_SYS:
				errorCode = SendMsgErrorCode.CODE_SYS;
				break;
			default:
				break;
		}
		return errorCode;
	}

}
