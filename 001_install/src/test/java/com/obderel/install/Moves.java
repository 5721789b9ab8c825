/*
 * Records each navigation call as "next", "previous" or "exit" in call order, so tests can assert
 * a wizard's moves instead of moving through the host.
 */
package com.obderel.install;

import com.basis.install.CustomWizardData;
import com.basis.install.Session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper: wizard data that records the moves a wizard makes. */
class Moves extends CustomWizardData {
    /**
     * Copy-on-write, since a wizard's thread adds to it while the test thread reads it.
     */
    final List<String> made = new CopyOnWriteArrayList<>();

    Moves(Session session) {
        super(session);
    }

    @Override
    public void next() {
        made.add("next");
    }

    @Override
    public void previous() {
        made.add("previous");
    }

    @Override
    public void exit() {
        made.add("exit");
    }
}
