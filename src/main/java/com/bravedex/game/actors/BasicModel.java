package com.bravedex.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.sprites.Sprites;

/**
 * 	BasicActor와 1:1로 model-actor pair 형태로 만들어진다.
 */
public class BasicModel implements Constants {
	
	public int xx;
	public int yy;
	protected DIR curr_dir = DIR.DL; // 현재 Actor가 바라보고 있는 방향
	public int id; // Global에서 actor를 찾는 key
	public float elapsed_time = 0; // 전체 경과 시간
	public BOTTOM_OR_TOP bottom_or_top = BOTTOM_OR_TOP.NORMAL; // 해당 actor가 view아래에 있을지 위에 있을지
	protected boolean pause=false; // true이면 elapsed_time이 증가하지 않음
	public boolean attached = false; // 묶여 있을 때 true
	protected BasicModel to_attach; // attached가 true일 때, 아래에 붙어 있는 basic_model
	protected float attach_anchor_x; // attached true일 때, to_attach 객채 위에 그려질 x좌표
	protected float attach_anchor_y; // attached true일 때, to_attach 객채 위에 그려질 y좌표
	protected float attach_anchor_rot; // attached true일 때, to_attach 객채 위에 그려질 rotate 좌표
	protected float attach_anchor_z; // attached true일 때, to_attach 객채 위에 그려질 z order
	public Sprites sprites; // 이미지를 들고 있는 클래스
	protected String name; // 예) brick 01 등
	protected String description;
	protected boolean acting=false; // 행동 중임을 나타냄, end()에서 false
	private boolean active=false; // start()에서 true, deActivate()에서 false
	BasicAbility acting_action; // acting인 action
	public Color color = Color.WHITE;
	

	public BasicModel(){
		
	}
	
	public BasicModel(int id) {
		Global.addModelToManager( this, id );
	}
	
	public void deActivate()
	{
		active = false;
		if ( acting_action != null )
			acting_action.subtractActorCount();
	}
	
	public void deActivateAndEnd()
	{
		deActivate();
		end();
	}
	
	public void end()
	{
		acting = false;
	}
	
	public BasicAbility getActingAction()
	{
		return acting_action;
	}
	
	public BasicActor getActor()
	{
		return Global.getActor(id);
	}
	
	public BOTTOM_OR_TOP getBottomOrTop() {
		return bottom_or_top;
	}

	public int getBottomOrTopValue() {
		return bottom_or_top.v;
	}
	
	public DIR getDirection() {
		return curr_dir;
	}
	
	public DIR getDirectionTo( int tx, int ty ) {
		return DIR.getDIR(xx, yy, tx, ty, curr_dir);
	}
	public DIR getDirectionTo( AreaCellModel t ) {
		
		// A null cell yields the current direction.
		if ( t != null )
			return getDirectionTo( t.getXX(), t.getYY() );
		else
			return curr_dir;
	}
	public FACING getTargetFacing( ObjModel target )
	{
		// Targets whose job has no direction always count as facing front.
		if ( target.job != null )
			if ( target.job.no_direction )
				return FACING.FRONT;
		
		// Facing is judged from this model's side: a target turned toward us (opposite of our
		// direction to it) shows its front, and one turned away shows its back.
		DIR to_target = getDirectionTo( target.getXX(), target.getYY() );
		DIR front = to_target.opposite();
		DIR left = front.turnLeft(1);
		DIR right = front.turnRight(1);
		DIR target_direction = target.getDirection();
		if ( target_direction.equals(front) ) return FACING.FRONT;
		if ( target_direction.equals(left) ) return FACING.LEFT;
		if ( target_direction.equals(right) ) return FACING.RIGHT;
		if ( target_direction.equals(to_target) ) return FACING.BACK;
		
		// Reached when the target's direction is none of the four checked ones.
		throw new RuntimeException("getTargetFacing function failed.");
	}
	
	public String getToolTipString()
	{
		String to_return = null;
		if ( name != null )
		{
			to_return = "*"+Assets.getObjName(name)+"\n\n ";
			to_return += Assets.getObjDesc(name);
		}
		return to_return;
	}

	public int getXX() {
		return xx;
	}
	
	public int getYY()
	{
		return yy;
	}
	
	public boolean isActing()
	{
		return acting;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public void setActingAction( BasicAbility b )
	{
		acting_action = b;
	}
	
	public void setBottomOrTop( BOTTOM_OR_TOP bt ) {
		bottom_or_top = bt;
	}
	
	/**
	 * Returned as a scene2d action so the change runs in turn within an action sequence, not at
	 * once.
	 */
	public Action setBottomOrTopAction( final BOTTOM_OR_TOP bot )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				setBottomOrTop( bot );
			}
	    });
	}
	
	public void setDirection( DIR d )
	{
		// Models without directional sprites keep their current direction.
		if ( sprites == null || ! sprites.hasDirection() ) return;
		// AB and BL are never stored as the facing direction.
		if ( d == DIR.AB || d == DIR.BL )
			return;
		if ( !curr_dir.equals(d) )
			this.curr_dir = d;
	}
	
	public Action setDirectionAction( final DIR d )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				setDirection( d );
			}
	    });
	}
	
	public void setDirectionTo( int x, int y )
	{
		if ( sprites != null && sprites.hasDirection() )
		setDirection( getDirectionTo( x, y ) );
	}
	
	public void setDirectionTo( BasicModel m )
	{
		if ( m != null )
			setDirectionTo( m.xx, m.yy );
	}
	
	public void setDirectionTo( AreaCellModel c )
	{
		// On the model's own cell there is no direction to face, so the facing is kept.
		if ( getXX() == c.getXX() && getYY() == c.getYY() )
			return;
		
		setDirection( getDirectionTo( c ) );
	}
	
	public Action setDirectionToAction( final int xx, final int yy )
	{
		return Actions.run( new Runnable() {
			@Override
			public void run() {
				setDirectionTo( xx, yy );
			}
	    });
	}
	
	public void setElapsedTime() {
		// While paused, frame time is not added.
		if ( !pause )
			elapsed_time += Gdx.graphics.getDeltaTime();
	}
	
	public void setXX( int xx )
	{
		this.xx = xx;
	}
	
	public void setYY( int yy )
	{
		this.yy = yy;
	}
	
	/**
	 * 모델 행동 시작 시 상태 초기화.
	 */
	public void start()
	{
		acting = true;
		active = true;
		// start() adds to acting_action's actor count and deActivate() subtracts from it; end()
		// alone leaves the count unchanged.
		if ( acting_action != null )
			acting_action.addActorCount();
	}
}
