/*
 * Holds the state of an item lying on a cell: the EquipModel it carries, a Slot built from that
 * same model, and the scroll background used when the item is drawn. The tooltip text is the
 * EquipModel's own string. The item faces down-left and is marked as not hazardous.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.sprites.TextureRegionSprites;

public class ItemModel extends DeviceModel
{
    TextureRegionSprites background = Assets.texture_region_sprites_map.get("scroll");
    Slot slot;
    EquipModel equip_model;

    public ItemModel(EquipActor equip, AreaCellActor area_cell_actor, int id)
    {
        super(area_cell_actor.getModel(), id);
        curr_dir = Constants.DIR.DL;

        slot = new Slot(equip.getModel());

        equip_model = equip.getModel();
        harzardeous = false;
    }
    public EquipModel getEquipModel()
    {
        return equip_model;
    }
    public String getToolTipString()
    {
        return equip_model.toString();
    }

}
