/*
 * Delivers one orientation result to every non-null callback in the sensor's listener set. The
 * first value is read from accelValues at run time: 0.101972 is about 1/9.80665, so a z reading of
 * 9.81 gives about -1.0. The second converts the first computed angle from radians.
 */
package me.lorlato.internal.sensor;

import java.util.Iterator;

final class OrientationTask
  implements Runnable
{
  private OrientationSensor sensor;
  private float[] orientation;
  
  OrientationTask(OrientationSensor sensor, float[] orientation)
  {
    this.sensor = sensor;
    this.orientation = orientation;
  }
  
  @Override
  public final void run()
  {
    Iterator iterator = this.sensor.listeners.iterator();
    while (iterator.hasNext())
    {
      OrientationCallback callback = (OrientationCallback)iterator.next();
      if (callback != null) {
        // z-axis acceleration in g, azimuth in degrees
        callback.onOrientation(-this.sensor.accelValues[2] * 0.101972D, Math.toDegrees(this.orientation[0]));
      }
    }
  }
}
