/*
 * Stand-in for the UC game SDK's game settings handed to initSdk.
 */
package cn.uc.gamesdk.open;

public class GameParamInfo {

    private int mGameId;
    private boolean mEnablePayHistory;
    private boolean mEnableUserChange;
    private UCOrientation mOrientation;

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        mEnablePayHistory = enablePayHistory;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        mEnableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }

    @Override
    public String toString() {
        return "{gameId=" + mGameId + ", enablePayHistory=" + mEnablePayHistory
                + ", enableUserChange=" + mEnableUserChange + ", orientation=" + mOrientation + "}";
    }
}
