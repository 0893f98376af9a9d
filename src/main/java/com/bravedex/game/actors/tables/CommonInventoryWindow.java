/*
 * Builds an inventory window that shows one character at a time: a scrollable left column with a
 * portrait and stats text, and a scrollable right column with that character's personal inventory
 * above the shared inventory grid. addObjInventory loads a character and snapshots its equipped
 * items through rememberEquipments. Leaving the character, through the prev or next buttons, the
 * Tab shortcut or hideTable, runs decreaseAPIfEquipChanged, which compares the current equipment
 * with that snapshot and takes one AP if anything differs. After that, each exit path marks the
 * selected object done if its AP is zero, then either reopens the window for the newly selected
 * character or sets the dungeon state machine's state.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

import java.util.ArrayList;

public class CommonInventoryWindow extends BasicInventoryWindow{
    PersonalInventoryTable personal_inven_table;
    Table left_table; // table for portrait, character info.
    ScrollPane left_scroll_pane;
    Table right_table; // table for personal inventory and common inventory.
    ScrollPane right_scroll_pane;
    Table common_inven_table;
    /**
     * Snapshot of each equipping slot's equip_model, in slot order, taken by rememberEquipments
     * and cleared after every comparison.
     */
    private ArrayList<EquipModel> equips_before = new ArrayList<>();
    private boolean is_equip_remembered;


    TextButton prev_button;
    TextButton next_button;

    PortraitTable portrait_table;
    Label obj_stats_label;

    public CommonInventoryWindow(Skin skin, String[] file_names) {
        super(Assets.getBundle("inventory"), skin, file_names, 21, 7);

        name_label.setText(Assets.getBundle("common_inventory"));

        left_table = new Table();
        left_scroll_pane = new ScrollPane(left_table, Assets.getSkin());
        addEnterScrollFocusListener(left_scroll_pane);

        left_scroll_pane.setOverscroll(false, false);


        right_table = new Table();
        right_scroll_pane = new ScrollPane(right_table, Assets.getSkin());
        addEnterScrollFocusListener(right_scroll_pane);


        right_scroll_pane.setOverscroll(false, false);

        common_inven_table = new Table();

        // The close button is detached and the layout cleared so the table can be rebuilt as two
        // panes, with the close button added back after the prev/next row.
        close_button.remove();

        table.clearChildren();

        // The left column is fixed at 180 wide, and the right pane expands to take the remaining
        // space.
        table.add(left_scroll_pane).expand().width(180).pad(5).fill();
        table.add(right_scroll_pane).expand().fill().pad(5).row();

        prev_button = new TextButton(Assets.getBundle("prev"), Assets.getSkin());
        next_button = new TextButton(Assets.getBundle("next"), Assets.getSkin());

        prev_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Assets.playButtonClickSound();

                // This must run before cycleChar, so the AP is charged to the character being left
                // and not to the next one that becomes selected.
                decreaseAPIfEquipChanged();

                // Checked after the AP decrease, so a character whose last AP went to an equipment
                // change is marked done.
                Global.getSelectedObj().setDoneifApZero();
                Global.dungeon_status.state_machine.cycleChar(-1, false, false);
                // Rebuilds the window for the team of the character that is selected after
                // cycling.
                Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam()));
            }
        });

        next_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Assets.playButtonClickSound();

                decreaseAPIfEquipChanged();

                Global.getSelectedObj().setDoneifApZero();
                // Differs from the prev button only in the third argument passed to cycleChar.
                Global.dungeon_status.state_machine.cycleChar(-1, false, true);
                Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam()));
            }
        });

        addListener(new ClickListener()
        {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Tab repeats the next button's steps, but only while this window is visible and
                // shortcuts are enabled.
                if(CommonInventoryWindow.this.isVisible() && Global.getOption().use_short_cut) {
                    if (keycode == Input.Keys.TAB) {
                        Assets.playButtonClickSound();
                        decreaseAPIfEquipChanged();
                        Global.getSelectedObj().setDoneifApZero();
                        Global.dungeon_status.state_machine.cycleChar(-1, false, true);
                        Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam()));
                    }
                }
                // Returns true for every key, so the event is reported as handled even when it is
                // not Tab or the window is hidden.
                return true;
            }
        });

        Table prev_next_table = new Table();

        table.add(prev_next_table);

        prev_next_table.add(prev_button).padRight(5);
        prev_next_table.add(next_button);

        table.add(close_button);

        portrait_table = new PortraitTable();

        obj_stats_label = new Label("", Assets.getLabelStyle(Color.BLACK, false));
    }

    /**
     * Both columns are cleared before refilling so repeated calls do not stack children. The
     * snapshot is taken last because rememberEquipments reads personal_inven_table, which is
     * assigned just before.
     */
    public void addObjInventory(PersonalInventoryTable personalInventoryTable) {

        ObjActor obj_actor = personalInventoryTable.obj;

        right_table.clearChildren();

        portrait_table.setObj(obj_actor);

        left_table.clearChildren();

        left_table.add(portrait_table).row();

        obj_stats_label.setText(obj_actor.getModel().toString());

        left_table.add(obj_stats_label).expand().left().pad(5);
        this.personal_inven_table = personalInventoryTable;
        right_table.add(personalInventoryTable).expand().fill().row();

        right_table.add(common_inven_table).row();

        common_inven_table.clearChildren();
        common_inven_table.add(inven_table);

        rememberEquipments();
    }

    // when obj exit inventory table, check equipment changes and decrease ap of obj.
    public void decreaseAPIfEquipChanged() {
        // If any link in this chain is null, no AP is charged, but the snapshot is still cleared
        // below.
        if(personal_inven_table != null && personal_inven_table.obj != null && personal_inven_table.obj.getModel().getInventory() != null &&
                personal_inven_table.obj.getModel().getInventory().equipping_slots != null) {
            ArrayList<Slot> equipping_slots = personal_inven_table.obj.getModel().getInventory().equipping_slots;

            // A change in the number of slots counts as an equipment change; for example, a
            // snapshot of 3 slots against 4 slots now costs one AP.
            if(equipping_slots.size() != equips_before.size()) {
                personal_inven_table.obj.getModel().total_status.decreaseAP(1);
            } else {
                for(int i=0; i<equipping_slots.size(); i++) {
                    // An empty snapshot entry counts as a change only if that slot now holds an
                    // equip.
                    if(equips_before.get(i) == null) {
                        if (equipping_slots.get(i) != null && equipping_slots.get(i).equip_model != null) {
                            personal_inven_table.obj.getModel().total_status.decreaseAP(1);
                            break;
                        }
                    } else {
                        // Compares references, so swapping sword A for sword B in slot 0 costs one
                        // AP. The break limits the charge to one AP per call, however many slots
                        // changed.
                        if (equips_before.get(i) != equipping_slots.get(i).equip_model) {
                            personal_inven_table.obj.getModel().total_status.decreaseAP(1);
                            break;
                        }
                    }
                }
            }

            is_equip_remembered = false;
        }
        // Clearing here means a second call without a new snapshot sees a size mismatch whenever
        // any slots exist.
        equips_before.clear();

    }

    @Override
    public void hideTable() {

        // The AP decrease and done check happen before the state machine's state is set and the
        // table is hidden.
        decreaseAPIfEquipChanged();

        Global.getSelectedObj().setDoneifApZero();
        Global.dungeon_status.state_machine.setState(9);

        super.hideTable();
    }

    /**
     * Clears first so a snapshot never mixes characters; if the guard fails, the snapshot stays
     * empty.
     */
    public void rememberEquipments() {
        equips_before.clear();
        if(personal_inven_table != null && personal_inven_table.obj != null && personal_inven_table.obj.getModel().getInventory() != null &&
           personal_inven_table.obj.getModel().getInventory().equipping_slots != null) {
            is_equip_remembered = true;
            ArrayList<Slot> equipping_slots = personal_inven_table.obj.getModel().getInventory().equipping_slots;
            for(int i=0; i<equipping_slots.size(); i++) {
                // Stores the equip_model references themselves, which the identity comparison in
                // decreaseAPIfEquipChanged relies on.
                equips_before.add(equipping_slots.get(i).equip_model);
            }
        }
    }

    public void renewStatus(ObjModel model) {
        if(personal_inven_table != null) {
            // Refreshes the stats text only when the given model is the same object as the
            // character currently shown.
            if(personal_inven_table.obj.getModel() == model) {
                obj_stats_label.setText(model.toString());
            }
        }
    }
}
