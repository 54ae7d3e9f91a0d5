/*
 * Two modes a multipart writer can choose between; no behaviour is attached to either constant
 * here.
 */
package me.unique.mime;

public enum HttpMultipartMode {

	STRICT,

	BROWSER_COMPATIBLE;
}
