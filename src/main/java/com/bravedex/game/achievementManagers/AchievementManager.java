package com.bravedex.game.achievementManagers;

/**
 * Backend hook for achievements and stats. Each operation returns a boolean success flag instead
 * of a result value.
 */
public abstract class AchievementManager {
	
	public abstract boolean achievementStart();

	/**
	 * update the achievement
	 * @param achv id of the achievement
	 * @return success or not
	 */
	public abstract boolean setAchievement(ACHIEVEMENT achv);

	/**
	 * add 1 to the specific stat
	 * @param st id of the stat
	 * @return success or not
	 */
	public abstract boolean addIntStats(STAT st);

	/**
	 * update the specific stat
	 * @param st		id of the stat
	 * @param value		value of the stat
	 * @return			success or not
	 */
	public abstract boolean updateIntStats(STAT st, int value);

	/**
	 * store the stats
	 * @return success or not
	 */
	public abstract boolean storeStats();

	/**
	 * run pending callbacks
	 * @return success or not
	 */
	public abstract boolean callBackProcessing();

	/**
	 * release the resources
	 * @return success or not
	 */
	public abstract boolean dispose();

	/**
	 * List of the stat
	 */
	public enum STAT {
		ST_GAME_OVER (0),
		ST_SPIKE_TRAP_DEATH (1),
		ST_DRAGON_TRAP_DEATH (2)
		;

		/**
		 * This string is the stat key handed to the backend, so renaming a constant must keep this
		 * string in step.
		 */
		@Override
		public String toString() {
			switch (this) {
				case ST_GAME_OVER: return "ST_GAME_OVER";
				case ST_SPIKE_TRAP_DEATH: return "ST_SPIKE_TRAP_DEATH";
				case ST_DRAGON_TRAP_DEATH: return "ST_DRAGON_TRAP_DEATH";
				default: return "";
			}
		}

		/**
		 * Explicit numeric id, kept apart from ordinal(), so reordering constants leaves it
		 * unchanged.
		 */
		public final int v;

		private STAT(int v) {
			this.v = v;
		}
	}

	/**
	 * List of the achievement
	 */
	public enum ACHIEVEMENT {
		/**
		 * Ids run 0 to 14 without gaps, but declaration order differs from the grouping. A new
		 * constant takes the next free id, 15.
		 */
		ACH_GAME_OVER_1		(0),
		ACH_GAME_OVER_50	(1),
		ACH_GAME_OVER_100	(2),

		ACH_DEFEAT_NOG_EASY			(3),
		ACH_DEFEAT_NOG				(4),
		ACH_DEFEAT_RAELEUS_EASY		(5),
		ACH_DEFEAT_RAELEUS			(6),

		ACH_SPIKE_TRAP_DEATH_50		(7),
		ACH_SPIKE_TRAP_DEATH_100	(8),
		ACH_DRAGON_TRAP_DEATH_25 	(9),
		ACH_DRAGON_TRAP_DEATH_50 	(10),
		ACH_DEFEAT_MASKED_EASY (11),
		ACH_DEFEAT_MASKED			(12),
		ACH_GAME_OVER_25(13),
		ACH_SPIKE_TRAP_DEATH_25 (14)
		
		;

		public final int v;

		ACHIEVEMENT(int v) {
			this.v = v;
		}

		/**
		 * The returned string is the achievement key sent to the backend. A constant added without
		 * a case here falls through to the default branch.
		 */
		@Override
		public String toString() {
			switch (this) {
				case ACH_GAME_OVER_1: return "ACH_GAME_OVER_1";
				case ACH_GAME_OVER_50: return "ACH_GAME_OVER_50";
				case ACH_GAME_OVER_100: return "ACH_GAME_OVER_100";

				case ACH_DEFEAT_NOG_EASY: return "ACH_DEFEAT_NOG_EASY";
				case ACH_DEFEAT_NOG: return "ACH_DEFEAT_NOG";
				case ACH_DEFEAT_RAELEUS_EASY: return "ACH_DEFEAT_RAELEUS_EASY";
				case ACH_DEFEAT_RAELEUS: return "ACH_DEFEAT_RAELEUS";
				case ACH_DEFEAT_MASKED_EASY: return "ACH_DEFEAT_MASKED_EASY";
				case ACH_DEFEAT_MASKED: return "ACH_DEFEAT_MASKED";

				case ACH_SPIKE_TRAP_DEATH_50: return "ACH_SPIKE_TRAP_DEATH_50";
				case ACH_SPIKE_TRAP_DEATH_100: return "ACH_SPIKE_TRAP_DEATH_100";
				case ACH_DRAGON_TRAP_DEATH_25: return "ACH_DRAGON_TRAP_25";
				case ACH_DRAGON_TRAP_DEATH_50: return "ACH_DRAGON_TRAP_50";
				case ACH_GAME_OVER_25: return "ACH_GAME_OVER_25";
				case ACH_SPIKE_TRAP_DEATH_25: return "ACH_SPIKE_TRAP_DEATH_25";

				default: return "";
			}
		}
	}
}
