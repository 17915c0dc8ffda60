// Stand-in for MTR's TransportMode.
package org.mtr.core.data;

public enum TransportMode {
    TRAIN(true, true), BOAT(false, false);

    public final boolean hasPitchAscending;
    public final boolean hasPitchDescending;

    TransportMode(boolean hasPitchAscending, boolean hasPitchDescending) {
        this.hasPitchAscending = hasPitchAscending;
        this.hasPitchDescending = hasPitchDescending;
    }
}
