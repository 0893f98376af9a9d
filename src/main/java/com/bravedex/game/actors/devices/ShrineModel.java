/*
 * Holds the state of a shrine with one fixed ability, drawn at construction from a class-wide list
 * of ten named effects, six marked positive and four negative. The list is built on first use,
 * shared by every model and reshuffled by shuffleShrine. n stores the drawn index and drives the
 * rune letter.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.Collections;

public class ShrineModel extends DeviceModel {

    /**
     * Looks up the named sub ability and throws a RuntimeException if the name is unknown.
     */
    public static class ShrineAbility {
        public SubAbility ability;
        public boolean is_positive;
        public ShrineAbility(String ability_name, boolean is_positive){
            SubAbility sub_ability = SubAbilities.getSubAbility(ability_name);
            if(sub_ability == null){
                throw new RuntimeException("Shrine sub ability "+ability_name+" does not exist!");
            }
            this.ability = sub_ability;
            this.is_positive = is_positive;
        }
    }

    // Static list of shrine effect
    static ArrayList<ShrineAbility> shrine_effect_list;

    // n is the rune index, also the index of the chosen effect
    public int n;
    boolean activated;
    /**
     * Holds the list entry itself, so a later shuffle changes which entry sits at n but not this
     * ability.
     */
    ShrineAbility shrine_ability;


    public ShrineModel(AreaCellActor mother_cell, int id){
        super(mother_cell.getModel(), id);
        passable = false;
        curr_dir = Constants.DIR.DL;
        curr_dir = Constants.DIR.DL;
        sprites = Assets.non_obj_sprites_map.get("shrine");

        if(shrine_effect_list == null){ initializeShrine();}
        // Draws an index into the shared list, so the mix of good and bad outcomes comes only from
        // the list contents, six positive entries out of ten.
        n = Randomizer.nextInt(shrine_effect_list.size());
        shrine_ability = shrine_effect_list.get(n);
        name = "shrine";
        description = Assets.getBundle("desc_shrine");
    }

    /**
     * Replaces the list, so the previous order is lost, and an unknown name throws here.
     */
    public static void initializeShrine(){
        shrine_effect_list = new ArrayList<ShrineAbility>();
        shrine_effect_list.add(new ShrineAbility("damaging_whole_party", false));
        shrine_effect_list.add(new ShrineAbility("damaging_prayer", false));
        shrine_effect_list.add(new ShrineAbility("learn_ability", true));
        shrine_effect_list.add(new ShrineAbility("show_map", true));
        shrine_effect_list.add(new ShrineAbility("double_gold", true));
        shrine_effect_list.add(new ShrineAbility("half_gold", false));
        shrine_effect_list.add(new ShrineAbility("full_hp", true));
        shrine_effect_list.add(new ShrineAbility("summon_company", true));
        shrine_effect_list.add(new ShrineAbility("gain_exp", true));
        shrine_effect_list.add(new ShrineAbility("lose_exp", false));
        Collections.shuffle(shrine_effect_list);
    }

    /**
     * Builds the list if it is missing; otherwise it reshuffles it in place.
     */
    public static void shuffleShrine(){
        if(shrine_effect_list == null){
            initializeShrine();
        } else {
            Collections.shuffle(shrine_effect_list);
        }
    }


}
