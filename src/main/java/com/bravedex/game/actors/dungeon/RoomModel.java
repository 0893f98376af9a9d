/*
 * Builds one dungeon room from its entry in a DungeonSeed, at grid position x, y and floor z. The
 * constructor first has a MapActor create the room's map and cell devices. It then walks the
 * seed's object grid to place obstacles, monsters, bosses and traps into the RoomGroup, and
 * finally cuts doors toward neighbouring rooms. Afterwards the model answers whether the room
 * holds a chest or a scroll, and tracks whether the player has seen or entered it.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.ChestModel;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.FlameTrapButtonModel;
import com.bravedex.game.actors.devices.ItemModel;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.utils.Randomizer;
import com.bravedex.game.utils.StaticFunctions;

public class RoomModel implements Constants
{
	/**
	 * Room size in cells, taken from the seed: index 0 is the column count, index 1 is the row
	 * count.
	 */
	int[] room_size;
	ObjModel[][] obj_model_array;
	/**
	 * Assigned nowhere in this class; it only creates and fills enemy_list.
	 */
	Team player_list;
	Team enemy_list;
	public boolean boss_room;
	
	NonObjSprites glow;
	NonObjSprites light_emitter;
	
	/**
	 * Grid coordinates of this room inside the seed's room_array; zzz is the zero-based floor
	 * index.
	 */
	public int xxx;
	public int yyy;
	
	public int zzz;
	
	/**
	 * One-based floor number (zzz + 1), used to pick monsters and bosses from the pools and passed
	 * to the MapActor.
	 */
	int dungeon_level;

	/**
	 * These flags only ever go from false to true; no method here clears them.
	 */
	boolean visited = false;
	boolean known = false;

	/**
	 * Indexed by DIR.v; it holds the seed's own array object, so the seed and the room share it.
	 */
	public boolean has_door[];
	public ROOM_TYPE room_type;

	/**
	 * Kryo's VersionFieldSerializer reads this field only from data written at version 204400 or
	 * later.
	 */
	@VersionFieldSerializer.Since(204400) public RoomShapeType room_shape;	
	
	MapModel map_model;
	
	/**
	 * Only interior cells are scanned; the outer ring of cells is skipped. For room_size {7,5}, x
	 * runs over 1..5 and y over 1..3.
	 */
	public boolean doesRoomHaveChest()
	{
		for(int y=1; y<room_size[1]-1; y++)
			for(int x=1; x<room_size[0]-1; x++)
			{
				DeviceModel device_model = map_model.area_cell_models[x][y].device_model;
				if(device_model != null && device_model instanceof ChestModel)
					return true;
			}
		
		return false;
	}
	
	/**
	 * Uses the same interior scan as doesRoomHaveChest, but matches only item devices whose
	 * equipment type is SCROLL.
	 */
	public boolean doesRoomHaveScroll()
	{
		for(int y=1; y<room_size[1]-1; y++)
			for(int x=1; x<room_size[0]-1; x++)
			{
				DeviceModel device_model = map_model.area_cell_models[x][y].device_model;
				if(device_model != null && device_model instanceof ItemModel)
					if( ((ItemModel) device_model).getEquipModel().item_type == ITEM_TYPE.SCROLL )
						return true;
			}
		
		return false;
	}

	/**
	 * room_group is filled in place: it gets its room_model, its map and its object grid. The map
	 * must exist before the object loop, because several cases change device models that the
	 * MapActor has already created.
	 */
	public RoomModel(RoomShapeType room_shape, int x, int y, int z, DungeonSeed seed, RoomGroup room_group)
	{		
		this.has_door = seed.room_array[x][y][z].has_door;
		this.room_type = seed.room_array[x][y][z].room_type;
		this.xxx = x;
		this.yyy = y;
		this.zzz = z;
		// The seed uses zero-based floors, while the pools expect one-based levels.
		this.dungeon_level = z+1;
		
		room_group.room_model = this;
		
		this.room_shape = room_shape;
				
		room_group.map = new MapActor( room_shape, room_group, seed.room_array[x][y][z].room_size, 
				seed.room_array[x][y][z].array, 
				seed.item_pool, seed.equip_pool, seed.scroll_pool, seed.magic_equip_pool, seed.monster_pool, dungeon_level, seed.easy_mode);
		map_model = room_group.map.getModel();
	
		enemy_list = new Team();
		
		ObjActor obj_actor;
		// Taken from the same seed entry that the MapActor received, so the object grid matches
		// the map's cell array.
		this.room_size = seed.room_array[x][y][z].room_size;
		
		RoomSeed room_seed = seed.room_array[x][y][z];
		room_group.setObjArray( new ObjActor[ room_size[0] ][ room_size[1] ] );
		obj_model_array = new ObjModel[ room_size[0] ][ room_size[1] ];
				
		for(int row=0; row<room_size[1]; row++)
			for(int col=0; col<room_size[0]; col++)
			{
				obj_actor = null;				
				
				switch( room_seed.array[col][row] )
				{
				// Shrine, item and weapon cells hold no object actor; only the device the map
				// already placed is given its sprite from this room shape's skins.
				case ANGEL: map_model.area_cell_models[col][row].device_model.sprites = Assets.non_obj_sprites_map.get( room_shape.healing_shrine_skin ); break;
				case SHRINE: map_model.area_cell_models[col][row].device_model.sprites = Assets.non_obj_sprites_map.get( room_shape.shrine_skin ); break;
				case ITEM: map_model.area_cell_models[col][row].device_model.sprites = Assets.non_obj_sprites_map.get( room_shape.chest_box_skin ); break;
				case WEAPON: map_model.area_cell_models[col][row].device_model.sprites = Assets.non_obj_sprites_map.get( room_shape.chest_box_skin ); break;
				
				case EXPLOSIVE:
					// Explosives, fire bowls and fire traps get team -1 and level 1 and are not
					// AI-controlled.
					obj_actor = new ObjActor(col, row, -1, 1, 
							Assets.jobs_map.get( StaticFunctions.chooseAmong( room_shape.explosive_name_list ).job ), CONTROLLED.NONE, seed.easy_mode);
					break;
				
				case OBSTACLE:
					ObjListElt elt;
					// About 30% of generic obstacles are indestructible and the other 70% are
					// destructible.
					if(Randomizer.hitInRatio(.3f))
						elt = StaticFunctions.chooseAmong( room_shape.undest_obs_info_list );
					else
						elt = StaticFunctions.chooseAmong( room_shape.dest_obs_info_list );
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.NONE, seed.easy_mode);
					break;
				
				case FIRE_BOWL:				
					obj_actor = new ObjActor(col, row, -1, 1, 
							Assets.jobs_map.get( room_shape.fire_bowl_name ), CONTROLLED.NONE, seed.easy_mode);
					break;
				
				case UNDEST_OBS: 
					elt = StaticFunctions.chooseAmong(room_shape.undest_obs_info_list);
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.NONE, seed.easy_mode);
					// Turned to face the map's centre, which is computed from map_model.map_size
					// rather than room_size.
					obj_actor.getModel().setDirection( obj_actor.getModel().getDirectionTo(map_model.map_size[0]/2, map_model.map_size[1]/2) );
					break;
					
				case DEST_OBS: 
					elt = StaticFunctions.chooseAmong(room_shape.dest_obs_info_list );
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.NONE, seed.easy_mode);
					break;
					
				case MONSTER:
					elt = seed.monster_pool.getObj(dungeon_level);
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.AI, seed.easy_mode);
					obj_actor.getModel().setDirection( DIR.getRandomDIR() );
					// Ordinary monsters join enemy_list with a random facing; only boss cases set
					// a leader.
					enemy_list.add(obj_actor.getModel() );
					break;
					
				case BOSS_MONSTER:
					elt = seed.boss_pool.getObj(dungeon_level);
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.AI, seed.easy_mode);
					enemy_list.add(obj_actor.getModel());
					enemy_list.setLeader(obj_actor.getModel());
					// Any boss placement marks the room as a boss room.
					boss_room = true;
					obj_actor.getModel().setDirection( DIR.getRandomDIR() );
					break;
					
				case LAST_BOSS:
					// The last boss is always drawn at pool level 15, whatever the current floor.
					elt = seed.boss_pool.getObj(15);
					obj_actor = new ObjActor(col, row, elt.team, elt.level, 
							Assets.jobs_map.get(elt.job), CONTROLLED.AI, seed.easy_mode);
					enemy_list.add(obj_actor.getModel());
					enemy_list.setLeader(obj_actor.getModel());
					boss_room = true;
					obj_actor.getModel().setDirection( DIR.getRandomDIR() );
					break;
					
				case FIRE_TRAP:
					obj_actor = new ObjActor(col, row, -1, 1, 
							Assets.jobs_map.get("dragon_ling_statue"), CONTROLLED.NONE, seed.easy_mode);
					// The statue job gives the behaviour, and the sprite is then swapped for this
					// room shape's flame trap look.
					obj_actor.getModel().sprites = Assets.obj_sprites_map.get( room_shape.flame_trap_obj_name );
					
					//link adjacent trap buttons to this flame thrower
					if(col+1 >= 0 && col+1 <= room_size[0]-1 && row >= 0 && row <= room_size[1]-1)
					{
						// Buttons are map devices, so linking works whichever neighbour the loop
						// reaches first. Each in-bounds orthogonal neighbour holding a
						// FlameTrapButtonModel is pointed at this trap's cell.
						if(map_model.area_cell_models[col+1][row].device_model != null)
							if(map_model.area_cell_models[col+1][row].device_model instanceof FlameTrapButtonModel)
						   ( (FlameTrapButtonModel)map_model.area_cell_models[col+1][row].device_model ).setFlameThrower( map_model.area_cell_models[col][row] );
					}
					if(col-1 >= 0 && col-1 <= room_size[0]-1 && row >= 0 && row <= room_size[1]-1)
					{
						if(map_model.area_cell_models[col-1][row].device_model != null)
							if(map_model.area_cell_models[col-1][row].device_model instanceof FlameTrapButtonModel)
						  ( (FlameTrapButtonModel)map_model.area_cell_models[col-1][row].device_model ).setFlameThrower( map_model.area_cell_models[col][row] );
					}
					if(col >= 0 && col <= room_size[0]-1 && row+1 >= 0 && row+1 <= room_size[1]-1)
					{
						if(map_model.area_cell_models[col][row+1].device_model != null)
							if(map_model.area_cell_models[col][row+1].device_model instanceof FlameTrapButtonModel)
						  ( (FlameTrapButtonModel)map_model.area_cell_models[col][row+1].device_model ).setFlameThrower( map_model.area_cell_models[col][row] );
					}
					if(col >= 0 && col <= room_size[0]-1 && row-1 >= 0 && row-1 <= room_size[1]-1)
					{
						if(map_model.area_cell_models[col][row-1].device_model != null)
							if(map_model.area_cell_models[col][row-1].device_model instanceof FlameTrapButtonModel)
						  ( (FlameTrapButtonModel)map_model.area_cell_models[col][row-1].device_model ).setFlameThrower( map_model.area_cell_models[col][row] );
					}
					
					// The trap faces the map centre by default, and keeps that facing if none of
					// the four directions below passes the test.
					DIR dir = obj_actor.getModel().getDirectionTo( map_model.map_size[0]/2, map_model.map_size[1]/2 );
					obj_actor.getModel().setDirection(dir);
					int my_col, my_row;
					Vector2 v;
					
					// Tries up to four directions, starting at the centre-facing one and rotating
					// by (v+1)%4. For example, v=3 is followed by v=0.
					for(int i=0; i<4; i++)
					{
						v = dir.toMapVector();
						my_col = (int) v.x + col;
						my_row = (int) v.y + row;
					
						// Candidate cells must lie inside the room and not hold an obstacle,
						// another trap or the button, whose presser the fire would burn. The
						// first direction that passes wins.
						if(my_col >= 1 && my_col < room_size[0]-1 && my_row >= 1 && my_row < room_size[1]-1)
						{
							if(room_seed.array[ my_col][my_row] != OBJ.UNDEST_OBS &&
								room_seed.array[ my_col][my_row] != OBJ.OBSTACLE &&
								room_seed.array[ my_col][my_row] != OBJ.FIRE_TRAP &&
								room_seed.array[ my_col][my_row] != OBJ.FLAME_TRAP_BUTTON)
							{
								obj_actor.getModel().setDirection(dir);
								break;
							}
						}
						// The turn happens only when the candidate cell fails, so a passing
						// direction is kept by the break above.
						dir = DIR.toDIR((dir.v+1)%4);
					}

					break;
				}				

				// The object is stored at its model's xx/yy coordinates, not directly at col/row.
				if(obj_actor != null)
					room_group.setObj(obj_actor.getModel().xx, obj_actor.getModel().yy, obj_actor);
			}
		
		glow = Assets.non_obj_sprites_map.get("glow");
		light_emitter = Assets.non_obj_sprites_map.get("light_emitter");
		
		// UL and DR step along x, while UR and DL step along y, which gives the neighbouring
		// room's seed coordinates.
		if( has_door[DIR.UL.v] ) 
			room_group.map.makeDoor(DIR.UL, x-1, y, room_group, room_seed);	
		if( has_door[DIR.DR.v] ) 
			room_group.map.makeDoor(DIR.DR, x+1, y, room_group, room_seed);
		if( has_door[DIR.UR.v] ) 
			room_group.map.makeDoor(DIR.UR, x, y-1, room_group, room_seed);
		if( has_door[DIR.DL.v] ) 
			room_group.map.makeDoor(DIR.DL, x, y+1, room_group, room_seed);
		
		// Runs after every makeDoor call, so the map model sees all doors this room created.
		map_model.setDoorModels(room_group.map);
	}

	public int[] getRoomSize()
	{
		return room_size;
	}

	public boolean isKnown()
	{
		return known;
	}

	public boolean isVisited()
	{
		return visited;
	}
	
	public void setKnown()
	{
		known = true;		
	}
	
	public void setVisited()
	{
		visited = true;
	}
}
