/*
 * Watches the linear-acceleration sensor and calls MotionCallback.startMove when a reading differs
 * from the previous one by a small step and is negative on some axis. The constructor only looks
 * up the sensor and does not register the listener. A caller registers it with sensorManager and
 * sensor and assigns callback. Each event is compared against lastValues and then replaces it.
 */
package com.quanoto.modules.authentication.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

public final class LinearAccelerationListener implements SensorEventListener {
    /**
     * 传感器管理
     **/
    public SensorManager sensorManager;
    /**
     * 本机直线运动加速度传感器
     **/
    public Sensor sensor;
    /**
     * 保存手机运动时三个方向的加速数据
     */
    public float[] lastValues;
    public MotionCallback callback;

    public LinearAccelerationListener(@NonNull Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices that lack this sensor type.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        lastValues = new float[3];
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_LINEAR_ACCELERATION) {
            return;
        }
        // The values are copied because the platform may reuse a SensorEvent and its values array
        // for later events.
        float[] values = event.values.clone();
        // 数据长度不一致时直接视为运动
        if (lastValues != null && (lastValues.length != values.length || (isMoved(lastValues, values) && isPlumb(values))) && callback != null) {
            callback.startMove();
        }
        lastValues = values;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 判断手机是否有运动，有明显的运动方向的变化判定为有晃动一次
     *
     * @param lastValues 之前的上一次加速度数值
     * @param values     最新的用户晃动手机的加速度数据
     * @return 晃动手机后，手机重力方向是否有变化
     */
    private boolean isMoved(float[] lastValues, float[] values) {
        if (lastValues == null || lastValues.length != values.length) {
            return true;
        }
        final double threshold = 0.1;
        float sum = 0f;
        for (int i = 0; i < lastValues.length; i++) {
            sum += (lastValues[i] - values[i]) * (lastValues[i] - values[i]);
        }
        double result = Math.sqrt(sum);
        // Only steps from 0.1 up to 0.5 count, so a larger jump such as 1.0 returns false.
        return result <= 0.5 && result >= threshold;
    }

    /**
     * 加速度任一方向为负且绝对值不小于0.1
     *
     * @param values 加速度数据 x、一y、z 三个方向，手机的默认方向是屏幕直立立的，屏幕朝上方向是Z轴的+轴，屏幕的朝向为Y轴的+轴
     * @return 手机竖直是否晃动了
     */
    private boolean isPlumb(float[] values) {
        final double plumbGravity = 0.1;
        for (float val : values) {
            if (Math.abs(val) >= plumbGravity) {
                if (val < 0) {//反向重力最低为0.1
                    return true;
                }
            }
        }
        return false;
    }

    public interface MotionCallback {
        void startMove();
    }
}
