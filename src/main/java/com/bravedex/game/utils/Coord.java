/*
 * Grid cell holding a position, a visited flag, a next index and candidate neighbours; getNear
 * builds a new adjacent cell that isInArea can bounds-check.
 */
package com.bravedex.game.utils;

import com.badlogic.gdx.utils.Array;

public class Coord {
    public int x=0,y=0;
    public int next = -1;
    public boolean visited = false;


    /**
     * Unordered array with initial room for four neighbours.
     */
    public Array<Coord> possible_next = new Array<Coord>(false,4);
    public Coord(){};
    public Coord(int x,int y){
        this.x = x;
        this.y = y;
    };
    /**
     * Directions 0 to 3 step +y, +x, -y, -x, so (2,5) with direction 1 gives (3,5).
     */
    public Coord getNear(int dir_v){
        Coord to_return = new Coord();
        switch (dir_v){
            case 0:to_return.x = x;to_return.y = y+1;break;
            case 1:to_return.x = x+1;to_return.y = y;break;
            case 2:to_return.x = x;to_return.y = y-1;break;
            case 3:to_return.x = x-1;to_return.y = y;break;
            default:new RuntimeException(" only 0 1 2 3 is possible ");
        }
        return to_return;
    }
    /**
     * Upper bounds are exclusive: ub_x 4 allows x from 0 to 3.
     */
    public boolean isInArea(int ub_x, int ub_y){
        return x>=0 && x < ub_x  && y>=0 && y < ub_y ;
    }
}
