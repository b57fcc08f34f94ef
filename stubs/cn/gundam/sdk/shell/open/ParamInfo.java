// Stand-in for the payment SDK's game parameters.
package cn.gundam.sdk.shell.open;

public class ParamInfo {

    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
