/*
 * Holds the names of the sub-abilities that an ability's pre, main, hit and end motion phases use,
 * together with a status change, and checks that every listed name is known to SubAbilities.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.status.StatusChangeData;

import java.util.ArrayList;

public class SubMotionName {
	public ArrayList<String> pre_motions;
	public ArrayList<String> motions;
	public ArrayList<String> hit_motions;
	public ArrayList<String> end_motions;
	public StatusChangeData status_change;

	/**
	 * The lists are checked in the order pre, main, hit, end, and a null list is skipped. The
	 * first name for which SubAbilities.getSubAbility returns null throws a RuntimeException
	 * naming the ability and the list, and any later names go unchecked.
	 */
	public void checkSubMotionNamesAreProper(String ability_name) {
		if (pre_motions != null) {
			for (String name : pre_motions) {
				if (SubAbilities.getSubAbility(name) == null) {
					throw new RuntimeException("Ability " + ability_name + " has wrong pre_motion name:" + name);
				}
			}
		}
		if (motions != null) {
			for (String name : motions) {
				if (SubAbilities.getSubAbility(name) == null) {
					throw new RuntimeException("Ability " + ability_name + " has wrong motion name:" + name);
				}
			}
		}
		if (hit_motions != null) {
			for (String name : hit_motions) {
				if (SubAbilities.getSubAbility(name) == null) {
					throw new RuntimeException("Ability " + ability_name + " has wrong hit_motion name:" + name);
				}
			}
		}
		if (end_motions != null) {
			for (String name : end_motions) {
				if (SubAbilities.getSubAbility(name) == null) {
					throw new RuntimeException("Ability " + ability_name + " has wrong end_motion name:" + name);
				}
			}
		}
	}
}
