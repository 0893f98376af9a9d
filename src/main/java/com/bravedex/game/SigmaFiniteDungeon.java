/*
 * Boots the libGDX game. create installs a crash handler, loads and repairs saved settings into
 * Global, and picks an achievement manager. It then builds a looping loading animation and passes
 * control to LoadingScreen along with a shared AssetManager. Each frame, render draws the current
 * screen and then polls achievement callbacks, so create must run first. dispose releases the
 * screen, atlas, achievement manager and static assets.
 */
package com.bravedex.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.achievementManagers.NullAchievementManager;
import com.bravedex.game.achievementManagers.SteamAchievementManager;
import com.bravedex.game.screens.LoadingScreen;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;

public class SigmaFiniteDungeon extends Game
{
	public static final String LOG = SigmaFiniteDungeon.class.getSimpleName();
	/*Manager*/private AssetManager manager;
	TextureAtlas atlas;
	public Animation loading_anim;
	
	public SigmaFiniteDungeon()
	{
	}
	
	
	class CrashLogHandler implements Thread.UncaughtExceptionHandler
	{
		private String getStackTrace(Throwable throwable)
		{
		    final Writer result = new StringWriter();
		    final PrintWriter printWriter = new PrintWriter(result);
		    Throwable e;
		    
		    // Walks from the throwable down its cause chain, printing each link into the same
		    // buffer.
		    for(e = throwable; e != null; e = e.getCause())
		    {
		    	e.printStackTrace(printWriter);
		    }
		    
		    String stackTrace = result.toString();
		    printWriter.close();

		    return stackTrace;
		  }
		
		@Override
		public void uncaughtException(Thread t, Throwable e)
		{
			System.out.println("Error!!");
			System.out.println(t.getName() + " : " + getStackTrace(e));
			
			try
			{
				// Dots in the time part keep colons out of the file name.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
				// Passing false overwrites any existing file at this path instead of appending.
				FileWriter fw = new FileWriter(Gdx.files.getLocalStoragePath()+"SFD_err_log_"+dateFormat.format(System.currentTimeMillis())+".txt", false);
				fw.write(t.getName()+" : "+getStackTrace(e));
				fw.flush();
				fw.close();
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				// If the timestamped file cannot be written, falls back to one fixed name,
				// replacing any earlier log there.
				try 
				{
					FileWriter fw = new FileWriter(Gdx.files.getLocalStoragePath()+"SFD_err_log.txt", false);
					fw.write(t.getName()+" : "+getStackTrace(e));
					fw.flush();
					fw.close();
				}
				catch(Exception exception2)
				{
					exception2.printStackTrace();
					return;
				}
				
			}
		}	
	}
	
	
	
	@Override
	public void create () 
	{
		// Installed first so failures in the rest of create are still logged.
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
		this.manager = new AssetManager();
		readOption();//Read Option
		SteamAchievementManager steam = new SteamAchievementManager();
		// render calls callBackProcessing without a null check, so a manager must be set here.
		Global.achievement_manager = steam.achievementStart() ? steam : new NullAchievementManager();
		atlas = new TextureAtlas("sprite/creating.atlas");
		// A frame lasts 0.05 seconds, so the animation plays at 20 frames per second over every
		// region in the atlas.
		loading_anim = new Animation(0.05f, atlas.getRegions());
		loading_anim.setPlayMode(Animation.PlayMode.LOOP);
		this.setScreen(new LoadingScreen(this, manager));
	}
		
	@Override
	public void dispose()
	{
		super.dispose();
		screen.dispose();
		atlas.dispose();
		if(Global.achievement_manager != null) Global.achievement_manager.dispose();
		Assets.nullifyStaticAssets();
	}
	
	public boolean readOption()
	{
		// Runs first so the default option exists for every fallback below.
		Global.checkDeviceandSetDefaultOption();
		if(Gdx.files.local("settings.json").exists())
		{
			try
			{
				Global.setOption(new Json().fromJson(Global.OptionElts.class, Gdx.files.local("settings.json")));
			}
			catch(Exception e)
			{
				// A settings file that fails to parse is replaced by a copy of the defaults.
				Global.setOption(Global.getDefaultOption().copy());
			}
		}
		if(Global.getOption() == null) Global.setOption(Global.getDefaultOption().copy());
		// A zoom of 0 counts as unset, but a negative multiplier is reset to 1 while 0 is kept.
		if(Global.getOption().zoom == 0f) Global.getOption().zoom = Global.getDefaultOption().zoom;
		if(Global.getOption().window_multiplier < 0) Global.getOption().window_multiplier = 1;
		// Only these three language names are accepted; a missing or unknown one falls back to the
		// default.
		if(Global.getOption().language == null || (!Global.getOption().language.equals("KOREAN") && !Global.getOption().language.equals("CHINESE") && !Global.getOption().language.equals("ENGLISH")))
		{
			Global.getOption().language = Global.getDefaultOption().language;
		}
		if(Global.getOption().screen_ratio==null) Global.getOption().screen_ratio = Global.getDefaultOption().screen_ratio;
		// For example, a 6-inch non-desktop device gets MOBILE, while a desktop or a 10-inch
		// device gets TABLET.
		if(Global.getOption().ui_type==null) Global.getOption().ui_type = ((Global.getDeviceType()!=Global.DEVICE_TYPE.DESKTOP && !(Global.getScreenSizeInches()>8.5)) ? Global.UI_TYPE.MOBILE : Global.UI_TYPE.TABLET);
		
		
		
		
		return true;
	}
	
	@Override
	public void render()
	{
		super.render();
		// Polled after the screen renders, once per frame.
		Global.achievement_manager.callBackProcessing();
	}
	
	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
	}
	
	@Override
	public void setScreen(Screen screen)
	{
		super.setScreen(screen);
	}

	
}
