package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (no registry serves it). */
public enum UCLogLevel { ERROR }
