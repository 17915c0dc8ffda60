// Stand-in for MTR's riding state: the vehicle the client player rides, if any, with car number and offset.
package org.mtr.mod.client;

import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectObjectImmutablePair;

public class VehicleRidingMovement {
    public static Long ridingVehicleId;
    public static ObjectObjectImmutablePair<Integer, Double> carNumberAndOffset = new ObjectObjectImmutablePair<>(0, 0D);

    public static ObjectObjectImmutablePair<Integer, Double> getRidingVehicleCarNumberAndOffset(long vehicleId) {
        return Long.valueOf(vehicleId).equals(ridingVehicleId) ? carNumberAndOffset : null;
    }
}
