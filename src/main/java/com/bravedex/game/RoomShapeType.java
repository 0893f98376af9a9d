/*
 * Plain data holder for one room theme, with public fields and no behaviour; the string keys start
 * null and the three obstacle and explosive lists start empty, so a theme that leaves a list out
 * can still be iterated.
 */
package com.bravedex.game;

import com.bravedex.game.actors.dungeon.ObjListElt;

import java.util.ArrayList;

/**
 * A room theme (data/room_shapes.json, Assets.room_shape_types_map): its floor, wall and door
 * (floor_map keys), device skins (non_obj_sprites_map keys), obstacles and explosives, the fire
 * bowl (jobs_map key), the flame trap statue's sprites (obj_sprites_map key) and its music.
 */
public class RoomShapeType {
    public String floor, wall, door;
    public String chest_box_skin, healing_shrine_skin, shrine_skin;
    public String fire_bowl_name, flame_trap_obj_name;
    public String theme_music;
    public ArrayList<ObjListElt> explosive_name_list = new ArrayList<ObjListElt>();
    public ArrayList<ObjListElt> dest_obs_info_list = new ArrayList<ObjListElt>();
    public ArrayList<ObjListElt> undest_obs_info_list = new ArrayList<ObjListElt>();
}
