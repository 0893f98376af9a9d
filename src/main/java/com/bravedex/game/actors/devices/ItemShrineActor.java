/*
 * A shrine that shows a glowing reward item above it until it is used. For an unused shrine,
 * activateDevice opens the item shrine window. activateShrine runs the model's punishment, hides
 * HUD parts, pauses the game flow and plays particles; a final callback then spawns the stored
 * monsters, drops the item onto the cell as an ItemActor and resumes the flow. The model's
 * activated flag stops both steps from repeating and switches draw between the idle look and the
 * spent look.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.ItemPool;
import com.bravedex.game.actors.dungeon.ObjPool;
import com.bravedex.game.actors.visualEffects.ProjectileActor;
import com.bravedex.game.extendedActions.ExtendedActions;
import com.bravedex.game.sprites.NonObjSprites;

public class ItemShrineActor extends DeviceActor
{

    /**
     * Accumulated frame time that drives the glow animation; it only advances inside draw.
     */
    float elapsed_time;
    NonObjSprites glow = Assets.non_obj_sprites_map.get("glow");

    public ItemShrineActor(int level, int monster_count, ItemPool item_pool, ObjPool obj_pool, AreaCellActor area_cell_actor)
    {
        super(area_cell_actor);
        model = new ItemShrineModel(level, monster_count, item_pool, obj_pool, area_cell_actor, id);
        // The item's actor is placed at the shrine's position, so the bob and the draw offsets are
        // measured from there.
        getModel().getEquipModel().getActor().setPosition(getX(), getY(), getZ());
        setZ(7);

        addMoveAction();
    }

    public ItemShrineActor(ItemShrineModel itemShrineModel, AreaCellActor area_cell_actor)
    {
        super(itemShrineModel, area_cell_actor);

        // A restored shrine that was already used needs no item actor and no monster actors.
        if(!itemShrineModel.activated)
        {
            EquipActor equipActor = new EquipActor(getModel().equip_model);
            equipActor.setPosition(getX(), getY(), getZ());
            this.addActor(equipActor);

            if(getModel().monsters != null)
            {
                for (ObjModel m : getModel().monsters)
                {
                    if (m != null)
                    {
                        // The new ObjActor is not kept here; createMonster later reaches each
                        // monster's actor through its model's getActor().
                        new ObjActor(m, null);
                    }
                }
            }
        }
    }

    private void addMoveAction()
    {
        SequenceAction bounce = new SequenceAction();
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ()+5, 0.5f));
        bounce.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));

        // The bob runs on the item's actor, not on the shrine, so only the item moves.
        getModel().getEquipModel().getActor().addAction(Actions.forever(bounce));
    }

    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor)
    {
        if(!getModel().activated)
        {
            Global.setItemShrineWindow(getModel());
        }
    }
    public void activateShrine()
    {
        /*

            remove item
            spawn monster
            punish players
            remove ability window
            activate; make obj available

         */
        ItemShrineModel shrineModel = getModel();
        if(!shrineModel.activated)
        {
            // The punishment is null when the model's random roll raised the monster count
            // instead.
            if(getModel().punishment != null)
            {
                SubAbilities.getSubAbility(getModel().punishment).execute(Global.current_dungeon_group, null, null, null);
            }

            Global.getHUD().hideQuickSlot();
            Global.getHUD().clearAbility();
            Global.getHUD().hideMap();
            // The game flow stays paused through the animation and is resumed by the callback
            // below.
            Global.dungeon_status.state_machine.pauseGFS();

            ProjectileActor shrine_particles = new ProjectileActor("particles/curse.json", null, 1, new Color(0.3f,0,0.3f,1));
            shrine_particles.setPosition(getX(), getY(), getZ()+75);

            Assets.playSound("shrine.wav");
            Global.getCurrentRoom().addActor(shrine_particles);
            // Shake, one second of particles, then spawn and item drop; activated is set right
            // after this call, so a second activateShrine before the sequence ends does nothing.
            Global.getCurrentRoom().addAction(Actions.sequence
                (
                        SubAbilities.screenShakeAction(3),
                        shrine_particles.startAction(),
                        Actions.delay(1.0f),
                        shrine_particles.deActivateAndEndAction(),
                        Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                getModel().createMonster();
                                setItem();
                                Global.dungeon_status.state_machine.setState(3);
                                Global.dungeon_status.state_machine.reRunGFS();
                            }
                        })
                )
            );

            shrineModel.activated = true;
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        elapsed_time+= Gdx.graphics.getDeltaTime();
        // A used shrine is drawn facing up-right as its spent look, and an unused one facing
        // down-left.
        if(getModel().activated)
        {
            model.sprites.draw(batch,0.0f,0, Constants.DIR.UR,this.getX(),this.getY(),0, 1, 1, Color.WHITE);
        }
        else
        {
            model.sprites.draw(batch,0.0f,0, Constants.DIR.DL,this.getX(),this.getY(),0, 1, 1, Color.WHITE);

        }
        super.draw(batch, parentAlpha);

        if(!getModel().activated)
        {
            shadow.draw(batch, 0, 0, Constants.DIR.DL, this.getX() - 16, 11 + this.getY(), 0, 1, 1, shadow_color);
            EquipModel equip = getModel().equip_model;
            BasicActor equip_actor =  equip.getActor();
            if (equip.getItemType() == Constants.ITEM_TYPE.SCROLL)
            {
                equip.getSprites().draw(batch,parentAlpha,0, Constants.DIR.DL, equip_actor.getX()-4, equip_actor.getY()+equip_actor.getZ()-1, getRotation(),1,1, equip.color);
            }
            else
            {
                equip.getSprites().draw(batch,parentAlpha,0, Constants.DIR.DL, equip_actor.getX()-4, equip_actor.getY()+equip_actor.getZ()+30, getRotation(),1,1, equip.color);
            }

            // The glow is multiplied onto the scene with a DST_COLOR blend; the usual alpha blend
            // is then restored so later draws are unaffected.
            batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
            glow.draw(batch,elapsed_time,1, Constants.DIR.DL, equip_actor.getX()-14, equip_actor.getY()+30+equip_actor.getZ(),0,1,1, Color.WHITE);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

    }

    @Override
    public ItemShrineModel getModel()
    {
        return (ItemShrineModel)model;
    }

    public void setItem()
    {
        // Unblocks the shrine's cell, since the dropped item that replaces it can be walked onto.
        getModel().cell_model.is_blocked = false;
        ItemActor itemActor = new ItemActor((EquipActor)getModel().equip_model.getActor(), (AreaCellActor)getModel().cell_model.getActor());
        ((AreaCellActor)getModel().cell_model.getActor()).setDevice(itemActor, Global.getCurrentRoom());

        // After 0.3 s the item arcs to height 6 at the shrine's spot; only then is the shrine
        // actor removed and the drop sound played.
        itemActor.addAction(Actions.sequence
                (
                        Actions.delay(0.3f),
                        ExtendedActions.moveToParabolic(getX(), getY(), 6, 0.4f),
                        Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ItemShrineActor.this.remove();
                                Assets.playSound("drop.wav");
                            }
                        }))
        );
        // The room loses its shrine role as soon as the item is set, before the drop animation
        // ends.
        Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
    }
}
