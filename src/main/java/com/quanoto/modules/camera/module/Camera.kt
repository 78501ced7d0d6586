/*
 * Media subtype whose init replaces Media's default type code 1 with 0.
 */
package com.quanoto.modules.camera.module

class Camera: Media() {
    init {
        mediaType = 0
    }
}
