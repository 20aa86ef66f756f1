/*
 * Event of type onExpand, created either with a width and height of zero or with the given sizes.
 */
package com.my.target;

public class ExpandEvent extends BaseAdEvent {
    private int height = 0;

    private int width = 0;

    public ExpandEvent() {
        super("onExpand");
    }

    public ExpandEvent(int width, int height) {
        super("onExpand");
        this.width = width;
        this.height = height;
    }
}
