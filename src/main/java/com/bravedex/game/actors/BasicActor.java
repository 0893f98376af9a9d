/*
 * Base scene2d Group for game actors that pair with a BasicModel. It may register itself to get an
 * id, and each frame's act is passed on to the model as elapsed time. It keeps a height z apart
 * from the 2D position and can follow another actor through recorded offsets. Subclasses create
 * the model after this constructor. The action builders read the model only when a sequence
 * reaches their step.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;

/**
 * The scene2d side of a model-actor pair (see BasicModel). z is the height above the ground,
 * drawn as an upward screen offset. The actions below queue the model's start, deActivate and
 * end in turn within an action sequence.
 */
public class BasicActor extends Group implements Constants {

	public int id = -1; // key of this actor in Global's actor manager; the model takes the same id
	protected BasicModel model;
	/**
	 * Kept apart from y so that ground position and height can change independently.
	 */
	protected float z = 0;
	protected BasicActor to_attach; // an attached actor follows to_attach plus the anchors
	protected float attach_anchor_x, attach_anchor_y, attach_anchor_z, attach_anchor_rot;

	/**
	 * registered: put this actor in Global's actor manager, which gives it its id, so that
	 * BasicModel.getActor() finds it. Actors no model looks up (line pieces, the cursor) pass false.
	 */
	public BasicActor(boolean registered) {
		// Children are drawn at this actor's offset without a transform, so no batch flush.
		setTransform(false);
		// Registration happens before a subclass constructor creates its model, so subclasses copy
		// id into the model afterwards.
		if (registered)
			Global.addActor(this);
	}

	@Override
	public void act(float delta) {
		// The actor's own actions run first, then the model's elapsed time is updated for this
		// frame.
		super.act(delta);
		if (model != null)
			model.setElapsedTime();
	}

	/**
	 * Keeps the current offset to target and follows it from now on.
	 */
	public void attach(BasicActor target) {
		// Offsets come from the current positions, so both actors must already be placed; model is
		// dereferenced, so it must exist.
		to_attach = target;
		attach_anchor_x = getX() - target.getX();
		attach_anchor_y = getY() - target.getY();
		attach_anchor_z = z - target.getZ();
		attach_anchor_rot = getRotation() - target.getRotation();
		model.attached = true;
	}

	public Action startAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				// model is read when the step runs, not when the action is built.
				model.start();
			}
		});
	}

	public Action deActivateAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.deActivate();
			}
		});
	}

	public Action deActivateAndEndAction() {
		// Nested as one sequence, so end always runs after deActivate within the same step.
		return Actions.sequence(deActivateAction(), endActionSubAction());
	}

	/**
	 * The steps that end the action; subclasses add theirs (ProjectileActor hides first).
	 */
	public SequenceAction endActionSubAction() {
		// Returned as a SequenceAction so subclasses can append or prepend their own steps.
		return Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				model.end();
			}
		}));
	}

	public BasicModel getModel() {
		return model;
	}

	public float getZ() {
		return z;
	}

	public Action setBottomOrTopAction(BOTTOM_OR_TOP bot) {
		return model.setBottomOrTopAction(bot);
	}

	public Action setDirectionAction(DIR d) {
		return model.setDirectionAction(d);
	}

	/**
	 * Sets ground position and height together; the two-argument setPosition leaves z unchanged.
	 */
	public void setPosition(float x, float y, float z) {
		setPosition(x, y);
		this.z = z;
	}

	public void setZ(float z) {
		this.z = z;
	}
}
