/*
 * Registers for accelerometer events at game rate when constructed and reports shakes to a
 * ShakeListener until stop unregisters it. Events less than 50 ms after the last handled one are
 * dropped. For the rest, the change in x, y and z since that sample becomes a speed that is
 * compared with a threshold. setShakeListener must be called before a shake can be reported.
 */
package com.lemon.subutil.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener {

	private Context context;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;
	
	private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTimestamp;
    
	public ShakeDetector(Context context) {
		this.context = context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null)
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no sensor service or accelerometer nothing is registered, and onShake never fires.
		if (accelerometer != null)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public final void stop() {
		sensorManager.unregisterListener(this);
	}

	public final void setShakeListener(ShakeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onSensorChanged(SensorEvent event) {
        long current = System.currentTimeMillis();
        long timeDiff = current - lastTimestamp;
        if (timeDiff < 50L) return;
        
        lastTimestamp = current;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        
        lastX = x;
        lastY = y;
        lastZ = z;
        
        // Speed is the change's length divided by elapsed ms, times 10000. A change of (3,4,0)
        // over 50 ms gives 5 / 50 * 10000 = 1000, below 5000, so a shake needs a length of 25
        // within 50 ms. The first event measures against zeros over a huge timeDiff and never
        // triggers.
        double shake = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDiff * 10000;
        
        if (shake >= 5000) {
            listener.onShake();
        }
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
