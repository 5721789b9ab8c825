/*
 * Feeds malformed product IDs to KeyCheck and expects each one to validate to 0 with an empty
 * application list.
 */
package com.obderel.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class KeyCheckTest {
    /** Wrong lengths, a wrong version ("00"), and version "80" with check digits that do not match. */
    @ParameterizedTest
    @ValueSource(strings = {"", "123", "00080000000000000000000000", "0000000000000000000000000",
            "0008000000000000000000000", "ZZZ8ZABCDEFGHIJKLM0NOPQRS"})
    void invalidProductIdsAreRefused(String id) {
        // A fresh checker for each ID, so no state carries over between cases.
        KeyCheck check = new KeyCheck();
        check.setCdKey(id);
        assertEquals(0, check.validateCdKey());
        assertTrue(check.getApplicationList().isEmpty());
    }
}
