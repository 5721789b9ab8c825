// Stand-in for the browser engine's API: a certificate as the engine hands it over, DER encoded.
package com.teamdev.jxbrowser.net.tls;

/**
 * A certificate's DER encoding.
 */
public record Certificate(byte[] derEncodedValue) {
}
