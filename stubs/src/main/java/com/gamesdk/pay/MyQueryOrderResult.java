/*
 * Stand-in for the RayPay SDK's order query result.
 */
package com.gamesdk.pay;

public class MyQueryOrderResult {
}
