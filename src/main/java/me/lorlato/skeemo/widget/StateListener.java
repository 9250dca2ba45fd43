/*
 * Callback receiving reported cell types and a translateColors flag.
 */
package me.lorlato.skeemo.widget;

public interface StateListener {
    void onStateChanged(int[] cellStates, boolean translateColors);
}
