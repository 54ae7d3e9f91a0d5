/*
 * Stores an inclusive integer range with an attached string, built through chainable setters and
 * tested with contain.
 */
package me.unique.map.unique.app.model;

public class IntegerBound {


    private int start;
    private int end;
    private String ins;


    public IntegerBound(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public IntegerBound() {
    }

    public IntegerBound setIns(String ins) {
        this.ins = ins;
        return this;
    }

    public IntegerBound setStart(int start) {
        this.start = start;
        return this;
    }

    public IntegerBound setEnd(int end) {
        this.end = end;
        return this;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * Both ends count, so a bound of 3..5 contains 3 and 5. If start exceeds end, no value is
     * contained.
     */
    public boolean contain(int in) {
        if (in >= start && in <= end) {
            return true;
        }
        return false;
    }

    public String getIns() {
        return ins;
    }
}
