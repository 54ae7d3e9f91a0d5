/*
 * Holds one final status string and prints it quoted inside a Response{...} wrapper.
 */
package com.yandex.metrica.networktasks.api;

public class DefaultResponseParser$Response {
    public final String mStatus;

    public DefaultResponseParser$Response(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public String toString() {
        return "Response{mStatus='" + this.mStatus + '\'' + '}';
    }
}
