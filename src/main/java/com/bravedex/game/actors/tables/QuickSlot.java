/*
 * Holds the team's two quick slots. Each quick slot is linked both ways to the inventory slot it
 * mirrors through quick_parent and quick. Assigning a new source first detaches the old one, so
 * one inventory slot is not left pointing at a quick slot it no longer owns.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;

public class QuickSlot {
    public static final int QUICK_SLOT_SIZE = 2;

    Slot[] quick_slots = new Slot[QUICK_SLOT_SIZE];

    public QuickSlot() {
        for (int i = 0; i < QUICK_SLOT_SIZE; i++) {
            quick_slots[i] = new Slot(Constants.EQUIP_SLOT.NONE, null, true, false);
        }

    }

    /**
     * Returns -1 when both slots are taken, letting callers skip the assignment.
     */
    public int findEmptyQuickSlotToSet() {
        for (int i = 0; i < QUICK_SLOT_SIZE; i++) {
            if (quick_slots[i].equip_model == null) {
                return i;
            }
        }

        return -1;
    }

    // falls back to the last slot when none is empty
    public int findQuickSlotToSet() {
        for (int i = 0; i < QUICK_SLOT_SIZE; i++) {
            if (quick_slots[i].equip_model == null) {
                return i;
            }
        }

        // 1 is the last index only while QUICK_SLOT_SIZE is 2.
        return 1;
    }

    public Slot getSlot(int slot_index) {
        return quick_slots[slot_index];
    }

    /**
     * Only the upper bound is checked; id must be non-negative.
     */
    public AbilityContainer getSlotActionContainer(int id) {
        if (id < quick_slots.length && quick_slots[id].equip_model != null)
            return quick_slots[id].equip_model.equip_action;
        return null;
    }

    //퀵슬롯의 액션 또는 약물을 설정.
    public void setSlot(Slot inventory_slot) {
        setSlot(inventory_slot, findQuickSlotToSet());
    }

    /**
     * Indices at or above the size are ignored; slot_index must be non-negative. The old parent is
     * unlinked before the new link is written.
     */
    public void setSlot(Slot inventory_slot, int slot_index) {
        if (slot_index < QUICK_SLOT_SIZE) {
            if (quick_slots[slot_index].quick_parent != null) {
                quick_slots[slot_index].quick_parent.removeQuickSlot();
            }
            if (inventory_slot.equip_model != null) {
                quick_slots[slot_index].setEquip((EquipActor) inventory_slot.equip_model.getActor());
            }
            quick_slots[slot_index].quick_parent = inventory_slot;
            inventory_slot.quick = quick_slots[slot_index];
        }
    }

    /**
     * Unlike setSlot(Slot), this never overwrites: with no empty slot nothing changes.
     */
    public void setSlotIfEmptyQuickSlotExist(Slot inventory_slot){
        int index = findEmptyQuickSlotToSet();
        if (index >= 0)
            setSlot(inventory_slot, index);
    }
}
