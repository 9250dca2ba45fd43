/*
 * Receives orientation updates from OrientationSensor, through OrientationTask, as two doubles.
 */
package me.lorlato.internal.sensor;

public interface OrientationCallback {
  void onOrientation(double gravityZ, double heading);
}
