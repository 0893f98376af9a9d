/*
 * Hosts a dungeon play session. The constructor registers its stages and a new HUD in Global. Game
 * over, win and quit each stop any playing music, switch to another screen and dispose this one.
 * Saving happens on pause, on quit, and once on the frame after saveNextRender() is called.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.actors.tables.HUD;

public class GameScreen extends BasicScreen implements Constants {

    /**
     * Set by saveNextRender() and cleared by render after the save and its "Saved" message, so
     * several requests before one frame lead to a single save.
     */
    private boolean have_to_save = false;

    public GameScreen(SigmaFiniteDungeon game) {

        super(game);
        Gdx.input.setCatchBackKey(true);

        Global.setStage(stage);
        Global.setUIStage(ui_stage);

        Global.setHUD(new HUD());
        Global.initializeInformationLabel();

        this.back_ground = new Texture(Gdx.files.internal("sprite/back_ground2.png"));

    }

    public void GameOver() {

        Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_GAME_OVER);
        // A ranking is recorded with false here and with true in WinTheGame; here the save is
        // deleted only after the screen has switched and this one is disposed.
        Global.addRanking(false);
        Global.dungeon_status.state_machine.setState(15);

        if (Global.music != null) {
            Global.music.stop();
        }

        game.setScreen(new GameOverScreen(game));
        dispose();

        Global.deleteGameSave();

    }

    public void WinTheGame() {

        Global.addRanking(true);

        // delete save files
        if (Gdx.files.local("save1.sav").exists()) Gdx.files.local("save1.sav").delete();
        if (Gdx.files.local("save_temp.sav").exists()) Gdx.files.local("save_temp.sav").delete();
        // Both named files are deleted only if they exist, before the backups are removed.
        Global.removeBackups();

        if (Global.music != null) {
            Global.music.stop();
        }

        game.setScreen(new WinScreen(game));
        dispose();

    }

    @Override
    public void pause() {

        Global.saveToFile();
    }

    public void quitDungeon() {


        if (Global.music != null) {
            Global.music.stop();
        }

        Global.saveToFile();
        game.setScreen(new MenuScreen(game));

        // These references are cleared only after saveToFile has run and the menu has been set.
        Global.current_dungeon_group = null;
        Global.current_dungeon_model = null;

        this.dispose();

    }

    @Override
    public void render(float delta) {

        if (have_to_save) {
            Global.saveToFile();
            Global.showBigMessage("Saved", 4, BOTTOM_OR_TOP.TOP, true, false);
            have_to_save = false;
        }

        super.render(delta);
    }

    @Override
    public void resume() {
        // Resume does not restore saved state; it only clears and reloads the assets.
        Assets.clearAndReloadAsset();
    }

    public void saveNextRender() {

        have_to_save = true;

    }

}
