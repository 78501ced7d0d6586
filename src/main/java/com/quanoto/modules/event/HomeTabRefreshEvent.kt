/*
 * Event type that carries no data of its own.
 */
package com.quanoto.modules.event

import com.allania.star.facade.common.event.BaseEvent

class HomeTabRefreshEvent : BaseEvent()
