/*
 * Stand-in for the MM billing SDK's purchase listener, which the Purchase placeholder takes.
 */
package mm.purchasesdk;

public interface OnPurchaseListener {
}
