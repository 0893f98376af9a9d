/*
 * Every AchievementManager operation is a no-op that returns false, so callers that check the
 * result see each call as unsuccessful and nothing reaches a platform service.
 */
package com.bravedex.game.achievementManagers;

/**
 * The Achievement Manager that does nothing
 */
public class NullAchievementManager  extends AchievementManager{

    @Override
	public boolean achievementStart() {
		return false;
	}

	@Override
	public boolean setAchievement(ACHIEVEMENT achv) {
		return false;
	}

	@Override
	public boolean addIntStats(STAT st) {
		return false;
	}

	@Override
	public boolean updateIntStats(STAT st, int value) {
		return false;
	}

	@Override
	public boolean storeStats() {
		return false;
	}

	@Override
	public boolean callBackProcessing() {
		return false;
	}

	@Override
	public boolean dispose() {
		return false;
	}
}
