// Stand-in for the browser engine's API: a colour with components from 0 to 1.
package com.teamdev.jxbrowser.ui;

public record Color(float red, float green, float blue, float alpha) {
}
