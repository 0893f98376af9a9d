/*
 * A dropped equipment item lying on a cell, wrapping an EquipActor and its ItemModel at height 7.
 * The fresh-drop constructor starts a bob after a one-second delay. The restore constructor
 * rebuilds the EquipActor from the saved model. action runs when an object stands on the cell:
 * team 0 objects try to equip the item directly and otherwise fall back to the shared player
 * inventory and a quick slot, while other teams record the item as consumed. If the pickup goes
 * through, the device is cleared and the item rises and removes itself.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.extendedActions.ExtendedActions;

public class ItemActor extends DeviceActor
{
    EquipActor equip;

    public ItemActor(EquipActor _equip, AreaCellActor area_cell_actor)
    {
        super(area_cell_actor);
        model = new ItemModel(_equip,area_cell_actor, id);
        this.setZ(7);
        equip = _equip;
        addMoveAction();
    }

    public ItemActor(ItemModel itemModel, AreaCellActor area_cell_actor)
    {
        super(itemModel, area_cell_actor);
        if(itemModel.equip_model != null)
        {
            equip = new EquipActor(itemModel.equip_model);
        }
        this.setZ(7);
    }

    private void addMoveAction()
    {
        SequenceAction bounce = new SequenceAction();
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ()+5, 0.5f));
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));

        addAction(Actions.sequence(Actions.delay(1),Actions.forever(bounce)));
    }

    @Override
    public void action(AreaCellModel area_cell)
    {
        // Stays 1 unless the player inventory is full; 0 leaves the item on its cell so it can be
        // picked up later.
        int process = 1;
        AreaCellActor cell_actor = (AreaCellActor)(area_cell.getActor());
        if(Global.current_dungeon_group.getCurrentRoom().getObjActor(area_cell) != null)
        {
            ObjModel obj = Global.current_dungeon_group.getCurrentRoom().getObjActor(area_cell).getModel();

            if(equip != null)
            {
                if (obj.getTeam() == 0)
                {
                    // Short-circuit order matters: accessories and jobs that cannot equip skip
                    // setEquipIfEmpty entirely, and only a false result from it falls back to the
                    // team inventory.
                    if(equip.getModel().item_type == Constants.ITEM_TYPE.ACCESSORY || !obj.getJob().equippable || !obj.getInventory().setEquipIfEmpty(equip.getModel()))
                    {
                        Slot slot = Global.getPlayerTeam().getInventory().setEquip(equip);
                        if (slot != null)
                        {
                            //set quick slot
                            if (!slot.isSetQuickSlot())
                            {
                                // Only plain, throwable and straight-throw items go to a quick
                                // slot, and only when the slot is not already bound and
                                // findEmptyQuickSlotToSet returns an index of 0 or more.
                                if (equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM || equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM_THROW || equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM_THROW_STRAIGHT)
                                {
                                    int quick_slot_index = Global.getPlayerTeam().getQuickSlot().findEmptyQuickSlotToSet();
                                    if(quick_slot_index >= 0)
                                    {
                                        Global.getPlayerTeam().getQuickSlot().setSlot(slot, quick_slot_index);
                                    }
                                }
                            }
                            // Scrolls are announced with their ability name, and all other items
                            // with their object name.
                            if (slot.getEquipModel().item_type == Constants.ITEM_TYPE.SCROLL)
                            {
                                Global.showBigMessage(Assets.getBundle("scroll") + " : " + Assets.getAbName(slot.getEquipModel().name), Constants.BOTTOM_OR_TOP.TOP, true, true);
                            }
                            else
                            {
                                Global.showBigMessage(Assets.getBundle("item") + " : " + Assets.getObjName(slot.getEquipModel().name), Constants.BOTTOM_OR_TOP.TOP, true, false);
                            }

                        }
                        else
                        {
                            Global.showBigMessage("Inventory is full!!", Constants.BOTTOM_OR_TOP.TOP, false, false);
                            process = 0;
                        }

                    }


                }
                else
                {
                    // Non-player objects take the item with no inventory check, so process stays 1
                    // and the item is removed.
                    obj.item_consumed.add(equip.getModel());
                }
                if (process == 1)
                {
                    cell_actor.setDevice(null, Global.getCurrentRoom());
                    setBottomOrTopAction(Constants.BOTTOM_OR_TOP.TOP);

                    this.addAction(Actions.sequence(ExtendedActions.moveTo3D(getX(), getY(), getZ() + 15, 0.4f), Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ItemActor.this.remove();
                        }
                    })));


                    Assets.playSound("item.wav");
                }
                // A scroll room turns into an empty room once a scroll is taken here and
                // doesRoomHaveScroll reports none left.
                if(equip.getModel().getItemType() == Constants.ITEM_TYPE.SCROLL && Global.getCurrentRoom().getModel().room_type == Constants.ROOM_TYPE.SCROLL && !Global.getCurrentRoom().getModel().doesRoomHaveScroll())
                {
                    Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
                }
            }
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        EquipModel equip_model = equip.getModel();
        shadow.draw(batch, 0, 0, Constants.DIR.DL, this.getX()-16,this.getY()-8,0,1,1,shadow_color);
        // Scrolls are drawn on the parchment background from the model, with the scroll sprite
        // raised 11 units to sit on it.
        if(equip_model.getItemType() == Constants.ITEM_TYPE.SCROLL)
        {
            batch.draw(getModel().background.region, getX()-18, getY()-12+getZ());
            equip_model.getSprites().draw(batch,parentAlpha,0, Constants.DIR.DL, this.getX(), this.getY()+getZ()+11, getRotation(),1,1, equip_model.color);
        }
        else
        {
            equip_model.getSprites().draw(batch,parentAlpha,0, Constants.DIR.DL, this.getX(), this.getY()+getZ(), getRotation(),1,1, equip_model.color);
        }
    }

    @Override
    public ItemModel getModel()
    {
        return (ItemModel)model;
    }
}
