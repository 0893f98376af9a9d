/*
 * State of an item shrine: the reward EquipModel, a Slot over it, the pre-built monsters, an
 * optional punishment name, the activated flag and the cell it blocks. The constructor rolls the
 * item and the monsters once through makeItemAndMonsters. createMonster places each stored monster
 * on a free cell inside the current room's walls and door margins and adds it to the room's enemy
 * list.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.ItemPool;
import com.bravedex.game.actors.dungeon.ObjListElt;
import com.bravedex.game.actors.dungeon.ObjPool;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.utils.NonRepeatRandomizer;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class ItemShrineModel extends DeviceModel
{
    boolean activated = false;
    EquipModel equip_model;
    ArrayList<ObjModel> monsters = new ArrayList<>();
    String punishment;
    Slot slot;
    AreaCellModel cell_model;

    public ItemShrineModel(int level, int monster_count,ItemPool item_pool, ObjPool obj_pool, AreaCellActor area_cell_actor, int id)
    {

        super(area_cell_actor.getModel(), id);
        makeItemAndMonsters(false,  level, monster_count, item_pool, obj_pool);
        curr_dir = Constants.DIR.DL;
        slot = new Slot(equip_model);
        harzardeous = false;
        sprites = Assets.non_obj_sprites_map.get("item_shrine");
        cell_model = area_cell_actor.getModel();
        passable = false;
    }

    private void makeItemAndMonsters(boolean boss_shrine,  int level, int monster_count, ItemPool item_pool, ObjPool obj_pool)
    {
        equip_model = new EquipActor(item_pool.getItem(level)).getModel();

        // Monster level is one above the shrine level, capped at 8: level 3 draws level-4
        // monsters, and level 9 draws level 8.
        int monster_level_converted = level+1;
        if(monster_level_converted > 8)
        {
            monster_level_converted = 8;
        }
        // Roll 0 adds monsters instead of a punishment; any other roll names a sub-ability that
        // activateShrine executes.
        int punishment_num = Randomizer.nextInt(4);
        switch (punishment_num)
        {
            case 0:
                // The compound assignment truncates back to int: 4 becomes 5, but 3 stays 3 (from
                // 3.75).
                monster_count *= 1.25;
                break;
            case 1:
                punishment = "damaging_whole_party";
                break;
            case 2:
                punishment = "blight_all";
                break;
            default:
                punishment = "mute_all";
                break;
        }
        for(int n=0; n<monster_count; n++)
        {
            ObjListElt obj_elt = obj_pool.getObj(monster_level_converted);

            // Coordinates start at -1; createMonster picks the actual cells later.
            ObjActor obj = new ObjActor
                    (
                            -1,
                            -1,
                            1,
                            obj_elt.level,
                            Assets.jobs_map.get(obj_elt.job),
                            Constants.CONTROLLED.AI,
                            boss_shrine
                    );
            monsters.add(obj.getModel());
        }

    }

    public void createMonster()
    {
        int[] room_size = Global.getCurrentRoom().getModel().getRoomSize();
        // The usable area excludes the outer ring, and each door side trims two more rows or
        // columns: a 10x8 room with doors 0 and 3 gives x 3..9 and y 1..5.
        int x = room_size[0] -1;
        int y = room_size[1] -1;
        boolean[] has_door = Global.getCurrentRoom().getModel().has_door;
        if(has_door[0])
        {
            y-= 2;
        }
        if(has_door[1])
        {
            x -= 2;
        }
        int start_x = 1;
        int start_y = 1;
        if(has_door[2]){
            start_y = 3;
        }
        if(has_door[3])
        {
            start_x = 3;
        }

        // One randomizer serves every monster, so later monsters continue the same draw sequence
        // instead of restarting it.
        NonRepeatRandomizer randomizer = new NonRepeatRandomizer(start_x, x, start_y, y);
        for(int n=0; n<monsters.size(); n++)
        {
            ObjActor obj = (ObjActor) monsters.get(n).getActor();
            // Makes at most as many draws as there are cells in the area, and the first empty cell
            // wins; a monster for which no empty cell is found stays unplaced.
            for(int m=0; m<((y-start_y+1)*(x-start_x+1)); m++)
            {
                randomizer.next();
                int temp_x = randomizer.getX();
                int temp_y = randomizer.getY();
                if(Global.getCurrentRoom().isCellEmpty(temp_x, temp_y))
                {
                    Global.getCurrentRoom().setObj(temp_x, temp_y, (ObjActor) (monsters.get(n).getActor()));
                    Global.getCurrentRoom().getEnemyList().add(monsters.get(n));

                    // The animation sequence is attached only to monsters that got a cell.
                    obj.addAction(Actions.sequence(
                            obj.setAnimationAction(5),
                            obj.animationAction(6, 1, 0),
                            obj.setAnimationAction(0),
                            obj.deActivateAndEndAction()
                    ));
                    break;
                }
            }

        }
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
