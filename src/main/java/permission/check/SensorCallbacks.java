/*
 * Provides one shared sensor listener that ignores all readings and accuracy changes, so the
 * body-sensor probe can register and unregister without handling events.
 */
package permission.check;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorCallbacks {

    public static final EmptySensorListener sensorListener = new EmptySensorListener();


    static final class EmptySensorListener implements SensorEventListener {

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {

        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
