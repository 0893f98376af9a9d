/*
 * Builds the game's settings window from scene2d widgets and fills them from the live option
 * object returned by Global.getOption(). Each widget's listener writes its change straight back
 * into that object, so most settings take effect at once. Initial values are set before any
 * listener is attached, so building the window does not re-apply settings such as screen mode. The
 * option object reaches settings.json only through saveValues, which runs from closed() and from
 * the quit button. Which widgets are laid out depends on the device type, and an export button
 * copies any existing save files to external storage.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.screens.GameScreen;

public class OptionWindow extends BasicWindow
{
    /**
     * Reused by saveValues to serialize the option object; no other method here uses it.
     */
    Json json =new Json();

    /**
     * Camera position captured once when the window is built; the default screen position button
     * moves the camera back to its x and y.
     */
    Vector3 basic_pos;

    Label settings;
    Label music;
    Label sound;
    Label zoom;
    Label full_screen;
    Label window_size;
    Label language;
    Label screen_ratio_label;
    Label tablet_ui_label;

    Slider music_volume;
    Slider sound_volume;
    Slider zoom_slider;

    CheckBox zoom_lock_check;
    CheckBox pan_lock_check;
    CheckBox full_screen_check;
    CheckBox confirm_action_check;
    CheckBox use_short_cut_check;
    CheckBox auto_choose_check;
    CheckBox show_icon_name_check;
    CheckBox scroll_abilities_check;
    CheckBox tablet_ui_check;

    SelectBox language_select_box;
    SelectBox window_size_select_box;
    SelectBox screen_ratio_select_box;

    TextButton default_screen_position_button;
    TextButton default_button;
    TextButton quit_button;
    TextButton export_save_button;

    public OptionWindow()
    {
        super(Assets.getSkin(),false,false);

        setBackground(Assets.getBackground());
        table.setBackground(Assets.getSlotBackground());

        // Copied into a new vector so later camera moves do not change the stored position.
        basic_pos = new Vector3(Global.current_screen.camera.position);

        settings = new Label(Assets.getBundle("game_settings"),new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        music = new Label(Assets.getBundle("music"),new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        sound = new Label(Assets.getBundle("sound"),new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        // Labels that sit beside another widget get a trailing space as a gap, and check box texts
        // below get a leading space.
        zoom = new Label(Assets.getBundle("zoom")+" ",new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        window_size = new Label(Assets.getBundle("window_size")+" ",new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        language = new Label(Assets.getBundle("language")+" ",new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        screen_ratio_label = new Label(Assets.getBundle("screen_ratio")+" ",new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        tablet_ui_label = new Label(Assets.getBundle("tablet_ui")+" ",new Label.LabelStyle(Assets.getFont(), Color.BLACK));


        // Both volume sliders cover 0 to 1 in steps of 0.1, the same scale the option's volume
        // fields are filled from.
        music_volume = new Slider(0,1,0.1f,false,Assets.getSkin());
        sound_volume = new Slider(0,1,0.1f,false,Assets.getSkin());
        // Android phones get a narrower zoom range capped at 0.875. Elsewhere 0.5 to 1.5 in steps
        // of 0.125 gives nine positions: 0.5, 0.625, 0.75 and so on up to 1.5.
        if(Global.getDeviceType()== Global.DEVICE_TYPE.PHONE_ANDROID) {
            zoom_slider = new Slider(0.5f, 0.875f, 0.1f, false, Assets.getSkin());
        }
        else
        {
            zoom_slider = new Slider(0.5f, 1.5f, 0.125f, false, Assets.getSkin());
        }

        zoom_lock_check = new CheckBox(" "+Assets.getBundle("zoom_lock"),Assets.getSkin());
        pan_lock_check = new CheckBox(" "+Assets.getBundle("pan_lock"),Assets.getSkin());

        full_screen_check = new CheckBox(" "+Assets.getBundle("full_screen"),Assets.getSkin());
        confirm_action_check = new CheckBox(" "+Assets.getBundle("confirm_act"),Assets.getSkin());
        use_short_cut_check = new CheckBox(" "+Assets.getBundle("use_short_cut"),Assets.getSkin());
        auto_choose_check = new CheckBox(" "+Assets.getBundle("auto_select"),Assets.getSkin());
        show_icon_name_check = new CheckBox(" "+Assets.getBundle("show_icon_name"),Assets.getSkin());
        scroll_abilities_check = new CheckBox(" "+Assets.getBundle("scroll_abilities"),Assets.getSkin());
        tablet_ui_check = new CheckBox(" "+Assets.getBundle("tablet_ui"),Assets.getSkin());

        // Item texts must match the strings the options hold: the language name,
        // screen_ratio.toString() and the text built by intToSizeText.
        language_select_box = new SelectBox(Assets.getSkin());
        language_select_box.setItems("KOREAN","ENGLISH","CHINESE");

        window_size_select_box = new SelectBox(Assets.getSkin());
        window_size_select_box.setItems("1x","2x","3x","4x");

        screen_ratio_select_box = new SelectBox(Assets.getSkin());
        screen_ratio_select_box.setItems("2:1","16:9","16:10","4:3","3:2");

        // Every listener is added further down, so these setValue, setChecked and setSelected
        // calls only update the display. They write nothing back into the options and do not
        // switch the screen mode.
        music_volume.setValue(Global.getOption().music_volume);
        sound_volume.setValue(Global.getOption().sound_volume);
        zoom_slider.setValue(Global.getOption().zoom);
        zoom_lock_check.setChecked(Global.getOption().zoom_lock);
        // The zoom lock listener only reacts to later changes, so the slider's starting disabled
        // state is set here by hand.
        zoom_slider.setDisabled(Global.getOption().zoom_lock);
        pan_lock_check.setChecked(Global.getOption().pan_lock);
        full_screen_check.setChecked(Global.getOption().full_screen);
        confirm_action_check.setChecked(Global.getOption().confirm_input);
        use_short_cut_check.setChecked(Global.getOption().use_short_cut);
        auto_choose_check.setChecked(Global.getOption().auto_choose);
        show_icon_name_check.setChecked(Global.getOption().show_icon_name);
        language_select_box.setSelected(Global.getOption().language);
        screen_ratio_select_box.setSelected(Global.getOption().screen_ratio.toString());
        window_size_select_box.setSelected(intToSizeText(Global.getOption().window_multiplier));

        scroll_abilities_check.setChecked(Global.getOption().scroll_abilities);
        // Checked only when the stored UI type is TABLET; any other type shows it unchecked.
        tablet_ui_check.setChecked(Global.getOption().ui_type== Global.UI_TYPE.TABLET);
        default_screen_position_button = new TextButton(Assets.getBundle("default_screen_position"),Assets.getSkin());
        default_screen_position_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Restores the camera's x and y from basic_pos but sets z to 0. It then resets
                // zoom in both the slider and the option.
                Global.current_screen.camera.position.set(basic_pos.x,basic_pos.y,0);
                zoom_slider.setValue(Global.getDefaultOption().zoom);
                Global.getOption().setZoom(Global.getDefaultOption().zoom);
            }
        });

        default_button = new TextButton(Assets.getBundle("default"),Assets.getSkin());
        default_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Applying a copy leaves the shared default object untouched. setValues pushes the
                // copy into the widgets, whose change listeners then store each value that differs
                // into the live option. Zoom is also set directly here.
                setValues(Global.getDefaultOption().copy());
                Global.getOption().setZoom(Global.getDefaultOption().zoom);
            }
        });

        quit_button = new TextButton(Assets.getBundle("quit"),Assets.getSkin());
        quit_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Settings are written to disk before leaving. The dungeon is quit only when the
                // current screen is a GameScreen; on any other screen the button just saves.
                saveValues();
                if(Global.current_screen instanceof GameScreen)
                {
                    ((GameScreen)Global.current_screen).quitDungeon();
                }
            }
        });


        // Layout: a title row spanning two columns, then a left and a right column of settings,
        // then a button row spanning both columns.
        Table main_buttons_table;
        Table options_1_table = new Table();

        table.add(settings).pad(20f).colspan(2).row();
        Table left_column_table = new Table();
        Table right_column_table = new Table();
        options_1_table.add(music);
        options_1_table.add(music_volume).pad(4).padLeft(15).row();
        options_1_table.add(sound);
        options_1_table.add(sound_volume).pad(4).padLeft(15).row();
        options_1_table.add(zoom);
        options_1_table.add(zoom_slider).pad(4).padLeft(15).row();
        table.add(left_column_table).pad(15f).top();
        table.add(right_column_table).pad(15f).padRight(30f).top().row();
        left_column_table.add(options_1_table).padLeft(4).row();
        left_column_table.add(zoom_lock_check).pad(4).padLeft(10).left().row();
        // Pan lock, the tablet UI box and the camera reset button are laid out only off desktop.
        // Full screen, window size and scroll abilities are laid out only on desktop. Widgets left
        // out of the layout are still created, filled and listened to.
        if(Global.device_type!= Global.DEVICE_TYPE.DESKTOP) {
            left_column_table.add(pan_lock_check).pad(4).padLeft(10).left().row();
        }
        left_column_table.row();

        Table window_size_table = new Table();
        Table screen_ratio_table = new Table();
        left_column_table.add(screen_ratio_table).pad(4).padLeft(10).left().row();
        screen_ratio_table.add(screen_ratio_label);
        screen_ratio_table.add(screen_ratio_select_box);
        // Full screen and window size are grouped because both go through setScreenMode with the
        // same multiplier.
        if(Global.getDeviceType()== Global.DEVICE_TYPE.DESKTOP) {
            left_column_table.add(full_screen_check).pad(4).padLeft(10).left().row();
            window_size_table.add(window_size).pad(4).padLeft(10).left();
            window_size_table.add(window_size_select_box);

            left_column_table.add(window_size_table).left().row();

            right_column_table.add(scroll_abilities_check).pad(4).padLeft(10).left().colspan(2).row();
        }
        else
        {
            right_column_table.add(tablet_ui_check).pad(4).padLeft(10).left().row();
        }

        right_column_table.add(confirm_action_check).pad(4).padLeft(10).left().colspan(2).row();

        right_column_table.add(use_short_cut_check).pad(4).padLeft(10).left().colspan(2).row();

        right_column_table.add(auto_choose_check).pad(4).padLeft(10).left().colspan(2).row();
        right_column_table.add(show_icon_name_check).left().pad(4).padLeft(10).colspan(2).row();
        Table language_table = new Table();
        language_table.add(language).left().pad(4).padLeft(10);
        language_table.add(language_select_box).padRight(10);
        left_column_table.add(language_table).left().row();

        main_buttons_table = new Table();
        table.add(main_buttons_table).pad(4).colspan(2);

        main_buttons_table.add(default_button).pad(4);
        if(Global.device_type!= Global.DEVICE_TYPE.DESKTOP) {
            main_buttons_table.add(default_screen_position_button).pad(5f);
        }

        export_save_button = new TextButton("Export Save",Assets.getSkin());
        export_save_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Assets.playButtonClickSound();
                // A success message names the export folder. On desktop it prefixes the external
                // storage root; elsewhere it shows only the relative folder. Any exception inside
                // exportSave leads to the failure message instead.
                if(exportSave())
                {
                    if(Global.getDeviceType()== Global.DEVICE_TYPE.DESKTOP) {
                        Global.showInformation("Exported to " + Gdx.files.getExternalStoragePath() + "sfd_export\\");
                        Global.showBigMessage("Exported to " + Gdx.files.getExternalStoragePath() + "sfd_export\\", true, false);
                    }
                    else
                    {
                        Global.showInformation("Exported to \\sfd_export\\");
                        Global.showBigMessage("Exported to \\sfd_export\\",true,false);
                    }
                }
                else
                {
                    Global.showBigMessage("Export failed ",false,false);
                }
            }
        });

        // The export button sits at the bottom of the right column with a fixed width of 150, not
        // in the main button row.
        right_column_table.add(export_save_button).width(150f).pad(10f);


        // close_button is inherited from BasicWindow and sits between the default and quit
        // buttons.
        main_buttons_table.add(close_button).pad(4);
        main_buttons_table.add(quit_button).pad(4);

        tablet_ui_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // On desktop the UI type is always set to TABLET, whatever the box shows.
                // Elsewhere an unchecked box selects MOBILE and a checked one TABLET.
                if(Global.getDeviceType()!= Global.DEVICE_TYPE.DESKTOP && !tablet_ui_check.isChecked())
                {
                    Global.getOption().ui_type = Global.UI_TYPE.MOBILE;
                }
                else
                {
                    Global.getOption().ui_type = Global.UI_TYPE.TABLET;
                }
            }
        });

        sound_volume.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Sound volume is only stored, while music volume goes through setMusicVolume on
                // the option object.
                Global.getOption().sound_volume = sound_volume.getValue();
            }
        });
        music_volume.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().setMusicVolume(music_volume.getValue());
            }
        });

        zoom_slider.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Also runs when setZoom or setValues move the slider, so the option follows every
                // change of slider value.
                Global.getOption().setZoom(zoom_slider.getValue());
            }
        });

        zoom_lock_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Keeps the slider's disabled state and the stored zoom_lock flag in step.
                if(zoom_lock_check.isChecked())
                {
                    zoom_slider.setDisabled(true);
                    Global.getOption().zoom_lock = true;
                }
                else
                {
                    zoom_slider.setDisabled(false);
                    Global.getOption().zoom_lock= false;
                }
            }
        });

        pan_lock_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().pan_lock = pan_lock_check.isChecked();
            }
        });

        full_screen_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                boolean set_to = full_screen_check.isChecked();
                // Asks for the new mode at the current window multiplier. A false return is
                // treated as the mode not having changed, so the message is shown and the box is
                // set back to its previous state.
                if(!Global.getOption().setScreenMode(Global.getOption().window_multiplier,set_to))
                {
                    Global.showBigMessage("Cannot change screen mode.",false,true);
                    // revert the check box without firing this listener again
                    full_screen_check.setProgrammaticChangeEvents(false);
                    full_screen_check.setChecked(!set_to);
                    full_screen_check.setProgrammaticChangeEvents(true);
                }

                // Reads the stored full_screen flag rather than set_to, so the window size box
                // follows the stored flag and not the request. Window size is locked while full
                // screen is on.
                if(Global.getOption().full_screen)
                {
                    window_size_select_box.setDisabled(true);
                }
                else
                {
                    window_size_select_box.setDisabled(false);
                }

            }
        });

        // Initial disabled state, set here because the full screen listener only runs on later
        // changes.
        if(Global.getOption().full_screen)
        {
            window_size_select_box.setDisabled(true);
        }
        else
        {
            window_size_select_box.setDisabled(false);
        }
        window_size_select_box.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Choosing a size always requests windowed mode with that multiplier; for example,
                // picking "3x" calls setScreenMode(3, false).
                int val = sizeTextToInt((String)window_size_select_box.getSelected());
                Global.getOption().setScreenMode(val,false);
            }
        });

        language_select_box.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The item text is passed as shown, for example "ENGLISH".
                Global.getOption().setLanguage((String)language_select_box.getSelected());
            }
        });

        screen_ratio_select_box.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The ratio text is passed as shown, for example "16:9".
                Global.getOption().setScreenRatio((String)screen_ratio_select_box.getSelected());
            }
        });

        confirm_action_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().confirm_input= confirm_action_check.isChecked();
            }
        });

        use_short_cut_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().use_short_cut= use_short_cut_check.isChecked();
            }
        });

        auto_choose_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().auto_choose = auto_choose_check.isChecked();
            }
        });

        show_icon_name_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().show_icon_name = show_icon_name_check.isChecked();
            }
        });

        scroll_abilities_check.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                Global.getOption().scroll_abilities= scroll_abilities_check.isChecked();
            }
        });
    }

    /**
     * Maps the stored multiplier to select box text. Any value other than 1 to 5 falls through
     * default into case 2, so 0 or 7 both become "2x".
     */
    private String intToSizeText(int multiplier)
    {
        switch(multiplier)
        {
            default:
            case 2:return "2x";

            case 1:return "1x";
            case 3:return "3x";
            case 4:return "4x";
            case 5:return "5x";
        }
    }

    /**
     * Inverse of intToSizeText: "1x" to "5x" give 1 to 5, and any other text gives 2.
     */
    private int sizeTextToInt(String s)
    {
        switch(s)
        {
            default:
            case "2x":return 2;

            case "1x":return 1;
            case "3x":return 3;
            case "4x":return 4;
            case "5x":return 5;
        }
    }

    /**
     * Saving here writes every change made through the listeners to settings.json.
     */
    @Override
    protected void closed()
    {
        saveValues();
    }

    /**
     * Copies each of the five save files that exists locally into sfd_export under external
     * storage, and skips missing files. It returns true even when no file exists. Any exception
     * stops the copying and returns false, and files already copied stay in the export folder.
     */
    public boolean exportSave()
    {
        try
        {

            if(Gdx.files.local("save1.sav").exists())
            {
                Gdx.files.local("save1.sav").copyTo(Gdx.files.external("sfd_export/save1.sav"));
            }

            if(Gdx.files.local("save_temp.sav").exists()) {
                Gdx.files.local("save_temp.sav").copyTo(Gdx.files.external("sfd_export/save_temp.sav"));
            }

            if(Gdx.files.local("save_backup.sav").exists()) {
                Gdx.files.local("save_backup.sav").copyTo(Gdx.files.external("sfd_export/save_backup.sav"));
            }

            if(Gdx.files.local("save_temp_backup.sav").exists()) {
                Gdx.files.local("save_temp_backup.sav").copyTo(Gdx.files.external("sfd_export/save_temp_backup.sav"));
            }

            if(Gdx.files.local("save_rooms.sav").exists()){
                Gdx.files.local("save_rooms.sav").copyTo(Gdx.files.external("sfd_export/save_rooms.sav"));
            }

            return true;
        }
        catch(Exception err)
        {
            return false;
        }
    }

    /**
     * Serializes the whole live option object with libGDX Json into local settings.json. On any
     * exception the user sees a message and nothing is thrown.
     */
    public void saveValues()
    {
        try
        {
            json.toJson(Global.getOption(), Gdx.files.local("settings.json"));
        }
        catch (Exception e)
        {
            Global.showBigMessage("Failed to save settings.",false,false);
        }
    }

    /**
     * Pushes opt into the widgets. Because these calls fire change events, each value that differs
     * reaches the live option through the listeners. The full screen box is set only on desktop.
     * setScreenMode is called on opt itself, with opt's own multiplier and full screen flag.
     */
    public void setValues(Global.OptionElts opt)
    {
        if(Global.music!=null) {
            Global.music.setVolume(opt.music_volume);
        }

        music_volume.setValue(opt.music_volume);
        sound_volume.setValue(opt.sound_volume);
        zoom_slider.setValue(opt.zoom);
        zoom_lock_check.setChecked(opt.zoom_lock);
        pan_lock_check.setChecked(opt.pan_lock);
        if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
            full_screen_check.setChecked(opt.full_screen);
        }
        confirm_action_check.setChecked(opt.confirm_input);
        use_short_cut_check.setChecked(opt.use_short_cut);
        auto_choose_check.setChecked(opt.auto_choose);
        show_icon_name_check.setChecked(opt.show_icon_name);
        language_select_box.setSelected(opt.language);
        screen_ratio_select_box.setSelected(opt.screen_ratio.toString());
        window_size_select_box.setSelected(intToSizeText(opt.window_multiplier));
        opt.setScreenMode(opt.window_multiplier,opt.full_screen);

        // Only the locked case is forced here. An unlock reaches the slider through the zoom lock
        // listener when setChecked changes the box.
        if(opt.zoom_lock)
        {
            zoom_slider.setDisabled(true);
        }

        scroll_abilities_check.setChecked(opt.scroll_abilities);
        // The tablet box is decided from the live option rather than from opt. It is checked on
        // desktop; elsewhere it is checked only when the live UI type is TABLET.
        if(Global.getDeviceType()!= Global.DEVICE_TYPE.DESKTOP&& Global.getOption().ui_type != Global.UI_TYPE.TABLET)
        {
            tablet_ui_check.setChecked(false);
        }
        else
        {
            tablet_ui_check.setChecked(true);
        }
    }

    /**
     * Moves the slider from outside the window; its change listener then stores the value through
     * setZoom on the option.
     */
    public void setZoom(float value)
    {
        zoom_slider.setValue(value);
    }

    /**
     * Only visibility changes; the button keeps its listener, which saves and may quit the
     * dungeon.
     */
    public void showQuitButton(boolean visible)
    {
        quit_button.setVisible(visible);
    }
}
