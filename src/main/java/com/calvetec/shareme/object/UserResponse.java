package com.calvetec.shareme.object;

/**
 * Answer of the registration call: the id the analysis backend gave this device.
 */
public class UserResponse {
    String userId = "";

    public String getUserId() {
        return userId;
    }
}
