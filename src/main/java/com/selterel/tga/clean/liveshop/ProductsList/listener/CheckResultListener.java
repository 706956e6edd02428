/*
 * Callback contract that delivers one boolean check result.
 */
package com.selterel.tga.clean.liveshop.ProductsList.listener;

public interface CheckResultListener {
    void onCheckResult(boolean checkResult);
}
