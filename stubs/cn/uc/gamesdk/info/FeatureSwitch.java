package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (no registry serves it). */
public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
