/*
 * Represents a unit on the dungeon map as a scene2d actor paired with an ObjModel. On each frame,
 * act advances the inventory and the floating message. draw then combines the body sprite, the two
 * held weapons and the message from the model plus local arm and tremble offsets. Most public
 * methods return Actions that abilities chain into one sequence, so animation, facing, arm swings
 * and cell changes happen only when the sequence reaches them. Turn effects are applied directly,
 * and each add or type removal recomputes the model's total status from inventory and effects.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.MapActor;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.status.TurnEffectData;
import com.bravedex.game.utils.Randomizer;

/**
 * The actor of a unit: draws its sprites, the weapons in its hands (slot 2 in arm 2, slot 3 in
 * arm 1) and a floating message, and makes the animation actions the abilities chain. Animation
 * types: 0 idle, 1 walk or armed swing, 2 unarmed attack or cast, 4 bash, 5 and 6 rising.
 */
public class ObjActor extends BasicActor implements Constants
{
	float arm1_x, arm1_y, arm2_x, arm2_y; // arm offsets from the resting hand positions
	float tremble_x; // drawing offset while trembling, so that a move running at once keeps its end
	String message;
	/**
	 * message_time counts down in seconds in act; message_rise is the extra height in pixels,
	 * growing 20 per second while rising.
	 */
	float message_time, message_rise;
	boolean message_rising;
	Color message_color = new Color( Color.WHITE );
	/**
	 * Reused on every draw, so no Color is allocated per frame.
	 */
	private final Color tint = new Color();

	/**
	 * Moves arm 1 or arm 2 to an offset over a duration.
	 */
	private class ArmAction extends TemporalAction
	{
		final boolean arm1;
		final float to_x, to_y;
		float from_x, from_y;

		ArmAction( boolean arm1, float to_x, float to_y, float duration )
		{
			super( duration );
			this.arm1 = arm1;
			this.to_x = to_x;
			this.to_y = to_y;
		}

		@Override
		protected void begin()
		{
			// Start values are read when the action begins, not when it is built, so a second
			// swing continues from wherever an earlier step left the arm.
			from_x = arm1 ? arm1_x : arm2_x;
			from_y = arm1 ? arm1_y : arm2_y;
		}

		@Override
		protected void update( float percent )
		{
			// Linear blend: from 0 toward 6 at percent 0.5 gives 3.
			float x = from_x + ( to_x - from_x ) * percent;
			float y = from_y + ( to_y - from_y ) * percent;
			if ( arm1 ) { arm1_x = x; arm1_y = y; }
			else { arm2_x = x; arm2_y = y; }
		}
	}

	public ObjActor( int xx, int yy, int team, int level, Job job, CONTROLLED controlled )
	{
		this( xx, yy, team, level, job, controlled, false );
	}

	public ObjActor( int xx, int yy, int team, int level, Job job, CONTROLLED controlled, boolean easy_mode )
	{
		super( true );
		// super(true) has already set id, so the model is created with the same id.
		model = new ObjModel( xx, yy, team, level, job, controlled, easy_mode, id );
	}

	/**
	 * Links a new actor to an existing (e.g. saved) model, with actors for its equipment; placed
	 * on cell when one is given.
	 */
	public ObjActor( ObjModel obj_model, AreaCellActor cell )
	{
		super( true );
		model = obj_model;
		obj_model.id = id;
		// A model without sprites takes them from the job's sprites key, or else from the job
		// name.
		if ( obj_model.sprites == null )
			obj_model.sprites = Assets.obj_sprites_map.get( obj_model.job.sprites != null ? obj_model.job.sprites : obj_model.job.job_name );
		if ( obj_model.inventory != null )
			obj_model.inventory.makeActorsFromModel();
		if ( cell != null )
			setPosition( cell.getX(), cell.getY() );
		// A model whose obj_state is 4 starts hidden; reviveAction makes the actor visible again.
		setVisible( obj_model.obj_state != 4 );
	}

	@Override
	public ObjModel getModel()
	{
		return (ObjModel) model;
	}

	@Override
	public void act( float delta )
	{
		super.act( delta );
		// Equipment actors get their act from here, which is how the rotation actions queued on
		// items advance.
		if ( getModel().inventory != null )
			getModel().inventory.act( delta );
		if ( message_time > 0 )
		{
			message_time -= delta;
			// Example: a rising message shown for 1 second climbs about 20 pixels before it stops
			// drawing.
			if ( message_rising )
				message_rise += 20 * delta;
		}
	}

	@Override
	public void draw( Batch batch, float parentAlpha )
	{
		super.draw( batch, parentAlpha );
		ObjModel m = getModel();
		float x = getX() + tremble_x, y = getY() + getZ();
		// Job colour times actor colour, with parentAlpha folded into alpha, so a fade on the
		// actor fades the body too.
		tint.set( m.job.color ).mul( getColor() );
		tint.a *= parentAlpha;
		if ( m.sprites != null )
			m.sprites.draw( batch, m.elapsed_time, m.animation, m.getDirection(), x, y, getRotation(), getScaleX(), getScaleY(), tint );

		if ( m.inventory != null )
		{
			// Facing left mirrors the hands.
			float side = ( m.getDirection() == DIR.DL || m.getDirection() == DIR.UL ) ? -1 : 1;
			// The inner weapon uses the arm 2 offsets and the outer one the arm 1 offsets. Each
			// hand sits 8 px to its side and 14 px up, and side swaps the sides when facing DL or
			// UL.
			if ( m.inventory.getShowingInnerWeapon() )
				drawEquip( batch, m.inventory.getEquip( EQUIP_SLOT.INNER_ARM.v ), x + side * 8 + arm2_x, y + 14 + arm2_y );
			if ( m.inventory.showingOuterWeapon() )
				drawEquip( batch, m.inventory.getEquip( EQUIP_SLOT.OUTER_ARM.v ), x - side * 8 + arm1_x, y + 14 + arm1_y );
		}

		// The text is drawn 8 px left of and 50 px above the unit, plus the rise.
		if ( message_time > 0 )
		{
			Assets.getFont().setColor( message_color );
			Assets.getFont().draw( batch, message, x - 8, y + 50 + message_rise );
			// The font is shared, so its colour is reset to white for other text.
			Assets.getFont().setColor( Color.WHITE );
		}
	}

	private void drawEquip( Batch batch, EquipActor equip, float x, float y )
	{
		// Drawn with frame time 0 and animation 0, at scale 1. It uses the owner's facing and the
		// item actor's own rotation, so swing actions on the item show here.
		if ( equip != null && equip.getModel().sprites != null )
			equip.getModel().sprites.draw( batch, 0, 0, getModel().getDirection(), x, y, equip.getRotation(), 1, 1, equip.getModel().color );
	}

	private void setAnimation( int animation )
	{
		getModel().animation = animation;
		// Resetting elapsed_time makes the new animation start from its first frame.
		getModel().elapsed_time = 0;
	}

	public void addTurnEffect( TurnEffect effect )
	{
		ObjModel m = getModel();
		TurnEffectData data = effect.turn_effect_data;
		// BLIGHT and RESTRICT effects may be resisted.
		if ( data != null && ( data.status_type == STATUS_TYPE.BLIGHT && Randomizer.hitInPercent( m.total_status.total_status.BLIGHT_RESIST )
				|| data.status_type == STATUS_TYPE.RESTRICT && Randomizer.hitInPercent( m.total_status.total_status.RESTRICT_RESIST ) ) )
			return;
		// Reached when neither resist roll succeeded; effects without data or of other types are
		// always added.
		m.turn_effect_list.add( effect );
		// Recomputed at once, so the new effect counts before the next action.
		m.total_status.setStatus( m.inventory, m.turn_effect_list );
	}

	/**
	 * Removes the turn effects of the given types.
	 */
	public void removeTurnEffect( Array<STATUS_TYPE> types )
	{
		ObjModel m = getModel();
		// Walks backwards so that removing index i doesn't shift entries still to be checked.
		for ( int i = m.turn_effect_list.size() - 1; i >= 0; i-- )
		{
			TurnEffectData data = m.turn_effect_list.get( i ).turn_effect_data;
			if ( data != null && types.contains( data.status_type, true ) )
				m.turn_effect_list.remove( i );
		}
		// Recomputed once after all removals rather than per entry.
		m.total_status.setStatus( m.inventory, m.turn_effect_list );
	}

	/**
	 * Removes the turn effects that would raise this unit from the dead.
	 */
	public void removeUndeadRevive()
	{
		ObjModel m = getModel();
		for ( int i = m.turn_effect_list.size() - 1; i >= 0; i-- )
		{
			TurnEffectData data = m.turn_effect_list.get( i ).turn_effect_data;
			if ( data != null && data.revive )
				m.turn_effect_list.remove( i );
		}
	}

	/**
	 * Refreshes the HUD when the ability was added to the selected unit.
	 */
	public void informAddedAbility( AbilityContainer container )
	{
		if ( Global.getSelectedObj() == this )
		{
			Global.getHUD().removeAbility( this );
			Global.getHUD().addObj( this );
		}
	}

	/**
	 * Ends the unit's turn once its AP is used up.
	 */
	public void setDoneifApZero()
	{
		// AP at or below 0 sets obj_state to 0, except when obj_state is 4, which is left as it
		// is.
		if ( getModel().total_status.current_ap <= 0 && getModel().obj_state != 4 )
			getModel().obj_state = 0;
	}

	/**
	 * Brings the dead unit back: revived model, visible, fading in.
	 */
	public void reviveAction( DungeonGroup group )
	{
		getModel().revive();
		getModel().elapsed_time = 0;
		// Alpha is zeroed before the actor becomes visible, so it never shows at full opacity
		// before the fade.
		getColor().a = 0;
		setVisible( true );
		addAction( Actions.fadeIn( 0.5f ) );
	}

	/**
	 * A floating text over the unit for duration seconds; rising makes it drift up.
	 */
	public void showMessage( String text, float duration, boolean rising )
	{
		message = text;
		message_time = duration;
		message_rise = 0;
		message_rising = rising;
		message_color.set( Color.WHITE );
	}

	/**
	 * A rising text for a status change: type 0 neutral, 1 loss (red), 2 gain (green).
	 */
	public void showStatusChange( String text, int type )
	{
		showMessage( text, 1f, true );
		// Set after showMessage, which resets the colour to white.
		message_color.set( type == 1 ? Color.RED : type == 2 ? Color.GREEN : Color.WHITE );
	}

	/**
	 * Plays an animation count times (or for duration seconds when it is above 0), then idles.
	 */
	public Action animationAction( int animation, int count, float duration )
	{
		// Example: count 2 with a 0.4s animation gives 0.8s. Without sprites or with zero length,
		// it falls back to 0.5s per count, so 1.0s.
		if ( duration <= 0 && model.sprites != null )
			duration = count * model.sprites.getSpritesDuration( animation, getModel().getDirection().v );
		if ( duration <= 0 )
			duration = 0.5f * count;
		// idle_animation is read now, when the action is built, so an idle change made later isn't
		// seen by this sequence.
		return Actions.sequence( setAnimationAction( animation ), Actions.delay( duration ), setAnimationAction( getModel().idle_animation ) );
	}

	public Action setAnimationAction( final int animation )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				setAnimation( animation );
			}
		});
	}

	public Action changeAnimationSubAction( int animation )
	{
		return setAnimationAction( animation );
	}

	/**
	 * Changes the idle animation (e.g. a defending stance) and shows it.
	 */
	public Action changeIdleAnimationSubAction( final int animation )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				getModel().idle_animation = animation;
				setAnimation( animation );
			}
		});
	}

	/**
	 * A lunge toward dir and back.
	 */
	public Action pulledAction( DIR dir )
	{
		return pulledAction( dir, 1 );
	}

	public Action pulledAction( DIR dir, float power )
	{
		// Out along dir, scaled by 6 times power, in 0.1s, then back by the same amount in 0.15s,
		// ending where it began.
		Vector2 v = dir.toScreenVector().scl( 6 * power );
		return Actions.sequence( Actions.moveBy( v.x, v.y, 0.1f ), Actions.moveBy( -v.x, -v.y, 0.15f ) );
	}

	/**
	 * Arm 1 (slot 3) goes to the offset in out_duration and back in back_duration.
	 */
	public Action moveArm1Action( float x, float y, float out_duration, float back_duration )
	{
		return Actions.sequence( new ArmAction( true, x, y, out_duration ), new ArmAction( true, 0, 0, back_duration ) );
	}

	public Action moveArm2Action( float x, float y, float out_duration, float back_duration )
	{
		return Actions.sequence( new ArmAction( false, x, y, out_duration ), new ArmAction( false, 0, 0, back_duration ) );
	}

	/**
	 * Turns toward the next cell and walks there in the current room.
	 */
	public Action headingAndMoveToAction( final int from_xx, final int from_yy, final int to_xx, final int to_yy, float duration )
	{
		// The map comes from the current room when the action is built, so the target screen
		// position is fixed now. The facing is chosen only when the step runs.
		MapActor map = Global.getCurrentRoom().map;
		return Actions.sequence( Actions.run( new Runnable() {
			@Override
			public void run() {
				getModel().setDirection( DIR.getDIR( from_xx, from_yy, to_xx, to_yy, getModel().getDirection() ) );
			}
		}), Actions.moveTo( map.toScreenX( to_xx, to_yy ), map.toScreenY( to_xx, to_yy ), duration ) );
	}

	/**
	 * A side step away from a unit passing along dir, and back.
	 */
	public Action DodgeAction( DIR dir, DungeonGroup group )
	{
		// Steps 12 times dir turned left once, waits 0.1s, then steps back, 0.3s in all and ending
		// in place.
		Vector2 v = dir.turnLeft( 1 ).toScreenVector().scl( 12 );
		return Actions.sequence( Actions.moveBy( v.x, v.y, 0.1f ), Actions.delay( 0.1f ), Actions.moveBy( -v.x, -v.y, 0.1f ) );
	}

	public Action setDirectionToAction( int xx, int yy )
	{
		return getModel().setDirectionToAction( xx, yy );
	}

	/**
	 * Moves the unit to the cell in the room's occupancy when it runs.
	 */
	public Action changeMapPositionSubAction( final RoomGroup room, final int xx, final int yy )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				// Only the room's occupancy changes here; the screen position is left to other
				// actions.
				room.changeActorPosition( getModel(), xx, yy );
			}
		});
	}

	public Action trembleAction()
	{
		return new TemporalAction( 0.6f ) {
			@Override
			protected void update( float percent ) {
				// Three sine cycles of 2 px over 0.6s; at percent 1 the offset is zeroed so the
				// unit isn't left shifted.
				tremble_x = percent < 1 ? 2 * MathUtils.sin( percent * 3 * MathUtils.PI2 ) : 0;
			}
		};
	}
}
