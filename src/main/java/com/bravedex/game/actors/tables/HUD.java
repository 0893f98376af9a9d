/*
 * Builds the play screen's overlay once and keeps it on the UI stage. After that, addObj and
 * clearAbility swap the row of ability buttons as units are selected, and addCursorObj and
 * releaseObj show or hide the hover panel. ability_buttons and ability_table are filled and
 * emptied together, so the i-th entry in the list is the i-th button on screen and answers the
 * i-th key in ABILITY_KEYS. The stage key listener reads that list, the quick slot table and the
 * minimap, so a key press acts on whatever addObj last laid out.
 */
package com.bravedex.game.actors.tables;

import java.util.ArrayList;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.AbilityContainerButton;
import com.bravedex.game.abilities.CycleCharAbility;
import com.bravedex.game.abilities.ObjInfoAbility;
import com.bravedex.game.abilities.OpenInventoryAbility;
import com.bravedex.game.abilities.OpenMapAbility;
import com.bravedex.game.abilities.WaitAbility;
import com.bravedex.game.actors.ObjActor;

/**
 * What the play screen shows over the dungeon, on the UI stage it adds itself to: the quick slots
 * (top left), the minimap (top right, opening the move-map window), the hovered unit's portrait
 * and stats (bottom left), and the selected unit's ability buttons with Wait, next, info,
 * inventory and map (bottom).
 * With use_short_cut the keys named on the badges press the buttons, F1 and F2 use the quick
 * slots and F5 opens the map.
 */
public class HUD extends Table implements Constants {
    /**
     * The keys AbilityContainerButton.setShortCutKey(1) to (16) show.
     */
    private static final int[] ABILITY_KEYS = {Keys.Q, Keys.W, Keys.E, Keys.R, Keys.A, Keys.S, Keys.D, Keys.F,
            Keys.Z, Keys.X, Keys.C, Keys.V, Keys.Y, Keys.U, Keys.I, Keys.O};

    /**
     * Wait, next, info, inventory and map, in that order; other teams' units get info alone.
     */
    private final AbilityContainer[] common_actions = {new AbilityContainer(new WaitAbility(), 1),
            new AbilityContainer(new CycleCharAbility(), 1), new AbilityContainer(new ObjInfoAbility(), 1),
            new AbilityContainer(new OpenInventoryAbility(), 1), new AbilityContainer(new OpenMapAbility(), 1)};
    /**
     * Kept in the order the buttons were added. Its index is the shortcut position, so it must
     * never be reordered apart from ability_table.
     */
    private final ArrayList<AbilityContainerButton> ability_buttons = new ArrayList<AbilityContainerButton>();
    private final Table ability_table = new Table();
    private final QuickSlotTable quick_slot_table = new QuickSlotTable();
    /**
     * A click on the minimap and the F5 key both go through this act(), so the state check below
     * gates every way of opening the map from the HUD.
     */
    private final MinimapButton minimap = new MinimapButton() {
        @Override
        public void act() {
            int state = Global.dungeon_status.state_machine.getCurrentState();
            // Only dungeon states 1 and 11 try to open the map. In any other state the press does
            // nothing, and openMap may still refuse.
            if (state == 1 || state == 11) openMap();
        }
    };
    private final Table cursor_table = new Table();
    private final PortraitTable cursor_portrait = new PortraitTable();
    private final Label cursor_label = new Label("", Assets.getLabelStyle(Color.WHITE, false));

    public HUD() {
        // The table fills the UI stage with three columns: the quick slots, an empty cell that
        // takes the spare width and pushes the minimap to the right edge, and the minimap.
        setFillParent(true);
        add(quick_slot_table).left().top().pad(10);
        add().expandX();
        // Padding is top 30, left 10, bottom 10 and right 70.
        add(minimap).right().top().size(140, 70).pad(30, 10, 10, 70);
        row();
        cursor_table.add(cursor_portrait).size(80, 80);
        cursor_table.add(cursor_label).left();
        // Over the bottom row, which spans all columns: the panel's width moves none of them.
        add(cursor_table).expand().colspan(3).left().bottom().pad(10);
        row();
        add(ability_table).colspan(3).bottom().pad(10);
        minimap.addListener();
        // The hover panel starts hidden until addCursorObj is called.
        releaseObj();

        // Global.getUIStage() must already be set when a HUD is built, since the HUD adds itself
        // and its key listener there.
        Global.getUIStage().addActor(this);
        Global.getUIStage().addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Escape and Back open the options whatever the shortcut setting is, and the key
                // still goes on to the checks below.
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) Global.setOptionWindow();
                // With shortcuts off, or while the dungeon takes no input, every other key is left
                // unhandled.
                if (!Global.getOption().use_short_cut || !Global.isDungeonReceiveInput()) return false;
                // Button i answers ABILITY_KEYS[i], the same key its badge shows as number i + 1.
                // Buttons past the sixteenth get no key. The press goes straight to the button's
                // listener, which must be a ClickListener.
                for (int i = 0; i < ability_buttons.size() && i < ABILITY_KEYS.length; i++) {
                    if (ABILITY_KEYS[i] == keycode) {
                        ((ClickListener) ability_buttons.get(i).listener).clicked(event, 0, 0);
                        return true;
                    }
                }
                // F1 and F2 are consecutive key codes, so keycode - Keys.F1 picks slot 0 or 1. The
                // result of use() decides whether the key counts as handled.
                if ((keycode == Keys.F1 || keycode == Keys.F2) && quick_slot_table.isVisible() && quick_slot_table.quick_slot != null) {
                    return quick_slot_table.quick_slot.getSlot(keycode - Keys.F1).use();
                }
                if (keycode == Keys.F5 && minimap.isVisible()) {
                    // The key is reported as handled even when act() leaves the map closed.
                    minimap.act();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * obj must not be null. The label shows the model's toString().
     */
    public void addCursorObj(ObjActor obj) {
        cursor_portrait.setObj(obj);
        cursor_label.setText(obj.getModel().toString());
        cursor_table.setVisible(true);
    }

    /**
     * Shows obj's ability buttons (none for null), and the quick slots and the map again.
     */
    public void addObj(ObjActor obj) {
        // Clearing first keeps a new selection from adding its buttons to the previous unit's.
        clearAbility();
        quick_slot_table.setVisible(true);
        minimap.setVisible(true);
        if (obj == null) return;
        QuickSlot quick_slot = Global.getPlayerTeam().getQuickSlot();
        // The quick slot table is re-bound only when the player team hands out a different
        // QuickSlot object.
        if (quick_slot_table.quick_slot != quick_slot) quick_slot_table.setQuickSlot(quick_slot);
        // The unit's own abilities come first and the common actions follow. Example: a team 0
        // unit with three abilities gets Q, W and E for them, then R for Wait, A for next, S for
        // info, D for inventory and F for map.
        for (AbilityContainer container : obj.getModel().ability_list) addButton(container);
        for (int i = 0; i < common_actions.length; i++) {
            // Index 2 is the ObjInfoAbility entry of common_actions.
            if (obj.getModel().getTeam() == 0 || i == 2) addButton(common_actions[i]);
        }
    }

    private void addButton(AbilityContainer container) {
        AbilityContainerButton button = new AbilityContainerButton();
        button.addContainer(container);
        button.addListener();
        // Numbers start at 1 and follow the list size, which matches the index the key listener
        // looks up.
        button.setShortCutKey(ability_buttons.size() + 1);
        ability_buttons.add(button);
        ability_table.add(button).size(55, 55).pad(2);
    }

    public void clearAbility() {
        // Both are cleared together so that the list and the table stay in step.
        ability_table.clearChildren();
        ability_buttons.clear();
    }

    public void hideMap() {
        minimap.setVisible(false);
    }

    public void hideQuickSlot() {
        quick_slot_table.setVisible(false);
    }

    public boolean isMapOpen() {
        // Returns false when the move-map window was never created.
        return Global.getMovemapWindow() != null && Global.getMovemapWindow().isVisible();
    }

    /**
     * Opens the move-map window once the room's enemies are gone; returns whether it opened.
     */
    public boolean openMap() {
        if (!Global.getCurrentRoom().checkEnemyAnnihilated()) {
            Global.showBigMessage(Assets.getBundle("not_available"), false, false);
            return false;
        }
        Global.setMovemapWindow();
        return true;
    }

    public void releaseObj() {
        cursor_table.setVisible(false);
    }

    /**
     * obj is not used; every button is removed.
     */
    public void removeAbility(ObjActor obj) {
        clearAbility();
    }
}
