/*
 * Holds one mercenary offer: it builds the unit from a pool entry, prices it, and hires it into
 * the player team through sell. A null obj_model marks the offer as sold.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.ObjListElt;

public class MercSlot {

	int price;

	ObjModel obj_model;

	public MercSlot(ObjListElt obj_elt, Constants.CONTROLLED controlled, boolean easy_mode) {

		obj_model = new ObjActor(-1,-1,0, obj_elt.level, Assets.jobs_map.get(obj_elt.job), controlled, easy_mode).getModel();
		// The price is the job's price times one plus a fifth per level above 1, truncated to an
		// int: a job price of 100 at level 6 gives 100 × 2.0 = 200.
		price =  (int)( obj_model.job.price * ( (obj_model.level - 1)*0.2f + 1 ) );
	}

	public boolean sell() {

		if (obj_model==null) {
			Global.showBigMessage(Assets.getBundle("already_sold"), false,  false);
			return true; // sold
		}

		if (Global.current_dungeon_group.getTeam(0).getGold()>=price) {

			// When the hire cap is already reached, the hire is refused before any gold is taken.
			if (Global.getPlayerTeam().getMaxHire() <= Global.getPlayerTeam().getHired()) {
				Global.showBigMessage(Assets.getBundle("not_enough_hire_points"), false, false);
				return true;
			}

			Global.getCurrentRoom().setObj((ObjActor) obj_model.getActor());

			Global.getPlayerTeam().add(obj_model);

			Global.getPlayerTeam().decreaseGold(price);

			Global.showBigMessage(Assets.getObjName(obj_model.job.job_name)+" "+Assets.getBundle("hired"), Constants.BOTTOM_OR_TOP.TOP,true,false);

			// The model is cleared only after the message has used its job name. From then on the
			// button draws as sold and sell takes the already_sold branch.
			obj_model = null;

		} else Global.showBigMessage(Assets.getBundle("not_enough_gold"),false,false);

		// Every path returns true, so the result does not show whether the hire happened.
		return true;

	}
}
