/*
 * Manages one character's equipment: five equipping slots built from item names, plus a separate
 * list of inventory slots. The two weapon slots are linked as a couple, so equipping either one
 * checks the other for two-handed conflicts. Any item pushed out of a slot goes to the player
 * team's inventory. If that inventory's setEquip returns null, the item is dropped on the current
 * room floor at the selected object's tile. Display flags for the inner and outer weapon are kept
 * here for callers to read.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.status.Status;
import com.bravedex.game.utils.NonRepeatRandomizer;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class PersonalInventory implements Constants {
    /**
     * Plain display switches; nothing in this class reads them except their getters.
     */
    private boolean show_inner_weapon = true;
    private boolean show_outer_weapon = true;
    ObjModel obj_model;
    ArrayList<Slot> equipping_slots;
    ArrayList<Slot> inventory_slots;

    /**
     * equip_names must be non-null with at least five entries: the coupling below indexes the
     * slots that setInventory builds. item_names is not read.
     */
    public PersonalInventory(String[] equip_names, String[] item_names, ObjModel obj_model) {
        this.obj_model = obj_model;
        this.equipping_slots = new ArrayList<>();
        this.inventory_slots = new ArrayList<>();
        setInventory(equip_names, item_names);

        // the two weapon slots are coupled to each other
        this.equipping_slots.get(EQUIP_SLOT.INNER_ARM.v).setCouple(equipping_slots.get(EQUIP_SLOT.OUTER_ARM.v));
        this.equipping_slots.get(EQUIP_SLOT.OUTER_ARM.v).setCouple(equipping_slots.get(EQUIP_SLOT.INNER_ARM.v));
    }

    /**
     * Clears the couple slot when it is occupied and either the incoming item (from target_slot)
     * or the couple's item is two-handed. For example, putting a two-handed model in INNER_ARM
     * while OUTER_ARM holds a dagger unequips the dagger and sends it to the team inventory or the
     * floor. Finally empties target_slot, the source slot the item came from.
     */
    private void releaseExistingSlot(EQUIP_SLOT equip_slot, Slot target_slot) {
        Slot couple = getEquippingSlot(equip_slot).getCouple();
        if (couple != null) {
            EquipActor couple_actor = couple.getEquip();

            // The condition reduces to: couple occupied and (new item two-handed or couple item
            // two-handed).
            if (target_slot.equip_model.two_handed && couple_actor != null || couple_actor != null && couple_actor.getModel().two_handed) {
                if (couple_actor != null) {
                    couple.setEquip(null);

                    if (Global.getPlayerTeam().getInventory().setEquip(couple_actor) == null) {
                        Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
                                Global.getSelectedObj().getModel().getYY(),
                                couple_actor, false);
                    }
                }
            }
        }

        target_slot.setEquip(null);
    }

    /**
     * Rehomes an actor that was displaced from a slot; a null actor does nothing.
     */
    private void setReleasedSlot(EquipActor equipActor) {
        if (equipActor != null) {
            if (Global.getPlayerTeam().getInventory().setEquip(equipActor) == null) {
                Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
                        Global.getSelectedObj().getModel().getYY(),
                        equipActor, false);
            }
        }
    }

    /**
     * Advances only equipped actors; inventory slots are not ticked.
     */
    public void act(float dt) {
        for (Slot slot : equipping_slots) {
            if (slot.getEquip() != null)
                slot.getEquip().act(dt);
        }
    }

    /**
     * Returns the index of the first empty inventory slot, or -1 when every slot is occupied or
     * the list is empty.
     */
    public int getEmptySlot() {
        int count = 0;

        for (Slot slot : inventory_slots) {
            if (slot.isEmpty()) {
                return count;
            }
            count++;
        }
        return -1;
    }

    /**
     * A negative index is mirrored to its absolute value, so -2 reads slot 2.
     */
    public EquipActor getEquip(int equip_index) {
        if (equip_index >= 0) {
            return equipping_slots.get(equip_index).getEquip();
        } else {
            return equipping_slots.get(-equip_index).getEquip();
        }
    }

    public EquipActor getEquip(EQUIP_SLOT equip_slot) {
        if (equip_slot != EQUIP_SLOT.NONE) {
            return equipping_slots.get(equip_slot.v).getEquip();
        } else {
            return null;
        }
    }

    public Slot getEquippingSlot(int equip_index) {
        return equipping_slots.get(equip_index);
    }

    public Slot getEquippingSlot(EQUIP_SLOT equip_slot) {
        if (equip_slot != EQUIP_SLOT.NONE) {
            return equipping_slots.get(equip_slot.v);
        } else {
            return null;
        }
    }

    /**
     * Pops rather than peeks, so the chosen slot is emptied; the result is null when that slot
     * held nothing.
     */
    public EquipActor getRandomEquip() {
        int equip_index = Randomizer.nextInt(1, 3);
        return popEquip(equip_index);
    }

    // random occupied equipment index among 1..3, or -1 if none
    public int getRandomEquipIndex() {
        // Draws without repetition, so up to three different indices are tried before giving up.
        // Each draw is shifted by one.
        NonRepeatRandomizer randomizer = new NonRepeatRandomizer(3);

        for (int i = 0; i < 3; i++) {
            int equip_index = randomizer.next() + 1;
            if (getEquip(equip_index) != null) {
                return equip_index;
            }
        }

        return -1;
    }

    /**
     * Sums the status of every equipped item into a fresh Status; with nothing equipped, the
     * default Status is returned.
     */
    public Status getTotalEquipStatus() {
        Status status = new Status();

        for (Slot slot : equipping_slots) {
            if (slot.getEquip() != null) {
                status.addStatus(slot.getEquip().getModel().getStatus());
            }
        }

        return status;
    }

    /**
     * Builds an EquipActor for each slot model. Only equipped actors get a rotation, looked up in
     * the model's direction_rotation table by its current direction.
     */
    public void makeActorsFromModel() {
        for (Slot slot : equipping_slots) {
            if (slot != null && slot.equip_model != null) {
                EquipActor actor = new EquipActor(slot.equip_model);
                actor.setRotation(slot.equip_model.direction_rotation[slot.equip_model.getDirection().v]);
            }
        }

        for (Slot slot : inventory_slots) {
            if (slot != null && slot.equip_model != null) {
                new EquipActor(slot.equip_model);
            }
        }
    }

    /**
     * Reads the actor before clearing the slot, so the caller receives what was there, possibly
     * null.
     */
    public EquipActor popEquip(int equip_index) {
        EquipActor equip_actor = equipping_slots.get(equip_index).getEquip();
        equipping_slots.get(equip_index).setEquip(null);
        return equip_actor;
    }

    public EquipActor popSlot(int inventory_index) {
        EquipActor equip_actor = inventory_slots.get(inventory_index).getEquip();
        inventory_slots.get(inventory_index).setEquip(null);
        return equip_actor;
    }

    /**
     * Always targets OUTER_ARM, whatever the item's own position; this is how a one-handed weapon
     * goes into the second hand. Re-equipping the same actor returns early. Otherwise the order
     * is: clear the conflicting couple and the source slot, place the new item, then rehome the
     * item that was displaced.
     */
    public void setDualSlot(Slot inventory_slot) {
        if (inventory_slot != null && inventory_slot.equip_model != null) {
            EQUIP_SLOT equipSlot = EQUIP_SLOT.OUTER_ARM;
            EquipActor selected_equip = (EquipActor) inventory_slot.equip_model.getActor();
            EquipActor existing_equip = getEquip(equipSlot);

            if (existing_equip != null && selected_equip.equals(existing_equip)) {
                return;
            } else {
                releaseExistingSlot(equipSlot, inventory_slot);
                setEquip(equipSlot, selected_equip);
                setReleasedSlot(existing_equip);
            }
        }
    }

    /**
     * Mirrors negative indices as getEquip(int) does.
     */
    public void setEquip(int equip_index, EquipActor equip_actor) {
        if (equip_index >= 0) {
            equipping_slots.get(equip_index).setEquip(equip_actor);
        } else {
            equipping_slots.get(-equip_index).setEquip(equip_actor);
        }

    }

    /**
     * EQUIP_SLOT.NONE is silently ignored.
     */
    public void setEquip(EQUIP_SLOT equip_slot, EquipActor equip_actor) {
        if (equip_slot != EQUIP_SLOT.NONE) {
            equipping_slots.get(equip_slot.v).setEquip(equip_actor);
        }
    }

    /**
     * Equips straight from a model, with the slot chosen by its item type's equip position. Uses
     * the same couple check as releaseExistingSlot, but does not clear any source slot. The new
     * item is placed before the old one is rehomed, so the old one never competes for its own
     * slot.
     */
    public void setEquip(EquipModel equip_model) {
        if (equip_model != null) {
            EQUIP_SLOT equipSlot = equip_model.item_type.getEquipPosition();
            EquipActor selected_equip = (EquipActor) equip_model.getActor();
            EquipActor existing_equip = getEquip(equipSlot);
            if (existing_equip != null && selected_equip.equals(existing_equip)) {
                return;
            }

            Slot couple = getEquippingSlot(equipSlot).getCouple();
            if (couple != null) {
                EquipActor couple_actor = couple.getEquip();

                if (equip_model.two_handed && couple_actor != null || couple_actor != null && couple_actor.getModel().two_handed) {
                    if (couple_actor != null) {
                        couple.setEquip(null);

                        if (Global.getPlayerTeam().getInventory().setEquip(couple_actor) == null) {
                            Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
                                    Global.getSelectedObj().getModel().getYY(),
                                    couple_actor, false);
                        }
                    }
                }
            }

            setEquip(equipSlot, selected_equip);

            if (existing_equip != null) {
                if (Global.getPlayerTeam().getInventory().setEquip(existing_equip) == null) {
                    Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
                            Global.getSelectedObj().getModel().getYY(),
                            existing_equip, false);
                }
            }
        }
    }

    //if the attempt to set item is successful return true
    public boolean setEquipIfEmpty(EquipModel equip_model) {
        if (equip_model != null) {
            EQUIP_SLOT equipSlot = equip_model.item_type.getEquipPosition();
            if (equipSlot == EQUIP_SLOT.NONE) return false;

            EquipActor actor = (EquipActor) equip_model.getActor();
            EquipActor existing_equip = getEquip(equipSlot);

            if (existing_equip != null) {
                return false;
            }

            Slot couple = getEquippingSlot(equipSlot).getCouple();

            if (couple == null) {
                setEquip(equipSlot, actor);
                return true;
            } else {
                existing_equip = couple.getEquip();
                if (existing_equip == null) {
                    setEquip(equipSlot, actor);
                    return true;
                } else if (!existing_equip.getModel().two_handed && !equip_model.two_handed) {
                    setEquip(equipSlot, actor);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds exactly five equipping slots, with index i mapped through EQUIP_SLOT.toEquipSlot(i).
     * A null name gives an empty slot of that position. Slots are appended, so a second call
     * leaves the first five at indices 0 to 4.
     */
    public void setInventory(String[] equip_names, String[] item_names) {
        if (equip_names == null)
            return;

        for (int i = 0; i < 5; i++) {
            if (equip_names[i] != null) {
                EquipActor equip = new EquipActor(equip_names[i]);
                if (i < 5)
                    equipping_slots.add(new Slot(EQUIP_SLOT.toEquipSlot(i), equip, false, false));
                else
                    equipping_slots.add(new Slot(EQUIP_SLOT.ITEM, equip, false, false));
            } else if (i < 5) {
                equipping_slots.add(new Slot(EQUIP_SLOT.toEquipSlot(i), false, false));
            } else {
                equipping_slots.add(new Slot(EQUIP_SLOT.ITEM, false, false));
            }

            // Each slot is given the owner model, whether or not it holds an item.
            equipping_slots.get(i).setObjModel(obj_model);
        }
    }

    public void setShowingInnerWeapon(boolean showing) {
        this.show_inner_weapon = showing;
    }


    public void setShowingOuterWeapon(boolean showing) {
        this.show_outer_weapon = showing;
    }


    /**
     * Writes the inventory slot directly, with no couple or two-handed checks.
     */
    public void setSlot(int index, EquipActor equip_actor) {
        inventory_slots.get(index).setEquip(equip_actor);
    }

    /**
     * Equips the slot's item at its own equip position. Same flow as setDualSlot: release
     * conflicts and empty the source slot, equip, then rehome the displaced item.
     */
    public void setSlot(Slot inventory_slot) {
        if (inventory_slot != null && inventory_slot.equip_model != null) {
            EQUIP_SLOT equipSlot = inventory_slot.equip_model.item_type.getEquipPosition();
            EquipActor selected_equip = (EquipActor) inventory_slot.equip_model.getActor();
            EquipActor existing_equip = getEquip(equipSlot);
            if (existing_equip != null && selected_equip.equals(existing_equip)) {
                return;
            }

            releaseExistingSlot(equipSlot, inventory_slot);
            setEquip(equipSlot, selected_equip);
            setReleasedSlot(existing_equip);
        }
    }

    public boolean getShowingInnerWeapon() {
        return show_inner_weapon;
    }

    public boolean showingOuterWeapon() {
        return show_outer_weapon;
    }
}
