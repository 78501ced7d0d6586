/*
 * Watches linear-acceleration events and flags small jitters by comparing each reading with the
 * one before it. onSensorChanged takes the Euclidean distance between the two 3-axis vectors and
 * asks checkNoise whether any axis is negative with magnitude at least 0.1. When both tests pass,
 * it posts empty message 3 with no delay to the mSafeHandler reached through
 * mOnSensorChangeListener. mLastSpeeds is the only state kept between events and is replaced after
 * each event that passes the type check.
 */
package com.quanoto.modules.authentication.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

public class SensorDetector implements SensorEventListener {


    public interface OnSensorChangeListener {

    }

    public OnSensorChangeListener mOnSensorChangeListener;
    public SensorManager mSensorManager;
    public float[] mLastSpeeds;
    public Sensor mSensor;

    public SensorDetector(@NonNull Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // Starting from three zeros means the first event is measured against a resting vector.
        mLastSpeeds = new float[3];
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored and leave mLastSpeeds untouched.
        if (event == null || event.sensor == null
                || event.sensor.getType() != Sensor.TYPE_LINEAR_ACCELERATION) {
            return;
        }
        //X,Y,Z方向的加速度
        float[] speeds = event.values.clone();

        if (mLastSpeeds != null) {
            boolean isNoise;

            if (mLastSpeeds != null && speeds != null) {
                // 1、欧式距离计算3维的变化量
                if (mLastSpeeds.length != speeds.length) {
                    // Arrays of differing length cannot be compared, so they count as noise.
                    isNoise = true;
                } else {
                // 三维的加速度的变化差
                float outLine = 0;
                for (int i = 0, length = mLastSpeeds.length; i < length; ++i) {
                    outLine += (mLastSpeeds[i] - speeds[i]) * (mLastSpeeds[i] - speeds[i]);
                }
                // Example: last (0, 0, 0), now (0.3, -0.2, 0) gives 0.09 + 0.04 = 0.13, so the
                // distance is about 0.36, inside the 0.1 to 0.5 band, and the -0.2 axis makes
                // checkNoise true.
                double distance = Math.sqrt(outLine);

                // 2、噪音判定
                isNoise = (distance <= 0.5 && distance >= 0.1) && checkNoise(speeds, 0.1f);
                }
            } else {
                isNoise = true;
            }

            // 3、回调噪音状态变化
            if (isNoise && mOnSensorChangeListener != null) {
                {
                    ((IDTakePhotoActivity$3)mOnSensorChangeListener).this$0.mSafeHandler.sendEmptyMessageDelayed(3, 0L);
                }
            }
        }

        // 保存本轮的加速度，供下一轮比较
        mLastSpeeds = speeds;
    }

    // 是否存在绝对值不小于下限的负加速度
    private boolean checkNoise(float[] values, float lowerLimitation) {
        // Positive values never count, so (0.3, 0.05, -0.08) with a limit of 0.1 returns false.
        boolean isGeZeroNoise = false;

        for (float value : values) {
            if (Math.abs(value) >= lowerLimitation) {
                if (value < 0) {
                    isGeZeroNoise = true;

                    break;
                }
            }
        }

        return isGeZeroNoise;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
