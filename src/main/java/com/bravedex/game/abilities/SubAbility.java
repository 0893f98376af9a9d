/*
 * Declares the one entry point every sub-ability object implements: group, acting unit, ability
 * and cell go in, and an optional product comes out.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * One step of an ability's motion, held as a single shared object (see SubAbilities). The result
 * is what the step creates, a projectile for some, null for most; callers may ignore it. Any
 * argument but the group may be null when a device, shrine or trap runs the step.
 */
public interface SubAbility
{
    Object execute(DungeonGroup group, ObjActor actor, BasicAbility ability, AreaCellActor cell);
}
