// Stand-in for the browser engine's API: the options an engine is started with.
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

/**
 * The rendering mode and the directory of the engine's native binaries.
 */
public record EngineOptions(RenderingMode renderingMode, Path chromiumDir) {
}
