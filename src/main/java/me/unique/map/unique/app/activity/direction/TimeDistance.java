/*
 * Holds a route's duration and distance as ints; the no-argument constructor leaves both at zero,
 * and the setters return this so calls can be chained.
 */
package me.unique.map.unique.app.activity.direction;

public class TimeDistance {

    private int duration;
    private int distance;

    public TimeDistance(int duration, int distance) {
        this.duration = duration;
        this.distance = distance;
    }

    public TimeDistance() {
        super();
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }


    public TimeDistance setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TimeDistance setDistance(int distance) {
        this.distance = distance;
        return this;
    }
}
