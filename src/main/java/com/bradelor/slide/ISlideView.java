/*
 * Lets a sliding container report its first visible child position and accept a top position.
 */
package com.bradelor.slide;

public interface ISlideView {

    int getFirstVisiblePos();

    void setTopPosition(int position);

}
