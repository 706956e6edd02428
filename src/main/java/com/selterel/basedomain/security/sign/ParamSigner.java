/*
 * Turns request parameters into one signed string; RequestSigner implements it.
 */
package com.selterel.basedomain.security.sign;

import java.util.Map;

public interface ParamSigner {
    String sign(Map<String, String> params);
}
