package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (no registry serves it): the order that a paid payment makes. */
public class OrderInfo {
}
