/*
 * Immutable event that carries the numeral system from before and after a change. The constructor
 * takes the old system first, then the new one, and each getter returns its value unchanged.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.ui.enums.NumeralSystem;

public class NumeralSystemChangedEvent {
    private final NumeralSystem newSystem;
    private final NumeralSystem oldSystem;

    public NumeralSystemChangedEvent(NumeralSystem oldSystem, NumeralSystem newSystem) {
            this.newSystem = newSystem;
            this.oldSystem = oldSystem;
    }

    public NumeralSystem getNewSystem() {
        return newSystem;
    }

    public NumeralSystem getOldSystem() {
        return oldSystem;
    }
}
