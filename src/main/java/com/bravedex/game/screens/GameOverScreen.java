/*
 * Shows the game-over image above an accept button; accepting plays the click sound, opens a new
 * MenuScreen, disposes this screen and its texture, and then calls Global.deleteGameSave().
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

public class GameOverScreen extends BasicScreen implements Constants {

    Table table;
    Texture game_over_texture;

    public GameOverScreen(final SigmaFiniteDungeon game) {

        super(game);

        TextButton acceptButton = new TextButton(Assets.getBundle("accept_button"), Assets.getSkin(), "gold");

        acceptButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playButtonClickSound();
                game.setScreen(new MenuScreen(game));
                // This runs after the screen switch and frees game_over_texture along with what
                // the base class holds, so the image cannot be drawn after this point.
                dispose();

                Global.deleteGameSave();


            }
        });
        Gdx.input.setInputProcessor(ui_stage);

        table = new Table(Assets.getSkin());
        table.setFillParent(true);

        // A new texture is created every time this screen is built, and disposed with it.
        game_over_texture = new Texture("sprite/game_over.png");
        Image image = new Image(game_over_texture);

        // The image takes the first row, centred, and the accept button goes in the row after it.
        table.add(image).center();
        table.row();

        Gdx.input.setInputProcessor(stage);
        // uniform() and spaceBottom(10) apply only to the button's cell.
        table.add(acceptButton).uniform().spaceBottom(10);

        ui_stage.addActor(table);

    }

    @Override
    public void dispose() {
        super.dispose();
        game_over_texture.dispose();
    }
}
