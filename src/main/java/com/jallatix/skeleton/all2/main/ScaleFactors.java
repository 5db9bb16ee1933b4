/*
 * Global mutable scale factors, 1.0 until some code sets them.
 */
package com.jallatix.skeleton.all2.main;

public class ScaleFactors {

    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
}
