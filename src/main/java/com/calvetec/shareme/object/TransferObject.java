package com.calvetec.shareme.object;

/**
 * One file of a finished transfer as kept in the "transferObjects" history store (Gson JSON).
 * Screens build it with int or long ids, so the constructor takes both.
 */
public class TransferObject {
    public enum Type {
        OUTGOING,
        INCOMING
    }

    public enum Flag {
        DONE
    }

    public long id, groupId;
    public String friendlyName, fileName, uri, mimeType;
    public long size, sentSize;
    public int progress, status;
    public Type type;
    public Flag flag;

    public TransferObject(long id, long groupId, String friendlyName, String uri, String mimeType, long size, Type type) {
        this.id = id;
        this.groupId = groupId;
        this.friendlyName = friendlyName;
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.type = type;
    }

    public TransferObject(int id, long groupId, String friendlyName, String uri, String mimeType, long size, Type type) {
        this((long) id, groupId, friendlyName, uri, mimeType, size, type);
    }

    public TransferObject(int id, int groupId, String friendlyName, String uri, String mimeType, long size, Type type) {
        this((long) id, (long) groupId, friendlyName, uri, mimeType, size, type);
    }
}
