/*
 * Plain holder of the job key, level and team for one object to place; the no-argument constructor
 * leaves job null and both numbers at 0.
 */
package com.bravedex.game.actors.dungeon;

/**
 * One kind of object a pool or a room shape can place: a jobs_map key with the level and team it
 * gets (team -1 for obstacles, 1 for monsters, 0 for recruits).
 */
public class ObjListElt {
    public String job;
    public int level;
    public int team;

    public ObjListElt() {
    }

    public ObjListElt(String job, int level, int team) {
        this.job = job;
        this.level = level;
        this.team = team;
    }
}
