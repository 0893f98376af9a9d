/*
 * Holds the dungeon's grid of room groups and shows one room at a time, with its map and a single
 * cursor. Desktop keyboard, mouse and scroll input, or touch taps, long presses, pans and pinches
 * on other devices, are turned into cursor moves, camera changes and flags on the current screen.
 * The one-shot getters read those flags and clear them, so the state machine stepped each frame in
 * act sees each click once. Room changes go through setRoom: it removes the old room's actors,
 * works out entry directions, attaches the new map and room, places the party and cursor, and
 * saves. Selection, current room and tooltips are shared through Global.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.actors.CursorActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

/**
 * Child order matters: the current map is added before its room, so the room draws over it, and
 * the cursor is a child of the room, not of this group.
 */
public class DungeonGroup extends Group implements Constants {
	/**
	 * One cursor is reused across rooms: removeRoom detaches it and each room switch adds it to
	 * the new room.
	 */
	CursorActor cursor;
	/**
	 * Changed only through setAttacker and releaseAttacker, and setAttacker always clears the old
	 * value first.
	 */
	private ObjModel attacker;
	private DungeonModel dungeon_model;
	/**
	 * Indexed [x][y][z] with sizes from dungeon_size; slots without a room model stay null, so
	 * lookups must null-check.
	 */
	public RoomGroup[][][] rooms;
	private RoomGroup current_room;
	/**
	 * Kept in step with current_room on every room switch; all screen-to-cell conversions for
	 * input go through it.
	 */
	public MapActor current_map;
	
	/**
	 * Last stage coordinates passed to setCursorPosition(float, float), recorded even when the
	 * cell does not change.
	 */
	public float mouse_position_x = 0;
	public float mouse_position_y = 0;
	/**
	 * Sign of the last wheel scroll (-1, 0 or 1), cleared when isMouseScrolled or resetClick reads
	 * it.
	 */
	private int mouse_scrolled = 0;

	public DungeonGroup(){}
	
	/**
	 * Builds a RoomGroup and MapActor for every non-null room model, then attaches the room named
	 * by dungeon_status directly instead of through setRoom, so no entry directions, music or
	 * saving happen here.
	 */
	public DungeonGroup(DungeonModel dungeon_model){
		attacker = null;
		this.rooms = new RoomGroup[dungeon_model.dungeon_size[0]][dungeon_model.dungeon_size[1]][dungeon_model.dungeon_size[2]];
		this.dungeon_model = dungeon_model;
		cursor = new CursorActor();
		
		for (int zzz = 0; zzz < dungeon_model.dungeon_size[2]; zzz ++){
			for (int yyy = 0; yyy < dungeon_model.dungeon_size[1]; yyy ++){
				for (int xxx = 0; xxx < dungeon_model.dungeon_size[0]; xxx ++){
					// Order per room: create the group, attach its map, fill the map's cell array,
					// then initialise the room's own models.
					if (dungeon_model.room_models[xxx][yyy][zzz] != null){
						rooms[xxx][yyy][zzz] = new RoomGroup(dungeon_model.room_models[xxx][yyy][zzz]);
						rooms[xxx][yyy][zzz].map = new MapActor(dungeon_model.room_models[xxx][yyy][zzz].map_model, rooms[xxx][yyy][zzz]);
						rooms[xxx][yyy][zzz].map.initializeAreaCellArray(rooms[xxx][yyy][zzz].map.getModel(), rooms[xxx][yyy][zzz]);
						rooms[xxx][yyy][zzz].initializeRoomModels(dungeon_model.room_models[xxx][yyy][zzz]);
					}
				}
			}
		}
		
		// The slot named by dungeon_status must hold a room, since getMap is called on it straight
		// away.
		RoomGroup start_room = rooms[dungeon_model.dungeon_status.room_xxx][dungeon_model.dungeon_status.room_yyy][dungeon_model.dungeon_status.room_zzz];
		addActor(start_room.getMap());
		addActor(start_room);
		current_map = start_room.getMap();
		setCurrentRoom(start_room);
		getCurrentRoom().addActor(cursor);
		
		// The cursor starts at cell (0,0) but is drawn at the stage centre until a later
		// setCursorPosition snaps it onto a cell.
		cursor.setMapPosition(0, 0);
		cursor.moveTo(Global.getStage().getWidth()*0.5f, Global.getStage().getHeight()*0.5f);
		addListener();
		// The keys (cursor and zoom) reach the loaded group as they reach one that entered a room.
		Global.getStage().setKeyboardFocus(this);
	}
	
	/**
	 * Generates the model from the seed and registers this group in Global before entering the
	 * first room.
	 */
	public DungeonGroup(DungeonSeed seed){
		dungeon_model = new DungeonModel(seed, this);
		Global.current_dungeon_group = this;
		cursor = new CursorActor();
		
		// The first room is on floor 0 with dungeon_started true, so no theme music is started for
		// it.
		setRoom(seed.initial_room[0][0], seed.initial_room[0][1], 0, false, true);
		addListener();
	}
	
	/**
	 * Mirrors the selection into the dungeon status as a model and into Global as an actor; null
	 * clears both.
	 */
	private void setSelectedObj(ObjActor obj){
		if (obj != null){
			getModel().dungeon_status.selected_model = obj.getModel();
			Global.setSelectedObj(obj);
		}
		else{
			getModel().dungeon_status.selected_model = null;
			Global.setSelectedObj(null);
		}
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		
		if (Global.isDungeonReceiveInput() && cursor.isMapPositionChanged()){			
			ObjActor actor = getCurrentRoom().getObjActor(cursor.getXX(), cursor.getYY());
			AreaCellModel cell = getCurrentRoom().getMap().getCellModel(cursor.getXX(), cursor.getYY());
			
			// Hover tooltips are shown only on desktop; touch devices get them from longPress
			// instead.
			if (Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP){
				if (actor != null){
					Global.getHUD().addCursorObj(actor);
					// In state 11 or 13 the object is still added to the HUD, but no tooltip is
					// set.
					if (getGFSM().getCurrentState() != 11 &&
						getGFSM().getCurrentState() != 13){
					Global.setTooltip(actor.getModel());
					}
				}
				else if (cell != null && cell.device_model != null &&
						getGFSM().getCurrentState() != 11 &&
						getGFSM().getCurrentState() != 13){
					Global.setTooltip(cell.device_model);
				}
				else{
					Global.releaseScreenTooltip();
				}
			}
		}

		// The state machine steps every frame, whether or not input is allowed.
		getModel().dungeon_status.state_machine.act(delta);
		
		if (isMouseClicked()){
			getModel().dungeon_status.state_machine.getCurrentState();
		}
	}
	
	/**
	 * Steps one cell in the x/y grid: DL adds 1 to y, DR adds 1 to x, UL subtracts 1 from x, UR
	 * subtracts 1 from y. AB and BL leave the coordinates unchanged and so return the same slot.
	 * Returns null off the grid or for an empty slot. Example: (2,0,z) with UR gives y = -1, so
	 * null.
	 */
	public RoomGroup getAdjacentRoom(int xx, int yy, int zz, DIR dir){
		switch(dir){
		case AB:
			break;
		case BL:
			break;
		case DL:
			yy += 1;
			break;
		case DR:
			xx += 1;
			break;
		case UL:
			xx -= 1;
			break;
		case UR:
			yy -= 1;
			break;
		default:
			break;
		
		}
		if (xx < 0 || xx >= getModel().dungeon_size[0] || yy < 0 || yy >= getModel().dungeon_size[1]){
			return null;
		}
		else{
			return rooms[xx][yy][zz];
		}
	}
	
	
	/**
	 * Desktop gets an InputListener for keys, mouse and wheel; other devices get a gesture
	 * listener for long press, pan, pinch and tap. Both record the clicked cell in dungeon status
	 * and then set the screen's clicked flag.
	 */
	public void addListener(){
		if (Global.device_type == Global.DEVICE_TYPE.DESKTOP){
			
			// Scroll focus on both the game stage and the UI stage routes wheel events to this
			// group's scrolled handler.
			Global.current_screen.stage.setScrollFocus(this);
			Global.current_screen.ui_stage.setScrollFocus(this);
			
			this.addListener(new InputListener(){
				@Override
				public boolean keyDown(InputEvent event, int keycode){
					// Each of two diagonals has two keys (H or I, J or O), while L and K have one
					// each; returning true marks the key handled.
					if (keycode == Keys.H || keycode == Keys.I){
						setCursorPosition(DIR.UL);
						return true;
					}
					else if (keycode == Keys.J || keycode == Keys.O){
						setCursorPosition(DIR.UR);
						return true;
					}
					else if (keycode == Keys.L){
						setCursorPosition(DIR.DR);
						return true;
					}
					else if (keycode == Keys.K){
						setCursorPosition(DIR.DL);
						return true;
					}
					return false;
				}
				@Override
				public boolean keyUp(InputEvent event, int keycode){
					// Zoom acts on key release in steps of 0.125: plus or equals passes a negative
					// amount and minus a positive one.
					if (keycode == Keys.PLUS || keycode == Keys.EQUALS){
						Global.current_screen.zoom(-0.125f);
						return true;
					}
					else if (keycode == Keys.MINUS){
						Global.current_screen.zoom(0.125f);
						return true;
					}
					return false;
				}
				
				@Override
				public boolean mouseMoved(InputEvent event, float x, float y){
					setCursorPosition(x, y);
					return true;
				}
				
				@Override
				public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY){
					if (Global.current_dungeon_group != null){
						mouse_scrolled = (int)Math.signum(amountY);
					}
					return false;
				}
				
				// Returning true is what makes Scene2D deliver the matching touchUp to this
				// listener.
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button){
					// A release that ends a drag is not treated as a click.
					if (!isDragged()){
						if (button == Buttons.LEFT){
							setCursorPosition(x, y);
							// The clicked cell is stored before the flag is raised, so whoever
							// consumes the click finds the cell already set.
							getModel().dungeon_status.clicked_xx = current_map.toMapXX(x, y);
							getModel().dungeon_status.clicked_yy = current_map.toMapYY(x, y);
							cursor.doSelectAction();
							Global.current_screen.clicked = true;
						}
						else if (button == Buttons.RIGHT){
							// A right click only raises a flag, which isRightMouseClicked reads
							// once.
							Global.current_screen.right_clicked = true;
						}
					}
				}
			});
		}
		else{
			this.addListener(new ActorGestureListener(){
				// Per-gesture state: tool_tipped lasts until the next touchUp, panning and zooming
				// are reset on each touchDown, and initialScale is the camera zoom when the touch
				// began.
				boolean tool_tipped = false;
				boolean panning = false;
				boolean zooming = false;
				float initialScale = 1;
				
				@Override
				public boolean longPress(Actor actor, float x, float y){
					super.longPress(actor, x, y);
					if (Global.isDungeonReceiveInput()){
						int xx = current_map.toMapXX(x, y);
						int yy = current_map.toMapYY(x, y);
						// In state 11, with the press inside the area computer's area, targets are
						// computed for the selected model's selected action at the cursor's cell.
						// touchDown has already moved the cursor there, and the targets' accuracy
						// and damage are shown.
						if (Global.dungeon_status.state_machine.getCurrentState() == 11 &&
								Global.current_dungeon_model.dungeon_status.area_computer.isInArea(xx, yy)){
							Global.current_dungeon_model.dungeon_status.area_computer.setTargetList(
								Global.current_dungeon_model.dungeon_status.area_computer.computeTarget(
										Global.getSelectedModel().getSelectedAction(), 
									Global.current_dungeon_group.current_map.getCellModel(
											Global.current_dungeon_group.cursor.getXX(),
											Global.current_dungeon_group.cursor.getYY())
											, Global.getSelectedModel()));
							((Ability)Global.getSelectedModel().getSelectedAction().action)
								.showTargetsAccuracyAndDamage(Global.getSelectedModel().getSelectedAction().getLevel());
							// Setting tool_tipped makes the coming touchUp close the tooltip
							// instead of acting as a tap.
							tool_tipped = true;
						}
						ObjActor obj_actor = Global.getCurrentRoom().getObjActor(cursor.getXX(), cursor.getYY());
						AreaCellModel cell = Global.getCurrentRoom().getMap().getCellModel(cursor.getXX(), cursor.getYY());
						
						if (obj_actor != null){
							Global.getHUD().addCursorObj(obj_actor);
							if (getGFSM().getCurrentState() != 11 &&
									getGFSM().getCurrentState() != 13){
								Global.setTooltip(obj_actor.getModel());
								tool_tipped = true;
							}
						}
						else if (cell != null && cell.device_model != null &&
								getGFSM().getCurrentState() != 11 &&
								getGFSM().getCurrentState() != 13){
							Global.setTooltip(cell.device_model);
							tool_tipped = true;
						}
						else{
							// Nothing to show, so both kinds of tooltip are released.
							Global.releaseScreenTooltip();
							Global.releaseTooltip();
						}
					}
					
					return true;
				}
				
				@Override
				public void pan(InputEvent event, float x, float y, float deltaX, float deltaY){
					if (!Global.getOption().pan_lock){
						panning = true;
						// Moves the camera against the finger, scaled by zoom: deltaX 10 at zoom
						// 0.5 shifts the camera x by -5.
						Global.current_screen.camera.position.add(-deltaX*Global.current_screen.camera.zoom, -deltaY*Global.current_screen.camera.zoom, 0);
						Global.current_screen.camera.update();
					}
				}
				
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button){
					// Each new touch resets the gesture flags, moves the cursor to the touch point
					// and records the zoom that pinch scaling starts from.
					panning = false;
					zooming = false;
					setCursorPosition(x, y);
					initialScale = Global.current_screen.camera.zoom;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button){
					// A plain tap, with no pan, pinch or long-press tooltip, acts like a desktop
					// left click on the touched cell.
					if (!panning && !zooming && !tool_tipped){
						
						setCursorPosition(x, y);
						getModel().dungeon_status.clicked_xx = current_map.toMapXX(x, y);
						getModel().dungeon_status.clicked_yy = current_map.toMapYY(x, y);
						cursor.doSelectAction();
						Global.current_screen.clicked = true;
					}
					// After a long-press tooltip, the release only closes it, cancels any pending
					// click and clears stage focus.
					if (tool_tipped){
						Global.releaseScreenTooltip();
						Global.releaseTooltip();
						tool_tipped = false;
						Global.current_screen.clicked = false;
						Global.current_screen.getStage().unfocusAll();
					}
				}
				
				@Override
				public void zoom(InputEvent event, float initialDistance, float distance){
					if (!Global.getOption().zoom_lock){
						zooming = true;
						// Scale is inverse to finger spread. With initialScale 0.75, going from
						// 100 to 150 gives 0.5, which is accepted; spreading to 200 gives 0.375,
						// outside 0.5 to 0.875, so the zoom is left as it is rather than clamped.
						float new_scale = (initialDistance*initialScale)/distance;
						if (0.5 <= new_scale && new_scale <= 0.875){
							Global.getOption().setZoom(new_scale);
							Global.current_screen.camera.update();
						}
					}
				}
			});
		}
	}
	
	/**
	 * True only when every non-null room on every floor reports its enemies annihilated; it stops
	 * at the first room that doesn't.
	 */
	public boolean checkDungeonClear(){
		DungeonModel dungeon = getModel();
		for (int xxx = 0; xxx < dungeon.dungeon_size[0]; xxx ++){
			for (int yyy = 0; yyy < dungeon.dungeon_size[1]; yyy ++){
				for (int zzz = 0; zzz < dungeon.dungeon_size[2]; zzz ++){
					if (rooms[xxx][yyy][zzz] != null && !rooms[xxx][yyy][zzz].checkEnemyAnnihilated()){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * True when every non-null object in the team has obj_state 4; a team with no objects also
	 * counts.
	 */
	public boolean checkTeamAnnihilated(int team_index){
		for (ObjModel obj : getModel().dungeon_status.team_lists[team_index].getObjs()){
			if (obj != null){
				if (obj.obj_state != 4){
					return false;
				}
			}
			
		}
		return true;
	}
	
	/**
	 * Returns -1 if the leader of team 0 is dead (game over),
	 * 1 if team 1 is annihilated (win), otherwise 0.
	 */
	public int checkWinorGameOver(int team_index){
		DungeonModel dungeon = getModel();
		
		// The team 0 leader check comes first, so if both conditions hold the result is -1. The
		// losing team is eliminated before returning.
		if (dungeon.dungeon_status.team_lists[0].getLeader() != null &&
				dungeon.dungeon_status.team_lists[0].getLeader().obj_state == 4){
			dungeon.dungeon_status.team_lists[0].eliminateTeam();
			return -1;
		}
		else if (checkTeamAnnihilated(1)){
			dungeon.dungeon_status.team_lists[1].eliminateTeam();
			return 1;
		}
		else{
			return 0;
		}
	}
	
	/**
	 * Does nothing when nothing is selected. Otherwise it closes the shared inventory window,
	 * removes the object's abilities from the HUD, deselects the model and clears both selection
	 * records.
	 */
	public void deSelectObj(){
		if (getSelectedObj() != null){
			Global.hideCommonInventoryWindow();
			Global.getHUD().removeAbility(getSelectedObj());
			getSelectedObj().getModel().deSelectActor();
			setSelectedObj(null);
		}
	}
	
	/**
	 * Either value also drops any pending click, so a stale click isn't read once clicking
	 * resumes.
	 */
	public void enableClick(boolean value){
		getModel().dungeon_status.enable_click = value;
		Global.current_screen.clicked = false;
	}
	
	public OrthographicCamera getCamera(){
		return Global.current_screen.camera;
	}
	
	public MapActor getCurrentMap(){
		return current_map;
	}
	
	public RoomGroup getCurrentRoom(){
		return current_room;
	}
	
	/**
	 * Searches team 0, then team 1, for an object with obj_state 4 at the cell; the first match
	 * wins, and null is returned if none.
	 */
	public ObjModel getDeadObj(int xx, int yy){
		for (int team_cnt = 0; team_cnt <= 1; team_cnt ++){
			for (ObjModel obj : getModel().dungeon_status.team_lists[team_cnt].getObjs()){
				if (obj != null){
					if (obj.obj_state == 4 &&
							obj.xx == xx && obj.yy == yy){
						return obj;
					}
				}
			}
		}
		return null;
	}
	
	public ObjModel getAttacker(){
		return attacker;
	}
	
	public GFSM getGFSM(){
		return getModel().dungeon_status.state_machine;
	}
	
	public DungeonModel getModel(){
		return dungeon_model;
	}
	
	public ObjActor getSelectedObj(){
		return Global.getSelectedObj();
	}
	
	public Team getTeam(int index){
		return getModel().dungeon_status.team_lists[index];
	}
	
	/**
	 * This getter and the click, right-click and scroll getters are one-shot reads: each clears
	 * what it reports, so only one caller sees an event.
	 */
	public Boolean isButtonPressed(){
		if (Global.current_screen.button_pressed){
			Global.current_screen.button_pressed = false;
			return true;
		}
		return false;
	}
	
	public boolean isDragged(){
		if (Global.current_screen.dragged){
			return true;
		}
		else{
			return false;
		}
	}
	
	public Boolean isMouseClicked(){
		// While clicking is disabled, a click stays pending, and enableClick clears it.
		if (getModel().dungeon_status.enable_click && Global.current_screen.clicked){
			Global.current_screen.clicked = false;
			return true;
		}
		return false;
	}
	
	public int isMouseScrolled(){
		if (mouse_scrolled != 0){
			int scrolled = mouse_scrolled;
			mouse_scrolled = 0;
			return scrolled;
		}
		else{
			return 0;
		}
	}
	
	public Boolean isRightMouseClicked(){
		if (Global.current_screen.right_clicked){
			Global.current_screen.right_clicked = false;
			return true;
		}
		return false;
	}
	
	/**
	 * True when no non-null object in the team has obj_state 1.
	 */
	public boolean isTeamEnd(int team_index){
		for (ObjModel obj : getModel().dungeon_status.team_lists[team_index].getObjs()){
			if (obj != null && obj.obj_state == 1){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Teams without an inventory are skipped.
	 */
	public void makeTeamInventoryActorsFromModel(){
		for (Team team : getModel().dungeon_status.team_lists){
			if (team.getInventory() != null){
				team.getInventory().makeActorsFromModels();
			}
		}
	}
	
	public void releaseAttacker(){
		attacker = null;
	}
	
	/**
	 * Each step is skipped when its target is null, so this can run before any room has been set.
	 */
	public void removeRoom(){
		if (cursor != null){
			cursor.remove();
		}
		if (current_map != null){
			current_map.remove();
		}
		if (getCurrentRoom() != null){
			getCurrentRoom().removeRoom();
		}
	}
	
	/**
	 * Clears every pending input flag at once, including the scroll value.
	 */
	public void resetClick(){
		Global.current_screen.clicked = false;
		Global.current_screen.right_clicked = false;
		Global.current_screen.button_pressed = false;
		mouse_scrolled = 0;
	}
	
	/**
	 * Marks every existing room on the current room's floor as visited.
	 */
	public void revealFloorMap(){
		int room_zzz = getCurrentRoom().getModel().zzz;
		for (int yyy = 0; yyy < getModel().dungeon_size[1]; yyy ++){
			for (int xxx = 0; xxx < getModel().dungeon_size[0]; xxx ++){
				if (rooms[xxx][yyy][room_zzz] != null){
					rooms[xxx][yyy][room_zzz].getModel().visited = true;
				}
			}
		}
	}
	
	/**
	 * Marks as known the current room and its up to eight neighbours on the same floor. At (0,0),
	 * only (0,0), (0,1), (1,0) and (1,1) are in range.
	 */
	public void revealNearRoom(){
		int xxx, yyy, zzz;
		xxx = getCurrentRoom().getModel().xxx;
		yyy = getCurrentRoom().getModel().yyy;
		zzz = getCurrentRoom().getModel().zzz;
		
		for (int dx = -1; dx < 2; dx ++){
			for (int dy = -1; dy < 2; dy ++){
				int near_xxx = xxx+dx, near_yyy = yyy+ dy;
				if (near_xxx < 0 || near_xxx >= getModel().dungeon_size[0] ||
						near_yyy < 0 || near_yyy >= getModel().dungeon_size[1]){
					continue;
				}
				RoomGroup room = rooms[near_xxx][near_yyy][zzz];
				if (room != null){
					room.getModel().known = true;
				}
			}
		}
	}
	
	/**
	 * Reselecting the same actor returns early. Otherwise the old selection is torn down first and
	 * the HUD receives the new one even when it is null. A non-null object plays a sound chosen by
	 * team and runs its model's selectActor.
	 */
	public void selectObj(ObjActor obj){
		if (getSelectedObj() == obj){
			return;
		}
		
		deSelectObj();
		Global.setSelectedObj(obj);
		setSelectedObj(obj);
		Global.getHUD().addObj(getSelectedObj());
		
		if (obj != null){
			if (obj.getModel().getTeam() == 0){
				Assets.playSound("select.wav");
			}
			else{
				Assets.playSound("button_click.wav");
			}
		
			getSelectedObj().getModel().selectActor();
			Global.renewItemWindow();
		}
	}
	
	/**
	 * Always clears first, so passing null releases the attacker and returns false.
	 */
	public boolean setAttacker(ObjModel attacker_){
		releaseAttacker();
		if (attacker_ != null){
			attacker = attacker_;
			return true;
		}
		return false;
	}
	
	/**
	 * Jumps to final_boss_room with fixed directions DL to UR and no same-room check, music or
	 * save. The cursor is reset to (0,0) at the stage centre, and the whole stage fades in over
	 * half a second.
	 */
	public void setBossRoom(){
		int xxx = getModel().final_boss_room[0];
		int yyy = getModel().final_boss_room[1];
		int zzz = getModel().final_boss_room[2];
		DungeonModel.DungeonStatus status = getModel().dungeon_status;
		
		status.area_computer.clearTargetList();
		
		removeRoom();
		status.from_dir = DIR.DL;
		status.to_dir = DIR.UR;
		status.room_xxx = xxx;
		status.room_yyy = yyy;
		status.room_zzz = zzz;
		addActor(rooms[xxx][yyy][zzz].getMap());
		addActor(rooms[xxx][yyy][zzz]);
		current_map = rooms[xxx][yyy][zzz].getMap();
		if (current_room != null){
			// The room being left drops its player list before the switch.
			current_room.room_model.player_list = null;
		}
		setCurrentRoom(rooms[xxx][yyy][zzz]);
		getCurrentRoom().addActor(cursor);
		getCurrentRoom().getModel().setVisited();
		// Team 1 becomes the new room's enemy list, and team 0 is placed into the room by its
		// setRoom.
		status.team_lists[1] = getCurrentRoom().getEnemyList();
		getCurrentRoom().setRoom(status.team_lists[0], status.from_dir, status.to_dir);
		cursor.setMapPosition(0, 0);
		cursor.moveTo(Global.getStage().getWidth()*0.5f, Global.getStage().getHeight()*0.5f);
		Global.getStage().getRoot().addAction(Actions.sequence(
				Actions.fadeOut(0),
				Actions.fadeIn(0.5f)
				));
	}
	
	/**
	 * Keeps the local and Global current room in sync; the int and DIR cursor overloads read
	 * Global's copy.
	 */
	public void setCurrentRoom(RoomGroup room){
		current_room = room;
		Global.setCurrentRoom(room);
	}
	
	/**
	 * Converts stage coordinates to a cell through current_map without the isInFloor check used by
	 * the other overloads. On a cell change, the HUD object is released and the cursor is drawn at
	 * the cell's screen point, raised by the cell actor's z plus 5.
	 */
	public void setCursorPosition(float x, float y){
		mouse_position_x = x;
		mouse_position_y = y;
		cursor.setMapPosition(current_map.toMapXX(x, y), current_map.toMapYY(x, y));
		
		if (cursor.isMapPositionChanged()){
			Global.getHUD().releaseObj();
			cursor.moveTo(
					current_map.toScreenX(cursor.getXX(), cursor.getYY()), 
					current_map.toScreenY(cursor.getXX(), cursor.getYY()) + current_map.getCellActor(cursor.getXX(), cursor.getYY()).getZ() + 5
			);
			// With no object on the cell, the cursor's z drops to 0.
			if (getCurrentRoom().getObjActor(cursor.getXX(), cursor.getYY()) == null){
				cursor.setZ(0);
			}
		}
	}
	
	public void setCursorPosition(int xx, int yy){
		// A cell off the floor of Global's current room is ignored.
		if (Global.getCurrentRoom().getMap().isInFloor(xx, yy)){
			cursor.setMapPosition(xx, yy);
			if (cursor.isMapPositionChanged()){
				Global.getHUD().releaseObj();
				cursor.moveTo(
						current_map.toScreenX(cursor.getXX(), cursor.getYY()), 
						current_map.toScreenY(cursor.getXX(), cursor.getYY()) + current_map.getCellActor(cursor.getXX(), cursor.getYY()).getZ() + 5
				);
				if (getCurrentRoom().getObjActor(cursor.getXX(), cursor.getYY()) == null){
					cursor.setZ(0);
				}
			}
		}
	}
	
	/**
	 * Uses the same step table as getAdjacentRoom, but within the room; a step off the floor is
	 * ignored, so the cursor stops at edges.
	 */
	public void setCursorPosition(DIR dir){
		int xx = cursor.getXX();
		int yy = cursor.getYY();
		switch(dir){
		case AB:
			break;
		case BL:
			break;
		case DL:
			yy ++;
			break;
		case DR:
			xx ++;
			break;
		case UL:
			xx --;
			break;
		case UR:
			yy --;
			break;
		default:
			break;
		}
		if (Global.getCurrentRoom().getMap().isInFloor(xx, yy)){
			cursor.setMapPosition(xx, yy);
			if (cursor.isMapPositionChanged()){
				Global.getHUD().releaseObj();
				cursor.moveTo(
						current_map.toScreenX(cursor.getXX(), cursor.getYY()), 
						current_map.toScreenY(cursor.getXX(), cursor.getYY()) + current_map.getCellActor(cursor.getXX(), cursor.getYY()).getZ() + 5
				);
				if (getCurrentRoom().getObjActor(cursor.getXX(), cursor.getYY()) == null){
					cursor.setZ(0);
				}
			}
		}
	}
	
	/**
	 * These overloads fill in the current floor, just_arrived false and dungeon_started false.
	 */
	public void setRoom(int xxx, int yyy){
		this.setRoom(xxx, yyy, getModel().dungeon_status.room_zzz);
	}
	
	public void setRoom(int xxx, int yyy, int zzz){
		setRoom(xxx, yyy, zzz, false);
	}
	
	public void setRoom(int xxx, int yyy, int zzz, boolean just_arrived){
		setRoom(xxx, yyy, zzz, just_arrived, false);
	}
	
	/**
	 * Returns at once if already in the target room. Otherwise it queues the old room for saving,
	 * removes its actors, picks directions, attaches the new map and room, starts its theme music,
	 * places the party and cursor, and saves.
	 */
	public void setRoom(int xxx, int yyy, int zzz, boolean just_arrived, boolean dungeon_started){
		int warped = 0;
		DungeonModel.DungeonStatus status = getModel().dungeon_status;
		if (status.room_xxx == xxx && status.room_yyy == yyy && status.room_zzz == zzz){
			//If the room remains same, do nothing
			return;
		}
		status.area_computer.clearTargetList();
		Global.addRoomToSave(status.current_room_model);
		removeRoom();
		// A floor change gives AB to BL and counts as a warp; x+ gives UL to DR, x- gives DR to
		// UL, y+ gives UR to DL, and anything else gives DL to UR. A first entry also uses AB to
		// BL but isn't a warp. Example: (3,2,0) to (3,1,0) gives DL to UR.
		if (just_arrived == false && status.room_xxx != -1){
			if (zzz - status.room_zzz != 0){//if it has moved from a floor to another
				status.from_dir = DIR.AB;
				status.to_dir = DIR.BL;
				warped = 1;
			}
			else if (xxx - status.room_xxx > 0){
				status.from_dir = DIR.UL;
				status.to_dir = DIR.DR;
			}
			else if (xxx - status.room_xxx < 0){
				status.from_dir = DIR.DR;
				status.to_dir = DIR.UL;
			}
			else if (yyy - status.room_yyy > 0){
				status.from_dir = DIR.UR;
				status.to_dir = DIR.DL;
			}
			else{
				status.from_dir = DIR.DL;
				status.to_dir = DIR.UR;
			}
		}
		else{
			status.from_dir = DIR.AB;
			status.to_dir = DIR.BL;
		}
		
		status.room_xxx = xxx;
		status.room_yyy = yyy;
		status.room_zzz = zzz;
		addActor(rooms[xxx][yyy][zzz].getMap());
		addActor(rooms[xxx][yyy][zzz]);
		current_map = rooms[xxx][yyy][zzz].getMap();
		if (current_room != null){
			current_room.room_model.player_list = null;
		}
		setCurrentRoom(rooms[xxx][yyy][zzz]);
		// Music is skipped on dungeon start and for rooms with no shape or no theme.
		if (!dungeon_started && rooms[xxx][yyy][zzz] != null){
			if (rooms[xxx][yyy][zzz].getModel().room_shape != null && rooms[xxx][yyy][zzz].getModel().room_shape.theme_music != null){
				Global.playMusic(rooms[xxx][yyy][zzz].getModel().room_shape.theme_music);
			}
		}
		getCurrentRoom().addActor(cursor);
		getCurrentRoom().getModel().setVisited();
		status.team_lists[1] = getCurrentRoom().getEnemyList();
		getCurrentRoom().setRoom(status.team_lists[0], status.from_dir, status.to_dir);
		// The cursor goes two cells in from the room's far corner: in a 10 by 8 room, cell (8,6).
		this.setCursorPosition(getCurrentRoom().room_model.room_size[0] - 2, getCurrentRoom().room_model.room_size[1] - 2);
		// Keyboard focus is taken again so the cursor and zoom keys keep reaching this group.
		Global.getStage().setKeyboardFocus(this);
		Global.saveDungeonStatus();
		// A floor change, or more than 12 entries in Global's room array, triggers a delayed file
		// save; otherwise only the floors are saved.
		if (warped != 0 || Global.getRoomArraySize() > 12){
			Global.delayedSaveToFile();
		}
		else{
			Global.saveFloors();
		}
	}
	
	public void setRoom(int xxx, int yyy, boolean just_arrived){
		this.setRoom(xxx, yyy, getModel().dungeon_status.room_zzz, just_arrived);
	}
	
	public void setRoom(RoomGroup room){
		// A null room is ignored.
		if (room != null){
			setRoom(room.getModel().xxx, room.getModel().yyy, room.getModel().zzz);
		}
	}
}
