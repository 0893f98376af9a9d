/*
 * Shows a character's equipment as a titled row of four SlotButtons. A separate inventory table is
 * added below it, but nothing is put in it. The constructor builds the buttons; setInventory later
 * binds them to a character's equipping slots. selectable decides which SlotButton constructor is
 * used.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;

import java.util.ArrayList;

public class PersonalInventoryTable extends Table implements Constants {
    ArrayList<SlotButton> slot_buttons;
    int BUTTON_HEIGHT = 50;
    int BUTTON_WIDTH = 50;
    ObjActor obj;
    boolean selectable = true;
    Table equip_table;

    /**
     * equip_names and item_names are not used; buttons are bound to slots only through
     * setInventory.
     */
    public PersonalInventoryTable(Skin ui_skin, String[] equip_names, String[] item_names, boolean selectable) {
        super(ui_skin);
        equip_table = new Table(ui_skin);
        Label label = new Label(Assets.getBundle("equipment"), new Label.LabelStyle(Assets.getFont(), Color.BLACK));

        add(label).row();
        add(equip_table).pad(8).row();

        Table inventory_table = new Table();

        // Must be set before initializeEquipment, which reads it to pick the button constructor.
        this.selectable = selectable;

        initializeEquipment();

        add(inventory_table).left();

        setVisible(true);
    }

    public SlotButton getEquippingSlot(int equip_index) {
        return slot_buttons.get(equip_index);
    }

    /**
     * Indexes slot_buttons by the raw slot value; NONE returns null.
     */
    public SlotButton getEquippingSlot(EQUIP_SLOT equip_slot) {
        if (equip_slot != EQUIP_SLOT.NONE) {
            return slot_buttons.get(equip_slot.v);
        } else {
            return null;
        }
    }

    /**
     * Creates exactly four buttons, labelled armor, weapon1, weapon2 and accessory in index order.
     */
    public void initializeEquipment() {
        slot_buttons = new ArrayList<SlotButton>();

        for (int i = 0; i < 4; i++) {
            Label name_label = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
            name_label.setColor(1, 1, 1, 1);

            if (selectable)
                slot_buttons.add(new SlotButton(name_label));
            else
                slot_buttons.add(new SlotButton(name_label, false));

            equip_table.add(slot_buttons.get(i)).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(5f);
        }

        slot_buttons.get(0).add(Assets.getBundle("armor"));
        slot_buttons.get(1).add(Assets.getBundle("weapon1"));
        slot_buttons.get(2).add(Assets.getBundle("weapon2"));
        slot_buttons.get(3).add(Assets.getBundle("accessory"));

        row();

    }

    public void setInventory(ObjActor obj) {
        this.obj = obj;
        PersonalInventory inventory = (obj).getModel().getInventory();

        // buttons map to equipping slots starting at index 1
        for (int i = 0; i < 4; i++) {
            // Button i shows equipping slot i + 1, so equipping slot 0 has no button; button 0
            // shows slot 1.
            slot_buttons.get(i).setSlot(inventory.getEquippingSlot(i + 1));
        }
    }
}
