// Stand-in for MTR's client data.
package org.mtr.mod.client;

import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.mod.data.VehicleExtension;

public class MinecraftClientData {
    private static final MinecraftClientData INSTANCE = new MinecraftClientData();
    public final ObjectArrayList<VehicleExtension> vehicles = new ObjectArrayList<>();

    public static MinecraftClientData getInstance() { return INSTANCE; }
}
