/*
 * Marker interface that extends Callback2 and adds no methods of its own.
 */
package com.selterel.basedomain.biz.device;

import com.selterel.basedomain.biz.usecase.Callback2;

public interface AccountCallback extends Callback2 {

}
