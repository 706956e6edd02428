/*
 * Checks a user-entered verification code by posting it, with its ID, to a remote verification
 * service and reading back a yes/no answer. The public validate methods wrap
 * sendValidationRequest, which builds the URL-encoded form body and hands it to HttpPoster.post.
 * An IOException from the request is logged and replaced by a caller-chosen default instead of
 * reaching the caller.
 */
package com.mivaro.net.verify;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 验证码校验组件 
 */
public class CodeValidator {
	
	private static final Logger logger = Logger.getLogger(CodeValidator.class.getName());
	
	/**
	 * 基本校验方法
	 * 
	 * @param verifyUrl 校验服务地址
	 * @param verifyId 校验ID（uuid参数）
	 * @param code 验证码
	 * @param deleteType delFlag参数的值
	 * @return 校验请求出现IO异常时返回true，其它情况返回实际结果
	 */
	public static boolean validateCode(String verifyUrl, String verifyId, String code, String deleteType) {
		// Sends neither addr nor sceneId, and returns true when the request fails with an
		// IOException.
		return validateCodeWithScene(verifyUrl, verifyId, code, deleteType, null, true, null);
	}

	/**
	 * 完整校验方法
	 * 
	 * @param verifyUrl      校验服务地址
	 * @param verifyId            校验ID（uuid参数）
	 * @param code           验证码
	 * @param deleteType     delFlag参数的值
	 * @param verifyIp 待验证用户的地址（addr参数，可为空）
	 * @param defaultResult  校验请求出现IO异常时的返回结果
	 * @param scene 场景ID（sceneId参数，可为空）
	 * @return 校验请求出现IO异常时，返回 defaultResult 指定的值，其它情况返回实际结果
	 */
	public static boolean validateCodeWithScene(String verifyUrl, String verifyId, String code, String deleteType, String verifyIp, boolean defaultResult, String scene) {
		boolean resultflag = false;
		try {
			resultflag = sendValidationRequest(verifyUrl, verifyId, code, deleteType, verifyIp, scene);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Exception occur when validating code, will pass this time.", e);
			// Only IOException is caught here; any other exception from the request still reaches
			// the caller.
			resultflag = defaultResult;
		}
		return resultflag;
	}

	/**
	 * 向校验服务发送校验请求
	 * 
	 * @param verifyUrl 校验服务地址
	 * @param verifyId       校验ID（uuid参数）
	 * @param code      验证码
	 * @param deleteType     delFlag参数的值
	 * @param verifyIp 待验证用户的地址（addr参数，可为空）
	 * @param scene 场景ID（sceneId参数，可为空）
	 * @return 一个布尔值，true表示验证码正确，false表示不正确；ID或验证码为空或含空格时直接返回false
	 * @throws IOException 请求失败或服务器返回错误状态码时抛出
	 */
	public static boolean sendValidationRequest(String verifyUrl, String verifyId, String code, String deleteType, String verifyIp, String scene) throws IOException {

		boolean resultflag = false;

		// The code is rejected locally, with no network call, when it or the ID is null, empty or
		// contains a space; for example, code "12 34" yields false.
		if (code == null || code.isEmpty() || verifyId == null || verifyId.isEmpty() || code.contains(" ") || verifyId.contains(" ")) {
			// do nothing
		} else {
			// Each value is URL-encoded as UTF-8, so an & or = inside the code cannot split the
			// form fields.
			String content = "uuid=" + encodeParam(verifyId) + "&code=" + encodeParam(code) + "&delFlag=" + encodeParam(deleteType);
			if (verifyIp != null && !verifyIp.isEmpty()) {
				content += "&addr=" + encodeParam(verifyIp);
			}
			if (scene != null && !scene.isEmpty()) {
				content += "&sceneId=" + encodeParam(scene);
			}
			// 30 000 ms, used by HttpPoster as both the connect and the read timeout.
			final int timeout = 30 * 1000;
			resultflag = HttpPoster.post(verifyUrl, content, timeout);
		}

		return resultflag;
	}

	private static String encodeParam(String value) throws IOException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}
}
