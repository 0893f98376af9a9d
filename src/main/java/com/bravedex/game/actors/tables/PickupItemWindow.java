/*
 * Item window for an item picked up by or offered to the selected unit. setButton rebuilds the
 * action row each time a slot is shown, offering only the actions that make sense for that item
 * and unit. The save button, learn button and close button are built once in the constructor. They
 * act on the inherited slot field.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;

public class PickupItemWindow extends ItemWindow {

    TextButton inventory_button, learn_button;

    public PickupItemWindow(Skin ui_skin) {
        super(ui_skin);

        inventory_button = new TextButton(Assets.getBundle("save_to_inventory"), ui_skin);
        inventory_button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Only consumable item types are placed, into the first empty quick slot, and only
                // if the slot is not already quick-slotted. When no quick slot is free, nothing
                // happens. The full-inventory message appears only when no slot is set.
                if (slot != null) {
                    EquipModel item_model = slot.equip_model;

                    if (slot.isSetQuickSlot() == false) {
                        if (item_model.getItemType() == Constants.ITEM_TYPE.ITEM || item_model.getItemType() == Constants.ITEM_TYPE.ITEM_THROW || item_model.getItemType() == Constants.ITEM_TYPE.ITEM_THROW_STRAIGHT) {
                            int index = Global.getPlayerTeam().getQuickSlot().findEmptyQuickSlotToSet();

                            if (index >= 0)
                                Global.getPlayerTeam().getQuickSlot().setSlot(PickupItemWindow.this.slot, index);
                        }
                    }
                } else {
                    Global.showMessage(Assets.getBundle("inventory_is_full"), 0);
                }
            }
        });

        // A scroll teaches its ability to the selected unit; it was found or paid for, so no gold is
        // taken. One scroll is used up only when the ability is learned.
        learn_button = new TextButton(Assets.getBundle("learn"), ui_skin);
        learn_button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // learn returns null when nothing was learned; then the window stays open and no
                // scroll is used.
                AbilityContainer ab = slot.learn();
                if (ab != null) {
                    Global.getSelectedObj().informAddedAbility(ab);
                    Global.showBigMessage(Assets.getBundle("learned") + " " + Assets.getAbName(slot.equip_model.name), Constants.BOTTOM_OR_TOP.TOP, true, false);
                    slot.subNumber();
                    hideTable();
                }
            }
        });

        close_button = new TextButton(Assets.getBundle("close"), ui_skin);
        close_button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                hideTable();
            }
        });

    }

    /**
     * Rebuilds the action row from scratch, so buttons from a previous item never linger; the
     * order of the adds is their left-to-right order.
     */
    public void setButton(Slot slot) {
        button_table.reset();

        Constants.EQUIP_SLOT equip_slot = slot.equip_model.item_type.getEquipPosition();
        // The equip button appears only for items with a position, when the selected unit's job
        // can equip items, and when that position does not already hold an equal model.
        if (equip_slot != Constants.EQUIP_SLOT.NONE && Global.getSelectedObj().getModel().getJob().equippable) {
            EquipActor current_equip = Global.getSelectedObj().getModel().getInventory().getEquip(equip_slot);
            if (current_equip == null || !current_equip.getModel().equals(slot.equip_model)) {
                button_table.add(equip_button).pad(3f);
            }
        }

        // Dual equip is offered only for one-handed inner-arm weapons not already in the outer
        // arm. setDualSlot then places them in OUTER_ARM.
        if (equip_slot == Constants.EQUIP_SLOT.INNER_ARM && !slot.equip_model.two_handed) {
            if (Global.getSelectedObj().getModel().getJob().equippable) {
                EquipActor current_sub_weapon = Global.getSelectedObj().getModel().getInventory().getEquip(Constants.EQUIP_SLOT.OUTER_ARM);
                if (current_sub_weapon == null || !current_sub_weapon.getModel().equals(slot.equip_model)) {
                    button_table.add(dual_equip_button).pad(3f);
                }
            }
        }

        button_table.add(inventory_button).pad(3f);
        if (slot.equip_model.getItemType() == Constants.ITEM_TYPE.SCROLL)
            button_table.add(learn_button).pad(3f);
        button_table.add(close_button).pad(3f);
    }
}
