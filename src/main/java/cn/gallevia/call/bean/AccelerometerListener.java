package cn.gallevia.call.bean;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class AccelerometerListener implements SensorEventListener  {
	private MyApp app;

	AccelerometerListener(MyApp app) { this.app = app; }

	@Override
	public final void onSensorChanged(SensorEvent sensorevent) {
		app.acceleration = sensorevent.values[0] + sensorevent.values[1]
				+ sensorevent.values[2];
		System.out.println("value" + app.acceleration);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
