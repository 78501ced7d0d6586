package com.allania.base.event;

/**
 * The signed-in user's personal data changed (for example the shop-owner status); posted sticky on
 * the EventBus so that the personal and home screens reload it.
 */
public class PersonalEvent {
}
