/*
 * A BaseEvent carrying one mutable Boolean, empty, set at construction.
 */
package com.quanoto.modules.shopkeeper.model

import com.allania.star.facade.common.event.BaseEvent

class VenuesEmptyEvent(var empty: Boolean) : BaseEvent()
