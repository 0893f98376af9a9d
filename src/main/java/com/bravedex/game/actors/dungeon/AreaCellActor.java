/*
 * Draws one dungeon cell and links it to the device standing on it. Each actor wraps an
 * AreaCellModel: the first constructor builds a new model from grid coordinates, and the second
 * adopts an existing model and gives it this actor's id. draw renders wall and door sprites offset
 * from the cell position, at 0.4 alpha when the model is transparent. makeDeviceFromModel rebuilds
 * the matching device actor from a stored device model, while setDevice keeps the actor's device
 * and the model's device_model in step.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.devices.AbilityMasterActor;
import com.bravedex.game.actors.devices.AbilityMasterModel;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.AngelModel;
import com.bravedex.game.actors.devices.BossTeleportActor;
import com.bravedex.game.actors.devices.BossTeleportModel;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.ChestModel;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.FlameTrapButtonActor;
import com.bravedex.game.actors.devices.FlameTrapButtonModel;
import com.bravedex.game.actors.devices.GoldActor;
import com.bravedex.game.actors.devices.GoldModel;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.ItemModel;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.devices.MercShopActor;
import com.bravedex.game.actors.devices.MercShopModel;
import com.bravedex.game.actors.devices.ShopActor;
import com.bravedex.game.actors.devices.ShopModel;
import com.bravedex.game.actors.devices.ShrineActor;
import com.bravedex.game.actors.devices.ShrineModel;
import com.bravedex.game.actors.devices.SpikeTrapActor;
import com.bravedex.game.actors.devices.SpikeTrapModel;

public class AreaCellActor extends BasicActor {

    /**
     * The device actor on this cell, or null. Its model is mirrored in the cell model's
     * device_model by setDevice and makeDeviceFromModel.
     */
    private DeviceActor device;

    //Constructor
    public AreaCellActor (int xx, int yy, Floor floor, RoomGroup room_group_actor) {
        super(true);
        // The grid coordinates xx, yy are converted to a screen position through the room's map.
        setPosition(room_group_actor.map.toScreenX(xx, yy), room_group_actor.map.toScreenY(xx, yy));


        // The new model takes the id this actor inherits from BasicActor.
        model = new AreaCellModel(xx, yy,  floor, room_group_actor, id);
        // Only cells whose type is not FLOOR join the room group here. Plain floor cells get a
        // model and a position but are not added as actors by this constructor.
        if (floor.floor_type != Floor.FloorType.FLOOR) room_group_actor.addActor(this);
    }

    /**
     * Wraps an existing model. The model's id is overwritten with this actor's id, and the actor
     * is added to the room group whatever its floor type.
     */
    public AreaCellActor(AreaCellModel area_cell_model, RoomGroup room_group) {
        super(true);
        area_cell_model.id = id;
        model = area_cell_model;
        setPosition(room_group.map.toScreenX(area_cell_model.xx, area_cell_model.yy) , room_group.map.toScreenY(area_cell_model.xx, area_cell_model.yy));
        room_group.addActor(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Only WALL and DOOR cells draw a sprite here. Every other type relies on super.draw
        // alone.
        switch(getModel().floor.floor_type) {
            case WALL:  drawWall(getX(), getY(), z, batch, parentAlpha);
                break;
            case DOOR:  drawDoor(getX(), getY(), z, batch, parentAlpha);
                break;
            default:
                break;
        }
    }

    public void drawDoor(float x, float y, float z, Batch batch, float parentAlpha) {
        // The device is cast to DoorModel, so a DOOR cell must already have a door device before
        // it is drawn. The door sprite is drawn only while the door is not opened.
        if (!((DoorModel)getDevice().getModel()).isOpened()) {

            AreaCellModel area_cell_model = (AreaCellModel) model;
            if (area_cell_model.transparent) batch.setColor(1, 1, 1, 0.4f);

            // The sprite is shifted 32 left and 16 down from the cell position, and z raises it.
            batch.draw((TextureRegion) area_cell_model.floor.wall_animation.get(area_cell_model.wall_index)[area_cell_model.wall_direction.v].getKeyFrame(area_cell_model.elapsed_time,
                    true), x - 32.0f, y + z - 16.0f);
            batch.setColor(1, 1, 1, 1);
        }
        // The lock overlay is drawn whether or not the door is open. It is placed at the actor's
        // own position, not at x, y.
        if (getModel().is_locked_door) drawLockDoor(getX(), getY(), z, batch, parentAlpha);
    }


    /**
     * Draws the model's glow effect, if it has one, at the given coordinates. The horizontal
     * particle offset is multiplied by offset_modifier_x, which is 1 or -1, and z lifts the
     * vertical offset. For example, with particle_offset_x 8 and a modifier of -1, the glow shifts
     * 8 pixels left.
     */
    public void drawGlow(float x, float y , float z, Batch batch, float parentAlpha) {
        AreaCellModel area_cell_model = (AreaCellModel)model;
        if (area_cell_model.glow != null) area_cell_model.glow.draw(batch, area_cell_model.elapsed_time, 1, Constants.DIR.DL,
                x + area_cell_model.offset_modifier_x * area_cell_model.floor.particle_offset_x,
                y +  area_cell_model.floor.particle_offset_y + z,
                0, 1, 1, Color.WHITE);
    }
    /**
     * Same placement as the other drawGlow, but it uses the actor's own x, y and z.
     */
    public void drawGlow(Batch batch, float parentAlpha) {
        AreaCellModel model = getModel();
        if (getModel().glow != null) model.glow.draw(batch, model.elapsed_time, 1, Constants.DIR.DL,
                getX() + model.offset_modifier_x * model.floor.particle_offset_x,
                getY() +  model.floor.particle_offset_y + getZ(),
                0, 1, 1, Color.WHITE);
    }

    /**
     * Draws the lock sprite for the cell's wall direction, with the same offsets and transparency
     * as the wall sprite. Here getKeyFrame has no looping flag, so the animation's own play mode
     * decides the frame.
     */
    public void drawLockDoor(float x, float y, float z, Batch batch, float parentAlpha) {
        AreaCellModel area_cell_model = (AreaCellModel) model;
        if (area_cell_model.transparent) batch.setColor(1, 1, 1, 0.4f);

        batch.draw((TextureRegion) area_cell_model.floor.wall_animation.get(Floor.DOOR_TYPE.LOCK.v)[area_cell_model.wall_direction.v ].getKeyFrame(area_cell_model.elapsed_time),
                x - 32.0f, y + z - 16.0f);
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * The wall animation is chosen by wall_index, then the frame set by wall_direction, and it
     * loops over elapsed_time. The batch colour is reset to opaque white afterwards, so later
     * draws are not faded.
     */
    public void drawWall(float x, float y, float z, Batch batch, float parentAlpha) {
        AreaCellModel area_cell_model = (AreaCellModel) model;
        if (area_cell_model.transparent) batch.setColor(1, 1, 1, 0.4f);
        batch.draw((TextureRegion) area_cell_model.floor.wall_animation.get(area_cell_model.wall_index)[area_cell_model.wall_direction.v].getKeyFrame(area_cell_model.elapsed_time, true),
                x - 32.0f, y + z - 16.0f);
        batch.setColor(1, 1, 1, 1);


    }

    /**
     * Activates the cell's device, if any, and passes both the dungeon group and this cell to it.
     */
    public void execute(DungeonGroup dungeon_group) {
        if (device != null) device.activateDevice(dungeon_group, this);
    }

    //Getter
    public DeviceActor getDevice() { return device; }
    @Override
    public AreaCellModel getModel() { return (AreaCellModel)model; }

    //Setter
    public void makeDeviceFromModel(RoomGroup roomGroup) {
        AreaCellModel model = getModel();
        // The concrete model class picks the actor type, and the first matching instanceof wins,
        // so any subclass check must come before its superclass. An unlisted model type throws. A
        // cell with no device model is left unchanged.
        if (model.device_model != null) {
            DeviceModel device_model = model.device_model;
            if (device_model instanceof AngelModel) {
                device = new AngelActor((AngelModel) device_model,this);
            } else if (device_model instanceof ChestModel) {
                device = new ChestActor((ChestModel) device_model,this);
            } else if (device_model instanceof DoorModel) {
                device = new DoorActor((DoorModel) device_model,this);
            } else if (device_model instanceof GoldModel) {
                device = new GoldActor((GoldModel) device_model,this);
            } else if (device_model instanceof ItemModel) {
                device = new ItemActor((ItemModel) device_model,this);
            } else if (device_model instanceof MercShopModel) {
                device = new MercShopActor((MercShopModel) device_model,this);
            } else if (device_model instanceof ShopModel) {
                device = new ShopActor((ShopModel) device_model,this);
            } else if (device_model instanceof ShrineModel) {
                device = new ShrineActor((ShrineModel) device_model,this);
            } else if (device_model instanceof JanusShrineModel) {
                device = new JanusShrineActor((JanusShrineModel) device_model,this);
            } else if (device_model instanceof ItemShrineModel) {
                device = new ItemShrineActor((ItemShrineModel) device_model,this);
            } else if (device_model instanceof SpikeTrapModel) {
                device = new SpikeTrapActor((SpikeTrapModel) device_model,this);
            } else if (device_model instanceof FlameTrapButtonModel) {
                device = new FlameTrapButtonActor((FlameTrapButtonModel) device_model,this);
            }  else if (device_model instanceof AbilityMasterModel) {
                device = new AbilityMasterActor((AbilityMasterModel) device_model,this);
            } else if (device_model instanceof BossTeleportModel) {
                device = new BossTeleportActor((BossTeleportModel) device_model,this);
            } else {
                throw new RuntimeException("Something wrong in loading deviceActor!");
            }
            // The stored model takes the new actor's id so the two ids match. The actor is then
            // added to the room group.
            model.device_model.id= getDevice().id;
            roomGroup.addActor(device);
        }
    }

    /**
     * A non-null device's model becomes the cell's device_model and the device joins the room
     * group. Passing null clears device_model. Any previous device actor is not removed from the
     * group here.
     */
    public void setDevice(DeviceActor device, RoomGroup room_group) {
        this.device = device;
        if (device != null) {
            ((AreaCellModel)model).device_model = this.device.getModel();
            room_group.addActor(device);
        } else {
            getModel().device_model = null;
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // Each time x changes, the glow's horizontal offset sign is recomputed from the model's
        // direction: 1 for DL or UL, -1 for any other direction.
        if(model.getDirection() == Constants.DIR.DL || model.getDirection() == Constants.DIR.UL)
            ((AreaCellModel)model).offset_modifier_x = 1;
        else
            ((AreaCellModel)model).offset_modifier_x = -1;
    }
}
