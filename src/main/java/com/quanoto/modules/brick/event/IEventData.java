package com.quanoto.modules.brick.event;

/**
 * Data carried by an event that BaseEventActivity dispatches to its fragments.
 */
public interface IEventData {
}
