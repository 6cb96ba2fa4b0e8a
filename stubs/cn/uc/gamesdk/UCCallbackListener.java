package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (no registry serves it). */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
