/*
 * Holds at most one equip model, with null meaning empty, together with a stack price and links to
 * other slots. setEquip is the central mutator. Clearing a slot also clears a linked quick slot,
 * any owning object's total status is recomputed, and placing an item records the price as unit
 * price times quantity. subNumber and setNumber empty the slot once the count reaches zero. use
 * and learn act for the globally selected object.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

public class Slot implements Constants
{
	ObjModel obj_model = null;
	protected EquipModel equip_model;
	/**
	 * Recomputed only when an item is placed, so later quantity changes leave it as it was: 50 per
	 * unit times 3 units gives 150.
	 */
	int price = 0;
	
	/**
	 * 한 슬롯에 1. 장비 2. 아이템 3. 스크롤 등 온 갖 모드 가 들어가므로 virtual modeling이 필요하다.
	 * 한 슬롯은 한 번에 하나 만큽 점유하므로 ==null 로 안 들어간 것을 표현하면된다.
	 */
	
	boolean instant_use, instant_learn;

	EQUIP_SLOT equip_slot_type;
	boolean shop_product;

	Slot couple;
	Slot quick, quick_parent; // allows to show on both.
						// ex) equip - quick(equip), action quick(parent : equip)
	
	public Slot(EQUIP_SLOT type, EquipActor equip, boolean use, boolean learn)
	{
		instant_learn = learn;
		this.equip_slot_type = type;
		this.instant_use = use;
		
		if(equip != null)
		{
			this.equip_model = equip.getModel();
			price = equip.getModel().price * equip.getModel().getQuantity();
		}
	}

	public Slot(EQUIP_SLOT type, boolean use, boolean learn)
	{		
		this.equip_slot_type = type;
		instant_learn = learn;
		this.instant_use = use;
	}

	
	/**
	 * A null model leaves equip_slot_type null as well.
	 */
	public Slot(EquipModel equip)
	{
		if(equip != null)
		{
			this.equip_slot_type = EQUIP_SLOT.NONE;
			this.equip_model = equip;
		}
	}
	
	public void addNumber()
	{
		equip_model.addQuantity();
	}
	
	public void addNumber(int num) { equip_model.addQuantity(num); }
	
	/**
	 * Requires this slot to hold an item, because its actor is read before the swap.
	 */
	public void exchangeSlot(Slot slot, ObjActor obj)
	{
		EquipActor temp = (EquipActor) equip_model.getActor();
		
		setEquip(slot.getEquip());
		slot.setEquip(temp);
	}
	
	public Slot getCouple()
	{
		return couple;
	}
	
	public EquipActor getEquip()
	{
		if(equip_model != null)
		{
			return (EquipActor) equip_model.getActor();
		}
		else
		{
			return null;
		}
	}
	public EquipModel getEquipModel() { return equip_model; }
	
	public int getNumber()
	{
		return equip_model.getQuantity();
	}
	
	public int getPrice() { return price; }
	
	public EQUIP_SLOT get_equip_slot_type()
	{
		return equip_slot_type;
	}
	
	public boolean isEmpty()
	{
		if(equip_model == null)
			return true;
		else
			return false;
	}
	
	public boolean isSetQuickSlot()
	{
		if(quick != null)
			return true;
		else
			return false;
	}
	
	public AbilityContainer learn()
	{
		if(equip_model != null && Global.getSelectedObj() != null && equip_model.equip_action != null)
		{
			// A null result from learnAbility is reported as the ability having reached its
			// maximum level.
			AbilityContainer return_ability = Global.getSelectedObj().getModel().learnAbility((Ability) equip_model.equip_action.action);
			if(return_ability != null)
			{
				return return_ability;
			}
			else
			{
				Global.showBigMessage(Assets.getBundle("reached_max_level"), 2.0f, BOTTOM_OR_TOP.NORMAL, false, false);
			}
		}
		return null;
	}
	
	/**
	 * Learns into the given object, but still requires a selected object, and shows no message on
	 * failure.
	 */
	public AbilityContainer learn(ObjModel obj)
	{
		if(equip_model != null && Global.getSelectedObj() != null && equip_model.equip_action != null)
		{
			return obj.learnAbility((Ability) equip_model.equip_action.action);
		}
		return null;
	}
	
	/**
	 * Main slot: the mirror's fields are cleared directly, not through setEquip, which would call
	 * back into this method. Mirror slot, with quick null but quick_parent set: the parent's
	 * setEquip(null) reaches this method on the parent, which then clears the mirror and both
	 * links.
	 */
	public void removeQuickSlot() {
		// if this slot is the main slot.
		if(quick != null)
		{
			quick.equip_model = null;
			quick.quick_parent = null;
			quick = null;
		} else if (quick_parent != null) {
			quick_parent.setEquip(null);
		}
	}
	
	public void setCouple(Slot slot)
	{
		couple = slot;
	}
	
	public void setEquip(EquipActor equip)
	{
		if(equip != null)
		{
			equip_model = equip.getModel();
		}
		else
		{
			removeQuickSlot();
			equip_model = null;
		}

		// Keeps the owner's totals in step with whatever the slot now holds.
		if(obj_model  != null)
			obj_model.total_status.setStatus(obj_model.inventory, obj_model.turn_effect_list);		
		
		// Clearing the slot leaves the old price in place.
		if(equip != null)
			price = equip.getModel().price * equip.getModel().getQuantity();
	}
	
	public void setEquip(EquipActor equip_actor, int number)
	{
		setEquip(equip_actor);
		setNumber(number);
	}
	
	public void setInstantLearn()
	{
		instant_learn = true;
	}
	
	public void setNumber(int quantity)
	{
	    equip_model.setQuantity(quantity);
		if(equip_model.getQuantity() <= 0)
		{
			setEquip(null);
			
			if(quick_parent != null)
				quick_parent.setEquip(null);
		}
	}
	
	public void setObjModel(ObjModel obj)
	{
		obj_model = obj;
	}
	
	public void setShopProduct()
	{
		shop_product = true;
	}
	
	
	/**
	 * A slot holding one unit is emptied by a single call: quantity 1 becomes 0 and setEquip(null)
	 * runs.
	 */
	public void subNumber()
	{		
		equip_model.subQuantity();
		if(equip_model.getQuantity() <= 0)
		{
			setEquip(null);
			
			if(quick_parent != null)
				quick_parent.setEquip(null);
		}
	}
	
	/**
	 * 선택된 오브젝트가 이 슬롯의 장비 액션을 선택하고 던전 상태를 장비 사용 상태로 바꾼다.
	 * @return 사용을 시작했으면 true
	 */
	public boolean use()
	{
		// All three must be present; otherwise nothing is selected and the state machine is left
		// unchanged.
		if(equip_model != null && Global.getSelectedObj() != null && equip_model.equip_action != null)
		{
			Global.setSelectedSlot(Slot.this);
			Global.getSelectedObj().getModel().selectAction(equip_model.equip_action);

			// 11: 장비 사용 상태
			Global.dungeon_status.state_machine.setState(11);
			return true;
		}
		else
		{
			return false;
		}
	}
}
