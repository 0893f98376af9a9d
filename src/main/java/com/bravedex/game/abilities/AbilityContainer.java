/*
 * Holds the state of one ability in an actor's slot: the ability, its base and equipment levels,
 * cooldown, charge count, forbidden flag and display tint. addCoolTime starts the cooldown and
 * greys the tint, repeated subCoolTime calls count it down, and at zero the tint returns to white;
 * isForbidden reports the slot blocked while any cooldown remains. Charges rise through incCharge
 * up to the ability's max_charge and are cleared with resetCharge. execute and getMaxRange both
 * use the combined level from getLevel.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityContainer
{
    public BasicAbility action;

    /**
     * A copy of white, so tinting this container never changes the shared Color.WHITE constant;
     * getColor hands out this same instance.
     */
    public Color color = new Color(Color.WHITE);

    // when current_cool_time <= 0, available
    public int current_cool_time;
    /**
     * Kryo's VersionFieldSerializer reads this field only from data written at version 221109 or
     * later, so older data leaves it at 0.
     */
    @VersionFieldSerializer.Since(221109) public int current_charge = 0;

    public boolean is_forbidden;

    private int base_level;
    private int equip_level;

    private boolean mana_free;

    public AbilityContainer()
    {
    }

    public AbilityContainer(BasicAbility action, int base_level)
    {
        this.action = action;
        this.base_level = base_level;
        this.equip_level = 0;
    }

    public AbilityContainer(BasicAbility action, int base_level, int equip_level)
    {
        this.action = action;
        this.base_level = base_level;
        this.equip_level = equip_level;
    }

    /**
     * Starts the cooldown at the ability's full cool_time and greys the tint only when that is
     * positive, so an ability with no cool time stays white and usable.
     */
    public void addCoolTime()
    {
        current_cool_time = action.cool_time;
        if(current_cool_time > 0) setColor(0.3f, 0.3f, 0.3f, 1);
    }

    /**
     * A max_charge of zero or less means no limit; with max_charge 3, current_charge 2 gives true
     * and 3 gives false. Actions that are not an Ability always report true.
     */
    public boolean chargeAvailable()
    {
        if(action instanceof Ability)
        {
            Ability a = (Ability)action;
            return a.max_charge <= 0 || current_charge < a.max_charge;
        }
        return true;
    }

    public boolean execute(DungeonGroup dungeon, ObjActor actor)
    {
        return action.execute(dungeon, actor, getLevel());
    }

    public int getBaseLevel()
    {
        return base_level;
    }

    public Color getColor()
    {
        return color;
    }

    public int getEquipLevel()
    {
        return equip_level;
    }

    /**
     * Combined level passed to the ability; base 2 plus equipment 1 gives 3.
     */
    public int getLevel()
    {
        return base_level + equip_level;
    }

    public int getMaxRange()
    {
        if(action != null && action instanceof Ability)
            return ((Ability)action).getTargetingRange(getLevel());
        return 0;
    }

    public void incCharge()
    {
        if(action instanceof Ability)
        {
            Ability a = (Ability)action;
            if(a.max_charge > 0 && current_charge < a.max_charge)
            {
                current_charge ++;
            }
        }
    }

    public boolean isForbidden()
    {
        if(is_forbidden) return true;
        return current_cool_time > 0;
    }

    public boolean isManaFree()
    {
        return mana_free;
    }

    /**
     * Compares only the base level, so equipment bonuses never make a slot count as maxed.
     */
    public boolean isMaxLevel()
    {
        if(action != null && action instanceof Ability)
            return ((Ability)action).max_level <= base_level;
        return false;
    }

    public void resetCharge()
    {
        current_charge = 0;
    }

    public void resetCoolTime()
    {
        current_cool_time = 0;
        setColor(1,1,1,1);
    }

    public void setBaseLevel(int base_level)
    {
        this.base_level = base_level;
    }

    public void setColor(float r, float g, float b, float a)
    {
        color.set(r, g, b, a);
    }

    public void setColor(Color c)
    {
        color.set(c);
    }

    public void setEquipLevel(int equip_level)
    {
        this.equip_level = equip_level;
    }

    public void setForbidden()
    {
    }

    public void setManaFree()
    {
        mana_free = true;
    }

    /**
     * Each call lowers the cooldown by one and never below zero, so a cooldown of 5 needs five
     * calls; once it reads zero the tint is reset to white on every call.
     */
    public void subCoolTime()
    {
        if(current_cool_time > 0)
            current_cool_time --;

        if(current_cool_time == 0 && action != null)
        {
            setColor(1,1,1,1);
        }
    }
}
