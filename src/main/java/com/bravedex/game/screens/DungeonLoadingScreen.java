/*
 * Shows a looping loading animation while a background thread runs Global.load(), then hands the
 * loaded dungeon to a GameScreen. The thread reports only through two volatile flags and a message
 * string. Render polls those flags on the render thread each frame, so stage changes, the screen
 * switch and saving all happen there, not on the loader thread.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class DungeonLoadingScreen extends BasicScreen {

    TextureAtlas atlas;
    DungeonGroup dungeon;

    public GameScreen gameScreen;
    String loading_message;

    public float elapsed_time = 0;
    /**
     * Volatile so the render thread sees writes from the loader thread; loading_message is written
     * before either flag, so a reader that sees a flag as true also sees the message.
     */
    volatile boolean creating_done = false;
    volatile boolean loading_error = false;

    DungeonLoadingThread loadingThread = new DungeonLoadingThread();

    float size_x = 0;
    float size_y = 0;

    float position_x = 0;
    float position_y = 0;

    private Animation anim;

    public DungeonLoadingScreen(final SigmaFiniteDungeon game) {

        super(game);

        gameScreen = new GameScreen(game);

        size_x = Gdx.graphics.getWidth() * 0.7f;
        // With a 720-pixel-high window the bar starts 80 pixels tall at 50% height; resize later
        // makes it 35% of the height (252 pixels) at 30%.
        size_y = Gdx.graphics.getHeight() * 4f / 36f;

        position_x = Gdx.graphics.getWidth() * 0.15f;
        position_y = Gdx.graphics.getHeight() * 0.5f;

        this.anim = game.loading_anim;

        loadingThread.start();
    }

    @Override
    public void render(float delta) {

        elapsed_time += Gdx.graphics.getDeltaTime();

        super.render(delta);

        getBatch().begin();
        getBatch().draw((TextureRegion) anim.getKeyFrame(elapsed_time), position_x, position_y, size_x, size_y);
        getBatch().end();

        // The error check comes before the success check, so a failed load returns to the menu and
        // shows the message that Global.load() returned.
        if (loading_error) {
            game.setScreen(new MenuScreen(game));
            Global.showInformation(loading_message);
            return;
        }

        if (creating_done) {
            this.dungeon = Global.current_dungeon_group;

            gameScreen.stage.addActor(dungeon);

            // Once setScreen switches away, libGDX no longer renders this screen, so the dungeon
            // is added, sized and saved only once.
            dungeon.setBounds(0, 0, 1280f, 960f);
            game.setScreen(gameScreen);

            Global.saveDungeonStatus();
            Global.saveToFile();
            Global.removeBackups();
        }


    }

    @Override
    public void resize(int width, int height) {

        super.resize(width, height);

        size_x = width * 0.7f;
        size_y = height * 0.35f;

        position_x = width * 0.15f;
        position_y = height * 0.3f;

    }

    class DungeonLoadingThread extends Thread {

        @Override
        public void run() {

            loading_message = Global.load();

            if (loading_message == null) {
                creating_done = true;

                // creating_done is already set, so render may switch screens while this runs;
                // music starts only if the current room and its shape are non-null.
                if (Global.getCurrentRoom() != null && Global.getCurrentRoom().getModel().room_shape != null) {
                    Global.playMusic(Global.getCurrentRoom().getModel().room_shape.theme_music);
                }
            } else {
                loading_error = true;
            }

        }
    }

}
