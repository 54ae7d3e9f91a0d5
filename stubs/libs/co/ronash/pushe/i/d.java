/*
 * Stand-in for the Pushe SDK's exception class (shipped by Pushe under the shrunk name
 * co.ronash.pushe.i.d, which is how the app imports it): thrown when a message cannot be sent.
 */
package co.ronash.pushe.i;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
