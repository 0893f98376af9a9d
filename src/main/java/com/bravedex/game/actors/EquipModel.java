/*
 * Makes an item from a name: the name is resolved to a key, a Seed is chosen and its fields are
 * copied in, and the Seed's status is merged into the item's own. The item's action becomes an
 * AbilityContainer at action_level. Quantity then changes only through the setters and adders, and
 * toString turns the key and status into tooltip text.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.sprites.Sprites;
import com.bravedex.game.status.Status;

/**
 * An item or piece of equipment. It is built from an equipment.json key, or from an ItemPool
 * entry (a 2-character prefix and the key). A name that is an ability key gives a scroll of that
 * ability, built on the "scroll" definition, with the ability's icon.
 */
public class EquipModel extends BasicModel
{
	/**
	 * An item definition in equipment.json. sprites is a texture region name (default the key);
	 * action an abilities.json key, used or thrown through equip_action.
	 */
	public static class Seed
	{
		public ITEM_TYPE item_type;
		public int price;
		public int quantity = 1;
		public boolean disposable; // used up, and stacks by name
		public boolean two_handed;
		public String short_name;
		public String sprites;
		public Color color;
		public Status status;
		public String action;
		public int action_level = 1;
		public float[] direction_rotation; // weapon angle for each DIR.v
	}

	public String name; // equipment or ability key
	public ITEM_TYPE item_type;
	public int price; // unit price
	int quantity = 1;
	boolean disposable;
	public boolean two_handed;
	public String short_name;
	Status status = new Status();
	public AbilityContainer equip_action;
	/**
	 * Indexed by DIR.v; a seed's own array replaces this table.
	 */
	public float[] direction_rotation = { 0, 180, 180, 0 };

	public EquipModel()
	{
	}

	public EquipModel( String key, int id )
	{
		super( id );
		name = key;
		// Pool entries carry a 2-character prefix before the key.
		if ( !Assets.equipment_seed_map.containsKey( name ) && !Assets.abilities_map.containsKey( name ) )
			name = key.substring( 2 );
		// A key found in neither map loses its first two characters; a key shorter than two
		// characters throws in substring.
		Seed seed = Assets.equipment_seed_map.get( name );
		String action = null;
		// No equipment seed means the name is treated as an ability. If it is in neither map,
		// abilities_map.get returns null and icon_sprites throws.
		if ( seed == null )
		{
			seed = Assets.equipment_seed_map.get( "scroll" );
			action = name;
			sprites = Assets.abilities_map.get( name ).icon_sprites;
		}
		else
		{
			action = seed.action;
			// The seed's sprites name wins; otherwise the key itself names the texture region.
			sprites = Assets.texture_region_sprites_map.get( seed.sprites != null ? seed.sprites : name );
		}
		item_type = seed.item_type;
		price = seed.price;
		quantity = seed.quantity;
		disposable = seed.disposable;
		two_handed = seed.two_handed;
		short_name = seed.short_name;
		// Null seed fields leave the values already set on this model.
		if ( seed.color != null )
			color = seed.color;
		if ( seed.status != null )
			status.addStatus( seed.status );
		if ( seed.direction_rotation != null )
			direction_rotation = seed.direction_rotation;
		// A scroll's action is the ability itself; an equipment seed without action leaves
		// equip_action null.
		if ( action != null )
			equip_action = new AbilityContainer( Assets.abilities_map.get( action ), seed.action_level );
	}

	public void addQuantity()
	{
		quantity++;
	}

	/**
	 * None of the quantity changes are clamped, so subQuantity at 0 gives -1.
	 */
	public void addQuantity( int n )
	{
		quantity += n;
	}

	public ITEM_TYPE getItemType()
	{
		return item_type;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public Sprites getSprites()
	{
		return sprites;
	}

	public Status getStatus()
	{
		return status;
	}

	public boolean isDisposable()
	{
		return disposable;
	}

	public void setQuantity( int n )
	{
		quantity = n;
	}

	public void subQuantity()
	{
		quantity--;
	}

	/**
	 * Tooltip text: name, stats granted, description and unit price.
	 */
	@Override
	public String toString()
	{
		// Scrolls show the ability's name and description; other items show their object name,
		// granted status and description.
		if ( item_type == ITEM_TYPE.SCROLL )
			return "*" + Assets.getBundle( "scroll" ) + " : " + Assets.getAbName( name ) + "\n\n " + Assets.getAbDesc( name ) + "\n$" + price;
		return "*" + Assets.getObjName( name ) + "\n\n" + status + " " + Assets.getObjDesc( name ) + "\n$" + price;
	}
}
