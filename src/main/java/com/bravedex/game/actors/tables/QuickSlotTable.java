/*
 * Shows the quick slots as a titled row of buttons. setQuickSlot binds each button to the matching
 * QuickSlot entry and labels them with function keys.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;

public class QuickSlotTable extends Table {

    SlotButton[] shortcut = new SlotButton[QuickSlot.QUICK_SLOT_SIZE];
    int BUTTON_HEIGHT = 50;
    int BUTTON_WIDTH = 50;

    QuickSlot quick_slot;


    public QuickSlotTable() {
        Label label = new Label(Assets.getBundle("quick_slots"), new Label.LabelStyle(Assets.getFont(), Color.WHITE));
        // colspan(2) spans the title over the two buttons in the next row.
        add(label).colspan(2).row();

        for (int i = 0; i < QuickSlot.QUICK_SLOT_SIZE; i++) {
            shortcut[i] = new SlotButton(null);
            add(shortcut[i]).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(2f);
        }
    }

    public void setQuickSlot(QuickSlot quick_slot) {
        this.quick_slot = quick_slot;

        // Reads the package-level quick_slots array directly; index i maps to button i.
        for (int i = 0; i < QuickSlot.QUICK_SLOT_SIZE; i++) {
            shortcut[i].setSlot(quick_slot.quick_slots[i]);
        }

        // Two keys are assigned by hand, which matches only while QUICK_SLOT_SIZE is 2.
        shortcut[0].short_cut_key = "F1";
        shortcut[1].short_cut_key = "F2";
    }
}
