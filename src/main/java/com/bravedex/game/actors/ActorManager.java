package com.bravedex.game.actors;

import com.badlogic.gdx.utils.ObjectMap;

public class ActorManager {

	int id=0;
	ObjectMap<Integer, BasicActor> models = new ObjectMap<Integer, BasicActor>();
	
	public void addActor(BasicActor actor)
	{
		if ( actor==null ) return;
		// Ids grow by one per added actor and are never reused after removeActor; only reset()
		// restarts them at 0.
		actor.id = id;
		models.put(id++, actor);
	}
	
	public void clear()
	{
		models.clear();
	}
	
	public BasicActor getActor(int id)
	{
		return models.get(id);
	}
	
	/**
	 * ActorManager 내 <id, actor>쌍을 삭제함.
	 */
	public void removeActor(int id)
	{
		models.remove(id);
	}
	
	public void reset()
	{
		models.clear();
		models = new ObjectMap<Integer, BasicActor>();
		id = 0;
	}
}
