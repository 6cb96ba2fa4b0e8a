package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (no registry serves it). */
public class GameParamInfo {
	int gameId;

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
