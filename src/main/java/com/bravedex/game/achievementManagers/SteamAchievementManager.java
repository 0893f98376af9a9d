/*
 * Connects the AchievementManager operations to Steam through the steamworks4j bindings.
 * achievementStart loads the native libraries and initialises the Steam API, and only after that
 * creates the user, stats, utils and apps interfaces with callback objects whose handlers do
 * nothing. The stats and achievement calls use userStats, so they rely on a successful start, and
 * each one returns false when Steam is not running. Stats and achievements are named by the enum's
 * toString value. callBackProcessing pumps pending Steam callbacks, and dispose frees the
 * interfaces before shutting the API down.
 */
package com.bravedex.game.achievementManagers;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamApps;
import com.codedisaster.steamworks.SteamAuth;
import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserCallback;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;
import com.codedisaster.steamworks.SteamUtils;
import com.codedisaster.steamworks.SteamUtilsCallback;

public class SteamAchievementManager extends AchievementManager {

    private final boolean debug = false;
    private SteamUser           user;
    private SteamUserStats      userStats;
    private SteamUtils          utils;
    private SteamApps           apps;
    private SteamUserCallback		userCallback;
    private SteamUtilsCallback	utilsCallback;
    private SteamUserStatsCallback userStatsCallback;

    /**
     * Only builds the callback objects and makes no Steam API call; the callbacks are handed to
     * the interfaces in registerInterfaces.
     */
    public SteamAchievementManager () {
        userCallback = new SteamUserCallback() {
            @Override
            public void onValidateAuthTicket(SteamID steamID, SteamAuth.AuthSessionResponse authSessionResponse, SteamID ownerSteamID) {

            }

            @Override
            public void onEncryptedAppTicket(SteamResult result) {

            }

            @Override
            public void onMicroTxnAuthorization(int appID, long orderID, boolean authorized) {

            }
        };

        utilsCallback = new SteamUtilsCallback() {
            @Override
            public void onSteamShutdown() {

            }
        };

        userStatsCallback = new SteamUserStatsCallback() {
            @Override
            public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result) {

            }

            @Override
            public void onUserStatsStored(long gameId, SteamResult result) {

            }

            @Override
            public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String achievementName, int curProgress, int maxProgress) {

            }

            @Override
            public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {

            }

            @Override
            public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {

            }

            @Override
            public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {

            }

            @Override
            public void onGlobalStatsReceived(long gameId, SteamResult result) {

            }

            @Override
            public void onUserStatsUnloaded(SteamID steamIDUser) {

            }
        };
    }

    /**
     * Calls SteamAPI.init directly, without loading the libraries first, and reports a
     * SteamException as false.
     */
    public static boolean isAvailable() {
        try {
            return SteamAPI.init();
        } catch (SteamException ignore) {
		}

        return false;
    }

    @Override
    public boolean achievementStart () {
        try {
            SteamAPI.loadLibraries();
            if (!SteamAPI.init()) {
                // releases what the failed start left, so the program exits cleanly
                SteamAPI.shutdown();
                return false;
            }
        } catch (SteamException | UnsatisfiedLinkError ignore) {
            // the native libraries could not be loaded (none is built for this machine): no Steam
            return false;
        }

        // The interfaces are created only after init succeeds, so userStats stays null when the
        // start fails.
        registerInterfaces();
        return true;
    }

    @Override
    public boolean addIntStats(STAT st) {
        if (SteamAPI.isSteamRunning()) {
            String name = st.toString();
            // Reads the current value, using 0 as the default, and writes value + 1, so a stat at
            // 4 becomes 5. The new value is set locally until storeStats uploads it, and true is
            // returned only when setStatI succeeds.
            int value = userStats.getStatI(name, 0);
            if (userStats.setStatI(name, value + 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean updateIntStats(STAT st, int value) {
        return false;
    }

    @Override
    public boolean callBackProcessing() {
        if (SteamAPI.isSteamRunning()) {
            // Dispatches pending Steam results to the callback objects registered in
            // registerInterfaces.
            SteamAPI.runCallbacks();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispose() {
        // The interfaces are released before the API shuts down. The null checks in
        // unregisterInterfaces let this run even after a failed start, and it returns true in
        // every case.
        unregisterInterfaces();
        SteamAPI.shutdown();
        return true;
    }

    /**
     * Each interface receives its matching callback object built in the constructor; apps takes
     * none.
     */
    protected void registerInterfaces () {
        user        = new SteamUser(userCallback);
        userStats   = new SteamUserStats(userStatsCallback);
        utils       = new SteamUtils(utilsCallback);
        apps        = new SteamApps();
    }

    @Override
    public boolean setAchievement(ACHIEVEMENT achv) {
        if (SteamAPI.isSteamRunning()) {
            // activate achievements
            // the achievement's Steam name comes from toString()
            userStats.setAchievement(achv.toString());
            // The result of setAchievement is not checked, so true only means Steam was running.
            // The unlock is sent to Steam when storeStats is called.
            return true;
        }
        return false;
    }

    @Override
    public boolean storeStats() {
        // The && short-circuits, so userStats.storeStats is called only while Steam is running.
        return SteamAPI.isSteamRunning() && userStats.storeStats();
    }

    protected void unregisterInterfaces () {
        // Each interface is null until registerInterfaces runs, so each one is disposed only if it
        // was created.
        if (user != null)         user.dispose();
        if (userStats != null)    userStats.dispose();
        if (utils != null)        utils.dispose();
        if (apps != null)         apps.dispose();
    }
}
