/*
 * Mutable base media record: a type code defaulting to 1, a selection flag and a path.
 */
package com.quanoto.modules.camera.module

import com.quanoto.annotation.NotProguard

open class Media: NotProguard {
    var mediaType = 1
    var selected = false
    var path = ""
}
