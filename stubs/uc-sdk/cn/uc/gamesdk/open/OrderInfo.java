/*
 * Stand-in for the UC game SDK's order, handed to the pay events; the adapter reads none of it.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
