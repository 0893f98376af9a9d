/*
 * Ability that runs on a target when it dies, built from a Seed whose names are resolved at
 * construction. A missing icon or an unknown sub-ability name makes the constructor throw at once
 * instead of failing later. Executing runs the optional sub-ability on the target's cell and, when
 * the status change carries a turn effect, applies that effect immediately and then attaches it to
 * the target. getInfo builds the localized description text.
 */
package com.bravedex.game.abilities;

import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.StatusChangeData;
import com.bravedex.game.status.TurnEffect;

public class DeadAbility
{
    @VersionFieldSerializer.Since(221109) public int n = -1;
    String name;
    String description;
    public TextureRegionSprites icon_sprites;
    SubAbility sub_ability;
    StatusChangeData status_change;

    /**
     * Plain data, with names still unresolved, from which a DeadAbility is built.
     */
    public static class Seed
    {
        @VersionFieldSerializer.Since(221109) public int n = -1;
        public String name;
        public String description;
        public String icon_name;
        public String sub_ability_name;
        public StatusChangeData status_change;
    }

    public DeadAbility(Seed seed)
    {
        this.name = seed.name;
        this.description = seed.description;

        TextureRegionSprites icon_sprites = Assets.texture_region_sprites_map.get(seed.icon_name);
        if(icon_sprites == null)
        {
            throw new RuntimeException("Icon of abiliity " + name + " does not exist.");
        }
        this.icon_sprites = icon_sprites;

        // The sub-ability is optional; when no name is given, execute skips that step.
        if(seed.sub_ability_name != null)
        {
            sub_ability = SubAbilities.getSubAbility(seed.sub_ability_name);
            if(sub_ability == null) throw new RuntimeException("Dead ability " + name +" has wrong sub ability name:" + seed.sub_ability_name);
        }
        status_change = seed.status_change;

        n = seed.n;
    }

    public void execute(ObjActor target)
    {
        // A null target does nothing.
        if(target == null) return;

        // sub ability
        if(sub_ability != null)
        {
            sub_ability.execute(Global.current_dungeon_group, target, null, Global.getCurrentRoom().getCellActor(target));
        }

        // turn effect and status change
        if(status_change != null)
        {
            if(status_change.turn_effect != null)
            {
                // The effect is built with 1 and the target's model, applied to the target once
                // right away, then added to the target's turn effects.
                TurnEffect e = new TurnEffect(status_change, 1, target.getModel());
                e.executeEffectAbility(target);
                target.addTurnEffect(e);
            }
        }
    }

    public String getInfo()
    {
        String explain = "*" + Assets.getBundle("dead_ability") + "\n\n" +
            Assets.getBundle("name") + ":" + Assets.getAbName(name) + "\n  ";

        // The description text is looked up by the ability's name; the seed's description only
        // decides whether that line appears.
        if(description != null) explain += Assets.getAbDesc(name);

        return explain;
    }
}
