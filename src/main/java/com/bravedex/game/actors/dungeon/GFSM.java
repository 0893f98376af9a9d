/*
 * Runs the turn loop of the current room one step per act call. Entering a room resets actions and
 * charges, a team's turn restores its units, and the player's state turns clicks and the wheel
 * into moves, device uses or ability targeting. Enemy units choose their action in enemyAct. Every
 * chosen action then goes through startAction, execute and finish before control returns to the
 * team whose turn it is. setState resets seq and flags the frame so act does not advance it, which
 * lets each state do its setup when seq is 0.
 */
package com.bravedex.game.actors.dungeon;

import java.util.ArrayList;
import java.util.LinkedList;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.AreaComputer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.OpenMapAbility;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.screens.GameScreen;

/**
 * Game state machine, driven by DungeonGroup.act once a frame. States:
 * 0 a team's turn starts (AP restored, cooldowns and turn effects tick), 1 the player picks a unit,
 * a move or an action, 2 a room was entered, 3 control comes back after an item shrine, 9 the
 * inventory was closed, 11 the target area of the chosen ability or item is shown, 13 an action
 * runs (no tooltip is shown), 14 the enemies act, 15 game over.
 * Every action, the player's and the enemies', is run the same way: the area computer's targets
 * are set, AP, mana, cooldown and charge are spent, then the container executes once a frame
 * (getSeq() counts the calls) until it returns false and the actor has ended.
 */
public class GFSM implements Constants {
	/**
	 * Starts at 2 so the first act enters the room; state and turn_team are the only fields not
	 * marked transient.
	 */
	private int state = 2;
	private int turn_team = 0;
	/**
	 * Frames spent in the current state; states do their one-time setup when it is 0.
	 */
	private transient int seq = 0;
	/**
	 * The cell clicked once under confirm_input, waiting for a second click.
	 */
	private transient AreaCellModel aimed;
	/**
	 * state_set tells act that setState ran this frame, so seq stays 0 for the new state's first
	 * frame; execute_done marks that the acting container has returned false.
	 */
	private transient boolean state_set, paused, execute_done;
	private transient ObjActor acting_obj;
	/**
	 * shown_container is the action whose area state 11 last computed; choosing another one makes
	 * it compute again.
	 */
	private transient AbilityContainer acting_container, shown_container;
	private transient RoomGroup room;
	/**
	 * The last cell whose accuracy and damage were shown, so they appear once per cell rather than
	 * every frame.
	 */
	private transient AreaCellModel previewed_cell;

	/**
	 * For loading a saved status.
	 */
	GFSM(){}

	/**
	 * The machine begins by entering the first room. With start false it stays paused until
	 * reRunGFS.
	 */
	public GFSM(boolean start){
		paused = !start;
	}

	public void act(float delta){
		DungeonGroup group = Global.current_dungeon_group;
		// State 15 stops all processing until setState changes it.
		if (paused || group == null || state == 15){
			return;
		}
		// A door or the move-map window changed the room.
		if (room != group.getCurrentRoom()){
			if (room != null){
				setState(2);
			}
			room = group.getCurrentRoom();
		}
		// Cleared each frame so that only this frame's setState calls keep seq from growing.
		state_set = false;
		switch (state){
		case 0:
			startTurn(group);
			break;
		case 2:
			enterRoom(group);
			break;
		case 3:
		// Both drop any pending action, refresh the HUD with the selected unit and hand control
		// back to the team whose turn it is.
		case 9:
			acting_obj = null;
			acting_container = null;
			Global.getHUD().addObj(group.getSelectedObj());
			setState(turn_team == 0 ? 1 : 14);
			break;
		case 11:
			targetArea(group);
			break;
		case 13:
			execute(group);
			break;
		case 14:
			enemyTurn(group);
			break;
		default:
			// A leader killed after the last action finished (the flame trap's fire lands later) ends the game.
			if (!checkEnd(group)){
				playerTurn(group);
			}
			break;
		}
		if (!state_set){
			seq ++;
		}
	}

	/**
	 * Selects the next (or, with next false, the previous) player unit after the selected one, or
	 * the unit at index when it is 0 or more. With all false only units still to act count.
	 */
	public void cycleChar(int index, boolean all, boolean next){
		DungeonGroup group = Global.current_dungeon_group;
		ArrayList<ObjModel> units = new ArrayList<ObjModel>();
		for (ObjModel obj : group.getTeam(0).getObjs()){
			if (obj != null && obj.obj_state != 4 && obj.xx >= 0 && (all || obj.obj_state == 1)){
				units.add(obj);
			}
		}
		if (units.isEmpty()){
			return;
		}
		int size = units.size();
		int current = units.indexOf(Global.getSelectedModel());
		// Wraps around; e.g. with 3 units and the third selected, next gives (2 + 1) % 3 = 0 and
		// previous gives (2 + 2) % 3 = 1. With no selected unit in the list, next starts at the
		// first and previous at the last.
		int chosen = current < 0 ? (next ? 0 : size - 1) : (current + (next ? 1 : size - 1)) % size;
		if (index >= 0){
			// An index past the end is clamped to the last unit, e.g. 5 with 3 units gives 2.
			chosen = Math.min(index, size - 1);
		}
		group.selectObj((ObjActor)units.get(chosen).getActor());
		// Restarting state 1 computes the move area for the newly selected unit; other states keep
		// running.
		if (state == 1 || state == 11){
			setState(1);
		}
	}

	public int getCurrentState(){
		return state;
	}

	public int getSeq(){
		return seq;
	}

	public void pauseGFS(){
		paused = true;
	}

	public Action pauseGFSAction(){
		return Actions.run(new Runnable(){
			@Override
			public void run(){
				pauseGFS();
			}
		});
	}

	public void reRunGFS(){
		paused = false;
	}

	public Action reRunGFSAction(){
		return Actions.run(new Runnable(){
			@Override
			public void run(){
				reRunGFS();
			}
		});
	}

	/**
	 * The target area (11) opens only while the player picks.
	 */
	public void setState(int state){
		// A refused call changes nothing, seq included.
		if (state == 11 && this.state != 1 && this.state != 11){
			return;
		}
		this.state = state;
		// Setting the same state again also restarts it with seq 0, which state 1 relies on to
		// redo its setup.
		seq = 0;
		state_set = true;
	}

	private AreaComputer area(DungeonGroup group){
		return group.getModel().dungeon_status.area_computer;
	}

	private boolean canAct(ObjModel obj){
		return turn_team == 0 && obj.getTeam() == 0 && obj.obj_state == 1;
	}

	/**
	 * Drops the selected action and the item slot it came from.
	 */
	private void clearAction(DungeonGroup group, ObjModel obj){
		AbilityContainer container = obj.getSelectedAction();
		if (container != null){
			container.action.selected = false;
		}
		obj.action_selected = false;
		obj.selectAction(null);
		// Clearing the slot keeps finish from spending an item for a later action.
		group.getModel().dungeon_status.selected_slot = null;
		shown_container = null;
	}

	/**
	 * Leader dead: game over. Enemies gone: the room opens, and the last boss's room wins the game.
	 * Returns true when the game has ended.
	 */
	private boolean checkEnd(DungeonGroup group){
		// -1 ends the game at once; 1 is checked for the last boss's room; any other value lets
		// the game go on.
		int result = group.checkWinorGameOver(turn_team);
		if (result == -1){
			((GameScreen)Global.current_screen).GameOver();
			return true;
		}
		DungeonModel dungeon = group.getModel();
		if (result == 1 && group.getCurrentRoom().checkEnemyAnnihilated() && dungeon.final_boss_room != null &&
				dungeon.dungeon_status.room_xxx == dungeon.final_boss_room[0] &&
				dungeon.dungeon_status.room_yyy == dungeon.final_boss_room[1] &&
				dungeon.dungeon_status.room_zzz == dungeon.final_boss_room[2]){
			// Set without setState, so seq and state_set are left alone; act stops from the next
			// frame.
			state = 15;
			((GameScreen)Global.current_screen).WinTheGame();
			return true;
		}
		return false;
	}

	private void enterRoom(DungeonGroup group){
		// An action cut off by the room change is dropped together with its selected slot.
		if (acting_obj != null){
			clearAction(group, acting_obj.getModel());
		}
		acting_obj = null;
		acting_container = null;
		execute_done = false;
		area(group).clearTargetList();
		group.resetClick();
		group.revealNearRoom();
		room = group.getCurrentRoom();
		room.checkEnemyAnnihilated();
		// Charges last for one room.
		for (ObjModel obj : group.getTeam(0).getObjs()){
			if (obj != null){
				for (AbilityContainer container : obj.ability_list){
					container.resetCharge();
				}
			}
		}
		// A room is always entered on the player's turn.
		turn_team = 0;
		setState(0);
	}

	/**
	 * Each enemy unit acts in turn, one action at a time; a unit that cannot act is done.
	 */
	private void enemyTurn(DungeonGroup group){
		// When the enemies are done, a new player turn starts through state 0.
		if (group.isTeamEnd(1)){
			turn_team = 0;
			setState(0);
			return;
		}
		for (ObjModel obj : group.getTeam(1).getObjs()){
			if (obj != null && obj.obj_state == 1){
				// At most one enemy acts per frame. The first one still to act either starts an
				// action, which moves to state 13, or is marked done when it is not AI-controlled
				// or finds nothing to do.
				if (obj.controlled != CONTROLLED.AI || !enemyAct(group, obj)){
					obj.obj_state = 0;
					area(group).clearTargetList();
				}
				return;
			}
		}
	}

	/**
	 * Uses the first usable ability that hits a player unit, at its aimed cell or in its splash, or
	 * one that aims at an empty cell (a summon) at one; else moves to the cell of the move area
	 * nearest the nearest player unit. Returns false when it does neither.
	 */
	private boolean enemyAct(DungeonGroup group, ObjModel obj){
		AreaComputer area = area(group);
		ObjModel nearest = null;
		// The nearest player unit on the map by Manhattan distance; on a tie the earlier one in
		// the team's list is kept.
		for (ObjModel foe : group.getTeam(0).getObjs()){
			if (foe != null && foe.obj_state != 4 && foe.xx >= 0 &&
					(nearest == null || distance(obj, foe.xx, foe.yy) < distance(obj, nearest.xx, nearest.yy))){
				nearest = foe;
			}
		}
		if (nearest == null || !(obj.getActor() instanceof ObjActor)){
			return false;
		}
		ObjActor actor = (ObjActor)obj.getActor();
		for (AbilityContainer container : obj.ability_list){
			if (container.action instanceof Ability && obj.isAvailableAction(container)){
				area.computeArea(container, obj);
				int range = container.getMaxRange();
				// Scans the square of side 2 * range + 1 around the unit column by column, so
				// range 2 checks 25 cells starting at (xx - 2, yy - 2); the first cell that
				// qualifies is used.
				for (int xx = obj.xx - range; xx <= obj.xx + range; xx ++){
					for (int yy = obj.yy - range; yy <= obj.yy + range; yy ++){
						// A summon needs any empty cell in its area; any other ability needs a
						// player unit among the cells computeTarget returns for that cell.
						if (area.isInArea(xx, yy) && (((Ability)container.action).aims_at_empty_cell ? group.getCurrentRoom().isCellEmpty(xx, yy) :
								hitsFoe(group, area.computeTarget(container, group.getCurrentMap().getCellModel(xx, yy), obj)))){
							startAction(group, actor, container, xx, yy);
							return true;
						}
					}
				}
			}
		}
		AbilityContainer move = obj.move_ability;
		if (!obj.isAvailableAction(move)){
			return false;
		}
		area.computeArea(move, obj);
		int range = move.getMaxRange(), best_xx = -1, best_yy = -1;
		// Starting from the unit's own distance means only cells strictly closer to the target
		// count; e.g. at (0,0) with the target at (3,0) and range 2, (2,0) at distance 1 wins if
		// it lies in the move area.
		int best = distance(obj, nearest.xx, nearest.yy);
		for (int xx = obj.xx - range; xx <= obj.xx + range; xx ++){
			for (int yy = obj.yy - range; yy <= obj.yy + range; yy ++){
				int dist = distance(nearest, xx, yy);
				if (dist < best && area.isInArea(xx, yy)){
					best = dist;
					best_xx = xx;
					best_yy = yy;
				}
			}
		}
		// No closer cell lies in the move area, so the enemy stays put and is marked done.
		if (best_xx < 0){
			return false;
		}
		startAction(group, actor, move, best_xx, best_yy);
		return true;
	}

	/**
	 * Whether a player unit stands on one of the cells.
	 */
	private static boolean hitsFoe(DungeonGroup group, LinkedList<AreaCellModel> cells){
		for (AreaCellModel cell : cells){
			ObjActor target = group.getCurrentRoom().getObjActor(cell);
			if (target != null && target.getModel().getTeam() == 0){
				return true;
			}
		}
		return false;
	}

	private static int distance(ObjModel obj, int xx, int yy){
		return Math.abs(obj.xx - xx) + Math.abs(obj.yy - yy);
	}

	/**
	 * Runs the acting container until it reports the end, then waits for its actor to end.
	 */
	private void execute(DungeonGroup group){
		if (acting_container == null){
			setState(turn_team == 0 ? 1 : 14);
			return;
		}
		// A button pressed meanwhile must not change the action the running ability reads.
		acting_obj.getModel().selectAction(acting_container);
		if (!execute_done){
			// Called once a frame until it returns false; getSeq tells the container how many
			// frames it has run.
			boolean going = acting_container.execute(group, acting_obj);
			// The map ability opens the move-map window and lasts while it is shown.
			if (acting_container.action instanceof OpenMapAbility){
				// On the first frame this opens the map; afterwards the action lasts as long as
				// the map is open, whatever execute returned.
				going = seq == 0 ? Global.getHUD().openMap() : Global.getHUD().isMapOpen();
			}
			execute_done = !going;
			return;
		}
		// The container has ended but its actor may still be acting, and finish waits for that.
		if (acting_obj.getModel().isActing()){
			return;
		}
		finish(group);
	}

	/**
	 * After an action: a used item is spent, a unit that moved takes what lies on its new cell,
	 * the unit is done once AP is 0, and the end of the game or of the room's fight is checked.
	 */
	private void finish(DungeonGroup group){
		ObjModel obj = acting_obj.getModel();
		area(group).clearTargetList();
		Slot slot = group.getModel().dungeon_status.selected_slot;
		// Only a disposable item whose action was the one just run loses one from its slot; e.g. a
		// stack of 2 potions drops to 1.
		if (slot != null && !slot.isEmpty() && slot.getEquipModel().equip_action == acting_container && slot.getEquipModel().isDisposable()){
			slot.subNumber();
		}
		// A unit that moved and is still present triggers the device on the cell where it ended.
		if (acting_container == obj.move_ability && obj.obj_state != 4){
			AreaCellModel cell = group.getCurrentMap().getCellModel(obj.xx, obj.yy);
			if (cell != null && cell.getActor() instanceof AreaCellActor && ((AreaCellActor)cell.getActor()).getDevice() != null){
				((AreaCellActor)cell.getActor()).getDevice().action(cell);
			}
		}
		clearAction(group, obj);
		if (obj.obj_state != 4){
			acting_obj.setDoneifApZero();
		}
		acting_obj = null;
		acting_container = null;
		execute_done = false;
		group.releaseAttacker();
		if (!checkEnd(group)){
			setState(turn_team == 0 ? 1 : 14);
		}
	}

	/**
	 * State 1. On entry the units with no AP left are done, the turn passes to the enemies when no
	 * player unit can act, and the selected unit's move area is shown. A click in that area moves
	 * the unit, a click on a unit selects it, a click on a device next to the unit (or on a door)
	 * uses it, and a chosen ability goes to state 11.
	 */
	private void playerTurn(DungeonGroup group){
		AreaComputer area = area(group);
		if (seq == 0){
			group.enableClick(true);
			area.clearTargetList();
			for (ObjModel obj : group.getTeam(0).getObjs()){
				if (obj != null && obj.obj_state == 1 && obj.getActor() instanceof ObjActor){
					((ObjActor)obj.getActor()).setDoneifApZero();
				}
			}
			// No player unit is left to act, so the enemy turn starts through state 0.
			if (group.isTeamEnd(0)){
				turn_team = 1;
				setState(0);
				return;
			}
			ObjActor selected = group.getSelectedObj();
			// Without auto_choose the selection stays on a unit that has acted (the player cycles).
			if (selected == null || (selected.getModel().getTeam() == 0 && !canAct(selected.getModel()) &&
					(Global.getOption().auto_choose || selected.getModel().obj_state == 4))){
				cycleChar(-1, false, true);
				selected = group.getSelectedObj();
			}
			if (selected != null && selected.getModel().getSelectedAction() != null){
				clearAction(group, selected.getModel());
			}
			// Otherwise the area stays as cleared above, so no move area shows for a unit that
			// cannot move.
			if (selected != null && canAct(selected.getModel()) && selected.getModel().isAvailableAction(selected.getModel().move_ability)){
				area.computeArea(selected.getModel().move_ability, selected.getModel());
			}
		}
		ObjActor selected = group.getSelectedObj();
		ObjModel obj = selected == null ? null : selected.getModel();
		boolean movable = obj != null && canAct(obj) && obj.isAvailableAction(obj.move_ability);
		if (movable){
			preview(group, obj.move_ability, obj);
		}
		// A wheel step that chose an ability ends the frame, and the state is already 11.
		if (scroll(group, obj)){
			return;
		}
		if (!group.isMouseClicked()){
			return;
		}
		// An action already selected sends the click to state 11, which sets up its area first.
		if (obj != null && obj.getSelectedAction() != null){
			setState(11);
			return;
		}
		int xx = group.getModel().dungeon_status.clicked_xx;
		int yy = group.getModel().dungeon_status.clicked_yy;
		ObjActor clicked = group.getCurrentRoom().getObjActor(xx, yy);
		AreaCellModel cell = group.getCurrentMap().getCellModel(xx, yy);
		// A click on any unit, player or enemy, selects it before a move is considered.
		if (clicked != null){
			group.selectObj(clicked);
			setState(1);
		}
		else if (movable && area.isInArea(xx, yy)){
			startAction(group, selected, obj.move_ability, xx, yy);
		}
		else if (cell != null && cell.device_model != null && cell.getActor() instanceof AreaCellActor &&
				(cell.device_model instanceof DoorModel || (obj != null && canAct(obj) && distance(obj, xx, yy) == 1))){
			((AreaCellActor)cell.getActor()).execute(group);
			// The device may have freed or blocked a cell (a chest opened): the move area is worked out again.
			setState(1);
		}
	}

	/**
	 * Shows the targets (or the path) of the action at the cursor's cell while it lies in the area;
	 * on desktop, in the target area, also their accuracy and damage, once per cell the cursor enters.
	 */
	private void preview(DungeonGroup group, AbilityContainer container, ObjModel obj){
		AreaComputer area = area(group);
		AreaCellModel cell = group.getCurrentMap().getCellModel(group.cursor.getXX(), group.cursor.getYY());
		if (area.isInArea(group.cursor.getXX(), group.cursor.getYY())){
			area.setTargetList(area.computeTarget(container, cell, obj));
			// Only in state 11 and on desktop; the comparison with previewed_cell shows the
			// numbers once per cell.
			if (state == 11 && cell != previewed_cell && Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP){
				((Ability)container.action).showTargetsAccuracyAndDamage(container.getLevel());
			}
			previewed_cell = state == 11 ? cell : null;
		}
		else{
			area.getTargetList().clear();
			area.getTargetPath().clear();
			previewed_cell = null;
		}
	}

	/**
	 * The wheel picks the next or previous ability when scroll_abilities is set, else zooms.
	 */
	private boolean scroll(DungeonGroup group, ObjModel obj){
		int scrolled = group.isMouseScrolled();
		if (scrolled == 0){
			return false;
		}
		if (!Global.getOption().scroll_abilities || obj == null || !canAct(obj)){
			// Each wheel step zooms by 0.125, e.g. -2 gives -0.25; returning false lets the caller
			// go on with the frame.
			Global.current_screen.zoom(scrolled*0.125f);
			return false;
		}
		ArrayList<AbilityContainer> list = obj.ability_list;
		if (list.isEmpty()){
			return false;
		}
		int index = list.indexOf(obj.getSelectedAction());
		index = index < 0 ? (scrolled > 0 ? 0 : list.size() - 1) : index + scrolled;
		// Wraps both ways; e.g. stepping back from index 0 of 4 gives ((-1 % 4) + 4) % 4 = 3.
		obj.selectAction(list.get(((index % list.size()) + list.size()) % list.size()));
		setState(11);
		return true;
	}

	/**
	 * Sets the targets, spends AP, mana, cooldown and charge of an ability, and goes to state 13.
	 */
	private void startAction(DungeonGroup group, ObjActor actor, AbilityContainer container, int xx, int yy){
		ObjModel obj = actor.getModel();
		AreaComputer area = area(group);
		if (group.getSelectedObj() != actor){
			group.selectObj(actor);
		}
		obj.selectAction(container);
		area.setTargetList(area.computeTarget(container, group.getCurrentMap().getCellModel(xx, yy), obj));
		area.clearArea();
		// Only abilities cost 1 AP, their mana unless mana-free, a cooldown and a charge; other
		// actions cost nothing here.
		if (container.action instanceof Ability){
			obj.total_status.decreaseAP(1);
			if (!container.isManaFree()){
				obj.total_status.decreaseMP(container.action.mana_cost);
			}
			container.addCoolTime();
			container.incCharge();
		}
		group.setAttacker(obj);
		// Clicks stay off until playerTurn enables them on its first frame.
		group.enableClick(false);
		acting_obj = actor;
		acting_container = container;
		execute_done = false;
		setState(13);
	}

	/**
	 * Every unit of the team whose turn starts gets its AP back, and its cooldowns and turn
	 * effects tick (ObjModel.startTurn); the effects may end the game.
	 */
	private void startTurn(DungeonGroup group){
		Team team = group.getTeam(turn_team);
		// The player's turn begins with none of the enemies selected.
		if (turn_team == 0 && group.getSelectedObj() != null && group.getSelectedObj().getModel().getTeam() != 0){
			group.deSelectObj();
		}
		for (ObjModel obj : team.getObjs()){
			if (obj != null){
				obj.startTurn();
			}
		}
		if (!checkEnd(group)){
			setState(turn_team == 0 ? 1 : 14);
		}
	}

	/**
	 * State 11. The chosen action's area is shown (again when another one is chosen); a click in
	 * it acts, a click outside or a right click cancels. Actions that are not abilities act at once.
	 */
	private void targetArea(DungeonGroup group){
		AreaComputer area = area(group);
		ObjActor selected = group.getSelectedObj();
		AbilityContainer container = selected == null ? null : selected.getModel().getSelectedAction();
		if (container == null){
			setState(1);
			return;
		}
		ObjModel obj = selected.getModel();
		// Such actions take the unit's own cell as their target and start without choosing.
		if (!(container.action instanceof Ability)){
			startAction(group, selected, container, obj.xx, obj.yy);
			return;
		}
		// Checked every frame, so an action that stops being available, e.g. for lack of AP or
		// mana, is dropped with a message.
		if (!canAct(obj) || !obj.isAvailableAction(container)){
			Global.showBigMessage(Assets.getBundle("not_available"), false, false);
			clearAction(group, obj);
			setState(1);
			return;
		}
		if (container != shown_container){
			shown_container = container;
			aimed = null;
			area.clearTargetList();
			area.computeArea(container, obj);
			// A quick slot may open the area before state 1's first frame enabled the clicks.
			group.enableClick(true);
			// The click that chose the action is not a target.
			group.isMouseClicked();
			return;
		}
		preview(group, container, obj);
		if (scroll(group, obj)){
			return;
		}
		// Read every frame, so a right click cancels even when a left click came in the same
		// frame.
		boolean cancel = group.isRightMouseClicked();
		if (!cancel && group.isMouseClicked()){
			int xx = group.getModel().dungeon_status.clicked_xx;
			int yy = group.getModel().dungeon_status.clicked_yy;
			if (area.isInArea(xx, yy)){
				// With confirm_input a first click on a cell shows its targets with their accuracy
				// and damage; a second click on it acts.
				AreaCellModel cell = group.getCurrentMap().getCellModel(xx, yy);
				// aimed is reset whenever another action is chosen, so the first click on any cell
				// only shows its targets.
				if (Global.getOption().confirm_input && aimed != cell){
					aimed = cell;
					area.setTargetList(area.computeTarget(container, cell, obj));
					((Ability)container.action).showTargetsAccuracyAndDamage(container.getLevel());
					return;
				}
				startAction(group, selected, container, xx, yy);
				return;
			}
			// A left click outside the area cancels like a right click.
			cancel = true;
		}
		if (cancel){
			clearAction(group, obj);
			setState(1);
		}
	}
}
