package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.ObjListElt;
import com.bravedex.game.actors.dungeon.ObjPool;

/**
 * Only the first four of the five slots are filled, so the fifth stays null.
 */
public class MercShop {

	MercSlot[] merc_slots = new MercSlot[5];

	public MercShop( int level, ObjPool obj_pool, boolean easy_mode) {

		int max_try = 30;
		int rand_try = 0;


		ObjListElt[] hireable_elts =  new ObjListElt[5];

		// up to 30 tries to draw a team where not all jobs are the same
		while (rand_try < max_try) {

			for (int i=0;i < 4;i++) {
				hireable_elts[i] = obj_pool.getObj(level);
			}

			boolean found_different = false;

			// If all 30 draws give one job, the last draw is kept anyway.
			String first_job = hireable_elts[0].job;

			for (int i = 1;i< 4 ;i++) {
				if (!first_job.equals(hireable_elts[i].job)) {
					found_different = true;
					break;
				}
			}

			if (found_different) break;
			rand_try++;
		}

		for (int i=0;i<4;i++) {

			// Every slot is player-controlled; easy_mode is passed on to each unit.
			merc_slots[i] = new MercSlot( hireable_elts[i], Constants.CONTROLLED.PLAYER, easy_mode);

		}

	}

	public void makeActorsFromModel() {

		for (int i=0;i<merc_slots.length;i++) {
			if (merc_slots[i]!=null && merc_slots[i].obj_model!=null)
				new ObjActor(merc_slots[i].obj_model,null);
		}
	}
}
