package com.quanoto.modules.track;

/**
 * Empty tracker type. QuanotoTrackActionMotion only dispatches when it is a UTTracker.
 */
public interface ITracker {
}
