/*
 * Plain public-field holder for a user in an upgrade step: identity, alias, creation channel,
 * device, IP, ticket, target URL and a force flag.
 */
package com.selterel.basedomain.entity.oneaccount;

public class UserUpgradeBean {

    public String aliasName;
    public String createChannel;
    public String deviceId;
    public String ip;
    public boolean forceUpdate;
    public String targetUrl;
    public long userId;
    public String ticket;
}
