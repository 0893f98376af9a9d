/*
 * Holds the state of one map cell: its floor, any device on it, the blocking and lock flags, and
 * the values used to draw a wall or door. The constructor derives blocking from the floor type,
 * and setBossDoor marks both the cell and the door device on it.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.sprites.Sprites;

/**
 * The model of one map cell: its floor, the device on it, and how a wall or door cell is drawn.
 */
public class AreaCellModel extends BasicModel {
    public Floor floor;
    public DeviceModel device_model;
    public Sprites glow;
    /**
     * Nothing may enter or be pushed onto the cell: a wall, a closed door or a device that is
     * not passable.
     */
    public boolean is_blocked;
    public boolean is_locked_door;
    public boolean transparent;
    public int offset_modifier_x = 1;
    public DIR wall_direction = DIR.DL;
    public int wall_index;

    public AreaCellModel(int xx, int yy, Floor floor, RoomGroup room_group, int id) {
        super(id);
        this.xx = xx;
        this.yy = yy;
        this.floor = floor;
        // Only a wall starts blocked; floor and door cells start open.
        is_blocked = floor.floor_type == Floor.FloorType.WALL;
    }

    public boolean isBlocked() {
        return is_blocked;
    }

    /**
     * Shows the door as a boss door, with the lock over it.
     */
    public void setBossDoor() {
        is_locked_door = true;
        // Picks the BOSS row (1) of the floor's wall_animation.
        wall_index = Floor.DOOR_TYPE.BOSS.v;
        if (device_model instanceof DoorModel) ((DoorModel) device_model).boss_door = true;
    }
}
