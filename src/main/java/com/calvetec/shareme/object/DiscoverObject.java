/*
 * Holds what is known about one discovered peer: app, buddy name, device address, avatar id, app
 * version and flavor, with a getter and a setter for each. The fields are package-private, so code
 * in other packages goes through the accessors.
 */
package com.calvetec.shareme.object;

public class DiscoverObject {

    String app, buddyname, deviceAddress;
    String appVersion, flavor;
    int avatarId;

    /**
     * The avatar id comes fourth, before appVersion and flavor, so the arguments are not in field
     * order.
     */
    public DiscoverObject(String app, String buddyname, String deviceAddress, int avatarId, String appVersion, String flavor) {
        this.app = app;
        this.buddyname = buddyname;
        this.deviceAddress = deviceAddress;
        this.avatarId = avatarId;
        this.appVersion = appVersion;
        this.flavor = flavor;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getBuddyname() {
        return buddyname;
    }

    public void setBuddyname(String buddyname) {
        this.buddyname = buddyname;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }


}
