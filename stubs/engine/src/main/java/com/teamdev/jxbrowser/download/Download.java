// Stand-in for the browser engine's API: a download the engine is about to start.
package com.teamdev.jxbrowser.download;

/**
 * A download and where it is meant to go.
 */
public record Download(DownloadTarget target) {
}
