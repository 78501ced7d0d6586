/*
 * Marker event with no fields of its own, built on BaseEvent.
 */
package com.allania.star.login.model

import com.allania.star.facade.common.event.BaseEvent

class LogoutEvent: BaseEvent()
