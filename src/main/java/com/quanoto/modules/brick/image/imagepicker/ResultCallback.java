/*
 * Empty marker type for the picker's load-result callback.
 */
package com.quanoto.modules.brick.image.imagepicker;

public interface ResultCallback {
}
