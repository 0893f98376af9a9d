/*
 * Converts a MapActor's cell grid into a grid of cell models sized by map_size, leaving null where
 * the actor has no cell. Door models are filled separately by setDoorModels, so door_list holds
 * only nulls until that call is made after construction.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.actors.BasicModel;

public class MapModel extends BasicModel implements Constants {
    AreaCellModel[][] area_cell_models;
    public int[] map_size;
    public AreaCellModel[] door_list = new AreaCellModel[6];


    public MapModel(RoomShapeType room_shape, int[] map_size, int size, MapActor map_actor) {
        this.map_size = map_size;
        // Index order is [column i < map_size[0]][row j < map_size[1]], matching area_cell_array.
        area_cell_models = new AreaCellModel[map_size[0]][map_size[1]];
        for (int j = 0; j < map_size[1]; j++) {
            for (int i = 0; i < map_size[0]; i++) {
                if (map_actor.area_cell_array[i][j] != null) {
                    area_cell_models[i][j] = map_actor.area_cell_array[i][j].getModel();
                }
            }
        }
    }

    public void setDoorModels(MapActor map_actor) {
        // Copies all six door slots; an empty actor slot leaves its model slot unchanged.
        for (int i = 0; i < 6; i++) {
            if (map_actor.door_list[i] != null) {
                door_list[i] = map_actor.door_list[i].getModel();
            }
        }
    }
}
