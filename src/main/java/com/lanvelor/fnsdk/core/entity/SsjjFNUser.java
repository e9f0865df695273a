/*
 * The user handed to the game after a login; ext carries platform-specific JSON.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {

    public String uid;
    public String name;
    public String ext;
}
