/*
 * Shared single instance that turns accelerometer and magnetic field events into orientation
 * updates for registered callbacks. getInstance creates it on first call with the context's sensor
 * service; checkSensors probes whether both sensors can be registered, start registers for both,
 * and stop unregisters. Each event is smoothed into accelValues or magneticValues; once a rotation
 * matrix can be built from them, an OrientationTask reads accelValues and the computed angles and
 * calls every listener. listeners and accelValues are package-private so OrientationTask can read
 * them.
 */
package me.lorlato.internal.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.HashSet;

import me.lorlato.internal.dialog.DebugConfig;

public final class OrientationSensor implements SensorEventListener
{
  private static OrientationSensor instance;
  private SensorManager sensorManager;
  private String tag = getClass().getSimpleName();
  private float[] magneticValues = new float[3];
  float[] accelValues = new float[3];
  private float[] rotationMatrix = new float[9];
  HashSet listeners = new HashSet();
  
  private OrientationSensor() {}
  
  public static OrientationSensor getInstance(Context context)
  {
    // Only the first call's context is used. If the service lookup throws, sensorManager stays
    // null while the instance is still kept, so start and checkSensors end in their catch blocks.
    if (instance == null)
    {
      OrientationSensor sensor = new OrientationSensor();
      instance = sensor;
      try
      {
        sensor.sensorManager = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE));
      }
      catch (Exception e)
      {
        if (DebugConfig.DEBUG) {
          Log.d(sensor.tag, "Either Accelerometer or Magnetic Field sensors not available");
        }
      }
    }
    return instance;
  }
  
  public final boolean checkSensors()
  {
    boolean available = false;
    try
    {
      // This registers as a probe and unregisters at once, whether or not both registered.
      if ((this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)) && (this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL)))
      {
        available = true;
      }
      this.sensorManager.unregisterListener(this);
    }
    catch (Exception e)
    {
      // The null check covers a failed lookup in getInstance; the result then stays false.
      if (this.sensorManager != null) {
        this.sensorManager.unregisterListener(this);
      }
      if (DebugConfig.DEBUG) {
        Log.d(this.tag, "Either Accelerometer or Magnetic Field sensors not available");
      }
    }
    return available;
  }
  
  public final void start()
  {
    try
    {
      this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
      this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
      return;
    }
    catch (Exception e)
    {
      if (!DebugConfig.DEBUG) {
        return;
      }
      Log.d(this.tag, "Either Accelerometer or Magnetic Field sensors not available");
    }
  }
  
  public final void stop()
  {
    this.sensorManager.unregisterListener(this);
    // Listeners are cleared only when exactly one is registered; with two or more they remain
    // across a stop and a later start.
    if (this.listeners.size() == 1) {
      this.listeners = new HashSet();
    }
  }
  
  public final void addListener(OrientationCallback callback)
  {
    this.listeners.add(callback);
  }
  
  // Smooths the readings into the previous values; returns the input if there are none.
  private static float[] lowPass(float[] input, float[] output)
  {
    // Each value moves 14% toward the new reading: an old value of 0 and a reading of 10 give 1.4.
    // Because both arrays start as zeros, the first readings ramp up from 0 rather than jumping to
    // the first sample.
    if (output != null)
    {
      for (int i = 0; i < input.length; i++) {
        output[i] += 0.14F * (input[i] - output[i]);
      }
      input = output;
    }
    return input;
  }
  
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    switch (event.sensor.getType())
    {
    case Sensor.TYPE_ACCELEROMETER:
      this.accelValues = lowPass(event.values.clone(), this.accelValues);
      break;
    case Sensor.TYPE_MAGNETIC_FIELD:
      this.magneticValues = lowPass(event.values.clone(), this.magneticValues);
      break;
    // Other sensor types still fall through to recomputing orientation from the stored values.
    default:
      break;
    }
    // getRotationMatrix returns false when the readings cannot yield a matrix, as in free fall,
    // and then no update is sent.
    if ((this.accelValues != null) && (this.magneticValues != null) && (SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magneticValues)))
    {
      float[] orientation = new float[3];
      SensorManager.getOrientation(this.rotationMatrix, orientation);
      // run() notifies the listeners on the calling thread
      new Thread(new OrientationTask(this, orientation)).run();
    }
  }
}
