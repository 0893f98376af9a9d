/*
 * Base class for hot-bar abilities. Subclasses implement execute. The class holds the public data
 * every ability shares: names, icons, type, mana cost, cool time and selection. It also holds a
 * protected actor_count that acting models raise and lower through addActorCount and
 * subtractActorCount, and that subclasses can read to see how many models are still acting.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * Anything an object can choose from its hot-bar. execute is called once a frame while the action
 * runs and returns true until it has finished. Every model acting for the action counts itself in
 * on start() (addActorCount) and out on deActivate() (subtractActorCount).
 */
public abstract class BasicAbility
{
    public String ability_name;
    public String short_name;
    public TextureRegionSprites icon_sprites;
    /**
     * Every instance looks up the shared ability_back region when it is built, so the asset map
     * must be loaded before any ability is created.
     */
    public TextureRegionSprites background = Assets.texture_region_sprites_map.get("ability_back");
    public Constants.ABILITY_TYPE ability_type;
    public int mana_cost;
    public int cool_time;
    public boolean selected;
    protected int actor_count;

    public abstract boolean execute(DungeonGroup dungeon, ObjActor caster, int level);

    public String getActionName()
    {
        // Returns ability_name unchanged, which is null if it was never set.
        return ability_name;
    }

    public void addActorCount()
    {
        actor_count++;
    }

    public void subtractActorCount()
    {
        // Some effects deactivate more often than they start; the count never goes below zero.
        if(actor_count > 0) actor_count--;
    }
}
