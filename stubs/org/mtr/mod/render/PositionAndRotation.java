// Stand-in for MTR's PositionAndRotation.
package org.mtr.mod.render;

import org.mtr.core.data.VehicleCar;
import org.mtr.core.tool.Vector;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class PositionAndRotation {
    public final Vector position;
    public final double yaw;
    public final double pitch;

    public PositionAndRotation(Vector a, Vector b, boolean hasPitch) {
        position = new Vector((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
        yaw = Math.atan2(b.x - a.x, b.z - a.z);
        pitch = hasPitch ? Math.atan2(b.y - a.y, Math.hypot(b.x - a.x, b.z - a.z)) : 0D;
    }

    public PositionAndRotation(ObjectArrayList<PositionAndRotation> bogiePositions, VehicleCar vehicleCar, boolean hasPitch) {
        final PositionAndRotation first = bogiePositions.get(0);
        final PositionAndRotation last = bogiePositions.get(bogiePositions.size() - 1);
        final PositionAndRotation span = first == last ? first : new PositionAndRotation(first.position, last.position, hasPitch);
        position = span.position;
        yaw = span.yaw;
        pitch = span.pitch;
    }
}
