/*
 * What the game pays for: the payer, the server, the price and the role that buys.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {

    public String uid;
    public String serverId;
    public String price;
    public String callbackInfo;
    public String roleId;
    public String roleName;
    public String level;
}
