package com.quanoto.modules.brick.event;

/**
 * Event data for keyboard show (type 2) and hide (type 3): the visible height of the window.
 */
public class KeyBoardEventData implements IEventData {

    public int visibleHeight;
}
