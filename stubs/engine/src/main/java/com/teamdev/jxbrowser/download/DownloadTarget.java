// Stand-in for the browser engine's API: what the engine knows of a download's target file.
package com.teamdev.jxbrowser.download;

/**
 * The target of a download, with the file name the server or the URL suggests.
 */
public record DownloadTarget(String suggestedFileName) {
}
