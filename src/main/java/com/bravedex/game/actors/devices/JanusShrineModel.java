/*
 * Holds the state of a shrine that carries one positive and one negative ability, each drawn at
 * construction from class-wide lists. Each ability has a positive multiplier, and the two chosen
 * multipliers set odd_positive, the chance the actor plays the positive one. The static lists are
 * built on first construction by initializeShrine, shared by every model and reshuffled by
 * shuffleShrine. A model keeps references to its chosen entries, so reshuffling does not change
 * abilities already drawn.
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

public class JanusShrineModel extends DeviceModel {

    /**
     * Pairs a sub ability looked up by name with its weight and sign. Construction throws a
     * RuntimeException on an unknown name or on a multiplier of zero or less.
     */
    public static class JanusShrineAbility {
        public int multiplier;
        public SubAbility ability;
        public String ability_name;
        public boolean is_positive;
        public JanusShrineAbility(String ability_name, int multiplier, boolean is_positive){
            SubAbility sub_ability = SubAbilities.getSubAbility(ability_name);
            if(sub_ability == null){
                throw new RuntimeException("Shrine sub ability "+ability_name+" does not exist!");
            }
            // A positive multiplier keeps the odd_positive denominator above zero and the ratio
            // strictly between 0 and 1.
            if(multiplier <= 0){
                throw new RuntimeException("Shrine multiplier must positive");
            }
            this.ability = sub_ability;
            this.ability_name = ability_name;
            this.multiplier = multiplier;
            this.is_positive = is_positive;
        }
    }

    // Static list of shrine effect
    static ArrayList<JanusShrineAbility> positive_shrine_effect_list;
    static ArrayList<JanusShrineAbility> negative_shrine_effect_list;

    // n is the rune index
    public int n;
    /**
     * Package-visible so JanusShrineActor can read and set it.
     */
    boolean activated;
    public JanusShrineAbility positive_shrine_ability;
    public JanusShrineAbility negative_shrine_ability;
    // Probability of having positive effect, 1 is always have positive effect
    // The larger the more likely to have positive effect
    public float odd_positive;

    public JanusShrineModel(AreaCellActor mother_cell, int id){
        super(mother_cell.getModel(), id);
        passable = false;
        curr_dir = Constants.DIR.DL;
        curr_dir = Constants.DIR.DL;
        // Every new model gets rune index 3.
        n = 3;
        sprites = Assets.non_obj_sprites_map.get("shrine");
        // Checking one list is enough here because initializeShrine builds both lists together.
        if(positive_shrine_effect_list == null){ initializeShrine();}
        // The pick is by index alone, so a multiplier does not affect which ability is drawn. It
        // only sets the odds between the two abilities that were drawn.
        positive_shrine_ability = positive_shrine_effect_list.get( Randomizer.nextInt(positive_shrine_effect_list.size()) );
        negative_shrine_ability = negative_shrine_effect_list.get( Randomizer.nextInt(negative_shrine_effect_list.size()) );
        // Calculate odd positive
        odd_positive = (float)positive_shrine_ability.multiplier / (positive_shrine_ability.multiplier +
                negative_shrine_ability.multiplier);
        name = "shrine";
        description = Assets.getBundle("desc_shrine");
    }

    /**
     * Replaces both lists with fresh ones, so any earlier order is lost. Each entry is looked up
     * in SubAbilities here, and an unknown name throws.
     */
    public static void initializeShrine(){
        positive_shrine_effect_list = new ArrayList<JanusShrineAbility>();
        negative_shrine_effect_list = new ArrayList<JanusShrineAbility>();

        // Special shrines
        negative_shrine_effect_list.add(new JanusShrineAbility("damaging_whole_party", 3, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("damaging_prayer", 4, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("half_gold", 2, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("lose_exp", 1, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("blight_all", 3, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("mute_all", 3, false));

        positive_shrine_effect_list.add(new JanusShrineAbility("learn_ability", 1, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("show_map", 5, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("double_gold", 2, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("full_hp", 5, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("summon_company", 2, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("gain_exp", 1, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("protect_all", 3, true));
        positive_shrine_effect_list.add(new JanusShrineAbility("protect_magic_all", 3, true));
        Collections.shuffle(positive_shrine_effect_list);
        Collections.shuffle(negative_shrine_effect_list);
    }

    /**
     * Builds the lists if either is missing; otherwise it reshuffles both in place, and existing
     * models keep their chosen abilities.
     */
    public static void shuffleShrine(){
        if(positive_shrine_effect_list == null || negative_shrine_effect_list == null){
            initializeShrine();
        } else {
            Collections.shuffle(positive_shrine_effect_list);
            Collections.shuffle(negative_shrine_effect_list);
        }
    }

}
