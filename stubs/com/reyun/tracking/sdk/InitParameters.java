// Stand-in for the Reyun attribution SDK's InitParameters (com.reyun.tracking.sdk), which no registry serves.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oid;
    public String oaid;
}
