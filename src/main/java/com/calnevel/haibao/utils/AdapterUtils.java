/*
 * Scales an integer image dimension by a ratio and returns the result as an unrounded double.
 */
package com.calnevel.haibao.utils;

public class AdapterUtils {

    /**
     * 图片按比率缩放宽
     */
    public static double getImageWidth(double wRate, int imgWidth) {
        return imgWidth * wRate;
    }

    /**
     * 图片按比率缩放高
     */
    public static double getImageHeight(double hRate, int imgHeight) {
        return imgHeight * hRate;
    }

}
