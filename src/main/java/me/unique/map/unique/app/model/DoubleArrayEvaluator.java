/*
 * Interpolates arrays of doubles element by element for Android property animations, and can write
 * every result into one shared output array.
 */
package me.unique.map.unique.app.model;

import android.animation.TypeEvaluator;

public class DoubleArrayEvaluator implements TypeEvaluator<double[]> {

    private double[] reuseArray;

    public DoubleArrayEvaluator() {
    }

    public DoubleArrayEvaluator(double[] reuseArray) {
        this.reuseArray = reuseArray;
    }

    @Override
    public double[] evaluate(float fraction, double[] startValue, double[] endValue) {
        // With a reuse array, every call overwrites and returns that same array. Example: fraction
        // 0.25 from 0 to 8 gives 2.
        double[] outputArray = reuseArray == null ? new double[startValue.length] : reuseArray;

        for (int i = 0; i < outputArray.length; ++i) {
            outputArray[i] = startValue[i] + (fraction * (endValue[i] - startValue[i]));
        }
        return outputArray;
    }
}
