/*
 * Binds an EquipModel to a registered actor and draws the item sprite at its position raised by z,
 * with its rotation and scale. The model's id is always copied from the actor after registration,
 * for a new model or an existing one. Its rotation actions set their target to this actor.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Constants;

/**
 * The actor of an item. An equipped item is drawn by its owner's ObjActor, which also runs its
 * actions, so the rotation actions below are bound to this actor whoever's sequence holds them.
 */
public class EquipActor extends BasicActor implements Constants
{
	public EquipActor( String item_name )
	{
		super( true );
		model = new EquipModel( item_name, id );
	}

	/**
	 * Links a new actor to an existing (e.g. saved) model.
	 */
	public EquipActor( EquipModel equip_model )
	{
		super( true );
		model = equip_model;
		equip_model.id = id;
	}

	@Override
	public void draw( Batch batch, float parentAlpha )
	{
		super.draw( batch, parentAlpha );
		EquipModel m = getModel();
		// Animation row 0, the model's elapsed time and facing, and the item's own colour.
		m.sprites.draw( batch, m.elapsed_time, 0, m.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), m.color );
	}

	public void drawRepresentativeImage( Batch batch, float x, float y )
	{
		getModel().sprites.drawRepresentativeImage( batch, x, y, 1, 1, getModel().color );
	}

	@Override
	public EquipModel getModel()
	{
		return (EquipModel) model;
	}

	/**
	 * Turns the item to angle over duration.
	 */
	public Action rotateAnimation( float angle, float duration )
	{
		Action action = Actions.rotateTo( angle, duration );
		// An explicit target is kept when the action is added to another actor, so the item still
		// turns inside its owner's sequence.
		action.setTarget( this );
		return action;
	}

	/**
	 * Swings the item from one angle to another.
	 */
	public Action rotateAnimation( float from, float to, float duration )
	{
		// A zero-duration rotateTo snaps to from first, so the swing ignores the current angle:
		// from 90 to 0 over 0.2s jumps to 90, then turns to 0.
		return Actions.sequence( rotateAnimation( from, 0 ), rotateAnimation( to, duration ) );
	}

	/**
	 * Realigns the item to its resting angle for the facing.
	 */
	public Action setRotationDirectionAction( final DIR dir )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				getModel().curr_dir = dir;
				// With the default table {0, 180, 180, 0}, a dir whose v is 1 sets the rotation to
				// 180.
				setRotation( getModel().direction_rotation[ dir.v ] );
			}
		});
	}
}
