// Stand-in for OpenCV's Mat (jenly's opencv build is not served): a matrix of doubles, one channel,
// as the WeChat detector hands back the corner points of each code (row = corner, col = x/y).
package org.opencv.core;

public class Mat {
    private final int rows;
    private final int cols;
    private final double[] data;

    public Mat(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.data = new double[rows * cols];
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int put(int row, int col, double... values) {
        System.arraycopy(values, 0, data, row * cols + col, values.length);
        return values.length;
    }

    public double[] get(int row, int col) {
        if (row < 0 || row >= rows || col < 0 || col >= cols) {
            return null;
        }
        return new double[]{data[row * cols + col]};
    }
}
