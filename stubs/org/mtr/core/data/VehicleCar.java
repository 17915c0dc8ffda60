// Stand-in for MTR's VehicleCar.
package org.mtr.core.data;

public record VehicleCar(String vehicleId, double length, double width) {
    public String getVehicleId() { return vehicleId; }
    public double getLength() { return length; }
    public double getWidth() { return width; }
}
