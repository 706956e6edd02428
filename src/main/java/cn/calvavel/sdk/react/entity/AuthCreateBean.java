package cn.calvavel.sdk.react.entity;

/**
 * Payload of api/auth/create. Nothing reads its fields yet.
 */
public class AuthCreateBean {
}
