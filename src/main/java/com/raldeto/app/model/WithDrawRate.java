package com.raldeto.app.model;

/**
 * Bean with two ints, fixed and min, and a double rate, each with a plain getter and setter; the
 * class itself does no arithmetic with them.
 */
public class WithDrawRate {
    private int fixed;
    private int min;
    private double rate;

    public int getFixed() {
        return fixed;
    }

    public int getMin() {
        return min;
    }

    public double getRate() {
        return rate;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
