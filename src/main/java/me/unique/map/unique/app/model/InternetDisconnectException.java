/*
 * Checked exception that Group's background requests catch in order to call the listener's
 * onDisconnect.
 */
package me.unique.map.unique.app.model;

public class InternetDisconnectException extends Exception{
}
