package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 封面的运营配置（封面状态接口的 operations）
 */
public class CoverOperation implements Serializable {
}
