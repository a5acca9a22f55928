/*
 * Callback interface whose single method receives the chosen avatar's integer id.
 */
package com.calvetec.shareme.listeners;

public interface AvatarListener {
    public void changeAvatar(int id);
}
