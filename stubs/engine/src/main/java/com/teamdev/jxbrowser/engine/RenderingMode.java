// Stand-in for the browser engine's API: how the engine shows its frames.
package com.teamdev.jxbrowser.engine;

public enum RenderingMode {
    OFF_SCREEN, HARDWARE_ACCELERATED
}
