/*
 * Shared name string that identifies the account status contract.
 */
package com.selterel.tga.core.config;

public class AccountStatusContract {
    public static String contractName = "account_status_contract";
}
