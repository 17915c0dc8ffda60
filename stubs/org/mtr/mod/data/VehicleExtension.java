// Stand-in for MTR's client vehicle: holds the car that its caller places.
package org.mtr.mod.data;

import org.mtr.core.data.TransportMode;
import org.mtr.core.data.VehicleCar;
import org.mtr.core.tool.Vector;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectObjectImmutablePair;

public class VehicleExtension {
    public final PersistentVehicleData persistentVehicleData = new PersistentVehicleData();
    private final ObjectArrayList<ObjectObjectImmutablePair<VehicleCar, ObjectArrayList<ObjectObjectImmutablePair<Vector, Vector>>>> carsAndPositions = new ObjectArrayList<>();
    private final long id;
    private final TransportMode transportMode;

    public VehicleExtension(long id, TransportMode transportMode) {
        this.id = id;
        this.transportMode = transportMode;
    }

    public long getId() { return id; }
    public TransportMode getTransportMode() { return transportMode; }

    /**
     * Ignores millisElapsed and returns the list last filled by setCar, whereas MTR works the
     * positions out from the vehicle's path.
     */
    public ObjectArrayList<ObjectObjectImmutablePair<VehicleCar, ObjectArrayList<ObjectObjectImmutablePair<Vector, Vector>>>> getSmoothedVehicleCarsAndPositions(long millisElapsed) {
        return carsAndPositions;
    }

    public void setCar(VehicleCar vehicleCar, Vector back, Vector front) {
        final ObjectArrayList<ObjectObjectImmutablePair<Vector, Vector>> bogies = new ObjectArrayList<>();
        bogies.add(new ObjectObjectImmutablePair<>(back, front));
        carsAndPositions.clear();
        carsAndPositions.add(new ObjectObjectImmutablePair<>(vehicleCar, bogies));
    }

    public static class PersistentVehicleData {
        public double doorValue; // 0 closed to 1 open

        public double getDoorValue() { return doorValue; }
    }
}
