package com.selterel.basedata.entity;

import com.selterel.basedomain.entity.PassportResp;

/**
 * Reply of mobile/verify. It has the passport form, so it goes through the same converter.
 */
public class VerifyCodeResp extends PassportResp {
}
