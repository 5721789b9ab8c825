// Stand-in for the browser engine's API: how a mouse wheel event scrolls.
package com.teamdev.jxbrowser.ui;

public enum ScrollType {
    UNIT_SCROLL
}
