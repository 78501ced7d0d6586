/*
 * The first canExit call creates the TimeDelta and returns false; later calls test whether
 * getDelta is below 1500. reset restamps start with the current time.
 */
package com.allania.base.model;

public class ExitData {
    public TimeDelta mTimeDelta;

    public boolean canExit() {
        if (mTimeDelta == null) {
            mTimeDelta = new TimeDelta();
            return false;
        } else {
            return mTimeDelta.getDelta() < 1500;
        }
    }

    public void reset() {
        if (mTimeDelta == null) {
            mTimeDelta = new TimeDelta();
        }
        mTimeDelta.start = System.currentTimeMillis();
    }
}
