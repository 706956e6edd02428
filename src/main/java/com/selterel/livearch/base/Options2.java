package com.selterel.livearch.base;

/**
 * desc: 加载选项
 */

public interface Options2 {

}
