/*
 * Holds a device's cell coordinates and its flags; constructing one copies the cell's position and
 * becomes the cell's device.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;

/**
 * The model of a device lying on a map cell. The constructor puts it on the cell.
 */
public class DeviceModel extends BasicModel {
    /**
     * Units can enter the cell.
     */
    public boolean passable = true;
    /**
     * Harms whoever enters the cell.
     */
    public boolean harzardeous = false;

    public DeviceModel(AreaCellModel cell_model, int id) {
        super(id);
        xx = cell_model.xx;
        yy = cell_model.yy;
        // Replaces any device model the cell already had.
        cell_model.device_model = this;
    }
}
