/*
 * Opens the game: show() queues asset loading, and each render draws the loading animation
 * full-screen and advances loading by one step. When Assets.update() reports completion, it scales
 * and filters the font, builds the game's lookup maps, initializes Global and opens the menu.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

public class LoadingScreen extends BasicScreen {

    private int percent;

    public float elapsed_time = 0;
    public boolean loading_done = false;

    float size_x = 0;
    float size_y = 0;

    float position_x = 0;
    float position_y = 0;

    public LoadingScreen(SigmaFiniteDungeon game, AssetManager manager) {

        super(game);

        size_x = Gdx.graphics.getWidth();
        size_y = Gdx.graphics.getHeight();

        position_x = 0;
        position_y = 0;

        // The manager is handed to Assets here, before show(), which libGDX's setScreen calls
        // ahead of the first render, so queueLoading and update both act on it.
        Assets.setManager(manager);

    }

    @Override
    public void render(float delta){

        super.render(delta);

        // The progress value is treated as a fraction, so 0.42 becomes 42.
        percent = (int)(Assets.getProgress() * 100);

        elapsed_time += Gdx.graphics.getDeltaTime();

        getBatch().begin();
        getBatch().draw((TextureRegion) game.loading_anim.getKeyFrame(elapsed_time), position_x, position_y, size_x, size_y);
        getBatch().end();

        if (Assets.update()) {

            // Called only for its side effects; the returned skin is discarded.
            Assets.getSkin();

            // For example, a desktop set to CHINESE uses 0.2375, while an Android phone in any
            // language other than ENGLISH uses 0.2875.
            if (Global.device_type == Global.DEVICE_TYPE.PHONE_ANDROID) {
                if (Global.getOption().language.equals("ENGLISH"))
                    Assets.getFont().getData().setScale(0.275f);
                else
                    Assets.getFont().getData().setScale(0.2875f);
            } else {
                if (Global.getOption().language.equals("ENGLISH"))
                    Assets.getFont().getData().setScale(0.225f);
                else if (Global.getOption().language.equals("CHINESE"))
                    Assets.getFont().getData().setScale(0.2375f);
                else
                    Assets.getFont().getData().setScale(0.25f);
            }

            Global.undo_data.removeUndoData();
            // Linear filtering, together with non-integer positions, keeps scaled glyphs smooth
            // when they are drawn at fractional coordinates.
            Assets.getFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.getFont().setUseIntegerPositions(false);

            Assets.LoadFloorMap();
            Assets.LoadTextureRegionSprites();
            Assets.LoadObjSprites();
            Assets.LoadNonObjSprites();
            Assets.LoadAbilitiesMap();
            Assets.LoadTurnEffectDataMap();
            Assets.LoadDeadAbilityMap();
            Assets.LoadEquipmentSeedMap();
            Assets.LoadJobsMap();
            Assets.LoadRoomShapeTypesMap();

            // Global.initialize() runs only after every map above is loaded, and the saved options
            // are applied after the menu has been set.
            Global.initialize();
            game.setScreen(new MenuScreen(game));
            Global.option.setOption();

        }

    }

    @Override
    public void show() {
        Assets.queueLoading();
    }

    class AssetLoadingThread extends Thread {

        @Override
        public void run() {

            percent = (int)(Assets.getProgress() * 100);

            if (Assets.update()) {
                loading_done = true;
            }

        }

    }

}
