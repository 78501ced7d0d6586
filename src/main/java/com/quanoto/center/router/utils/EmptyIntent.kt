package com.quanoto.center.router.utils

import android.content.Intent

/**
 * The one intent that a URL parser returns when it has handled the URL itself: the router then
 * stops and opens nothing. Callers compare by identity.
 */
object EmptyIntent : Intent()
