/*
 * Holds one mutable static counter, shared across the process and starting at zero.
 */
package com.fenrolia.newvideopalyer.player.Widgets;

public class ConstantFile {
    public static int adsCounter=0;
}
