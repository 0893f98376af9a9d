/*
 * A gold pile lying on a dungeon cell. The amount-based constructor builds a GoldModel and starts
 * a parabolic drop followed by an endless bob. The model-based constructor rebuilds the actor from
 * an existing GoldModel and starts no animation. When action is called for a cell that holds an
 * object, the pile is cleared from the selected cell, its amount goes to the selected object's
 * team, and the pile floats up and removes itself.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.extendedActions.ExtendedActions;
import com.bravedex.game.sprites.NonObjSprites;

public class GoldActor extends DeviceActor
{
    public GoldActor(int amount, AreaCellActor area_cell_actor)
    {
        super(area_cell_actor);
        model = new GoldModel(amount,area_cell_actor, id);

        // Bobs 5 units up and back down, one second per cycle, repeated forever once the drop
        // finishes.
        SequenceAction bounce = new SequenceAction();
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ()+5, 0.5f));
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));

        addAction(Actions.sequence(ExtendedActions.moveToParabolic(getX(), getY(), getZ(), 0.5f),Actions.forever(bounce)));
    }

    public GoldActor(GoldModel goldModel, AreaCellActor area_cell_actor)
    {
        super(goldModel, area_cell_actor);
    }

    @Override
    public void action(AreaCellModel area_cell)
    {
        AreaCellActor selected_cell = Global.current_dungeon_group.getCurrentRoom().getCellActor(Global.current_dungeon_group.getSelectedObj());
        if(Global.current_dungeon_group.getCurrentRoom().getObjActor(area_cell) != null)
        {
            selected_cell.setDevice(null,Global.getCurrentRoom());
            if(Global.getSelectedObj() != null)
            {
                Global.current_dungeon_group.getTeam(Global.getSelectedObj().getModel().getTeam()).increaseGold(getModel().amount);
            }
            // Removal waits until the 0.7-second rise ends, so the pickup stays visible until
            // then.
            this.addAction(Actions.sequence(ExtendedActions.moveTo3D(getX(), getY(), getZ()+15, 0.7f), Actions.run(new Runnable()
            {
                @Override
                public void run(){GoldActor.this.remove();}})));

            Assets.playSound("item.wav");

        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        // The shadow stays on the ground plane with no z offset, while the sprite below is raised
        // by getZ().
        shadow.draw(batch, 0, 0, Constants.DIR.DL, this.getX()-16,this.getY()-8,0,1,1,shadow_color);

        ((NonObjSprites)model.sprites).draw(batch, model.elapsed_time, 0, Constants.DIR.DL,getX(),getY()+getZ());

    }

    @Override
    public GoldModel getModel()
    {
        return (GoldModel)model;
    }
}
