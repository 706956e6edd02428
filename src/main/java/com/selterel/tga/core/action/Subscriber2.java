/*
 * Callback that receives a request and answers with an ActionResult.
 */
package com.selterel.tga.core.action;

import com.selterel.tga.core.router.RouterRequest;

public interface Subscriber2 {
    ActionResult invoke(RouterRequest request);
}
