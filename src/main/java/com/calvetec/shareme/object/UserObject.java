/*
 * Holds a user's primary device id, other ids and sent and received file counts. The constructor
 * sets only the id and the counts, so emailId stays null and otherIds stays an empty list.
 */
package com.calvetec.shareme.object;

import java.util.ArrayList;

public class UserObject {
    String emailId;
    String primaryDeviceId = "";
    ArrayList<String> otherIds = new ArrayList<>();
    int sentFilesCount = 0, receivedFilesCount = 0;
    public UserObject(String primaryDeviceId, int sentFilesCount, int receivedFilesCount) {
        this.primaryDeviceId = primaryDeviceId;
        this.sentFilesCount = sentFilesCount;
        this.receivedFilesCount = receivedFilesCount;
    }
}
