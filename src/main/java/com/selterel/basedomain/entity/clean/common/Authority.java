package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 用户名片里的权限信息
 */
public class Authority implements Serializable {
}
