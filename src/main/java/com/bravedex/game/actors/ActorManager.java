/*
 * Stores actors under sequential integer ids, writes each id back into its actor, and supports
 * lookup and removal; only reset restarts the numbering.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.utils.ObjectMap;

public class ActorManager {

	int next_id=0;
	ObjectMap<Integer, BasicActor> actors = new ObjectMap<Integer, BasicActor>();
	
	public void addActor(BasicActor actor)
	{
		if ( actor==null ) return;
		actor.id = next_id;
		// The post-increment stores under the current id and then advances it, so removed ids are
		// not handed out again until reset.
		actors.put(next_id++, actor);
	}
	
	public void clear()
	{
		// next_id is kept, so later actors continue the old numbering.
		actors.clear();
	}
	
	public BasicActor getActor(int id)
	{
		return actors.get(id);
	}
	
	/**
	 * ActorManager 내 <id, actor>쌍을 삭제함.
	 */
	public void removeActor(int id)
	{
		actors.remove(id);
	}
	
	public void reset()
	{
		actors.clear();
		actors = new ObjectMap<Integer, BasicActor>();
		next_id = 0;
	}
}
