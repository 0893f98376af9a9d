/*
 * Groups the sub-abilities played before, during, on hit and after an attack, along with an
 * optional status change. The constructor resolves each listed name through SubAbilities into the
 * matching list, in the order the names are given. A null name list leaves that list empty.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.status.StatusChangeData;

import java.util.ArrayList;

// 공격 애니메이션이라든지 이런 것을 담는다.
public class Motion
{
    /**
     * The four lists are never null, so callers can iterate them without checks.
     */
    public ArrayList<SubAbility> pre_motions = new ArrayList<SubAbility>(); // 공격 전 모션
    public ArrayList<SubAbility> motions = new ArrayList<SubAbility>(); // 공격 모션
    public ArrayList<SubAbility> hit_motions = new ArrayList<SubAbility>(); // 피격 모션
    public ArrayList<SubAbility> end_motions = new ArrayList<SubAbility>(); // 공격 끝나고 할 모션
    public StatusChangeData status_change;

    public Motion(SubMotionName smn)
    {
        if(smn.hit_motions != null)
        {
            for(String n : smn.hit_motions)
            {
                hit_motions.add(SubAbilities.getSubAbility(n));
            }
        }

        status_change = smn.status_change;

        if(smn.pre_motions != null)
        {
            for(String n : smn.pre_motions)
            {
                pre_motions.add(SubAbilities.getSubAbility(n));
            }
        }

        if(smn.motions != null)
        {
            for(String n : smn.motions)
            {
                motions.add(SubAbilities.getSubAbility(n));
            }
        }

        if(smn.end_motions != null)
        {
            for(String n : smn.end_motions)
            {
                end_motions.add(SubAbilities.getSubAbility(n));
            }
        }
    }
}
