/*
 * Plain holder for a name and three long counters, read and written through public fields.
 */
package com.calvetec.shareme.model;

public class CustomObject {
    public String name;
    public long oldProgress;
    public long dataIncrement;
    public long totalProgress;
}
